/*
 * Serializable bean of six strings (name, category, episode number, episode season, section and
 * channel id), with a getter and setter for each. Values are stored exactly as given, with no
 * parsing, so every field stays text and is null until set.
 */
package com.devbrackets.android.models.videoflooxer;

import java.io.Serializable;

public class OmnitureConfig implements Serializable {
    private String name;
    private String category;
    /**
     * Episode number and season are kept as strings, so a caller that needs an int must parse them
     * and handle null or non-numeric text itself.
     */
    private String episodeNum;
    private String episodeSeason;
    private String section;
    private String channelId;

    public String getCategory() {
        return category;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getEpisodeNum() {
        return episodeNum;
    }

    public String getEpisodeSeason() {
        return episodeSeason;
    }

    public String getName() {
        return name;
    }

    public String getSection() {
        return section;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEpisodeNum(String episodeNum) {
        this.episodeNum = episodeNum;
    }

    public void setEpisodeSeason(String episodeSeason) {
        this.episodeSeason = episodeSeason;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
