/*
 * Serializable pairing of a media URL string with its stream format.
 */
package com.devbrackets.android.models.videoflooxer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoSource implements Serializable {

    /**
     * Gson maps the MIME strings in SerializedName to constants, so video/mp4 becomes MP4; a MIME
     * string not listed here leaves type null under Gson's default enum handling.
     */
    public enum SourceType{
        @SerializedName("application/dash+xml") DASH,
        @SerializedName("application/vnd.apple.mpegurl") APPLE_MPEG,
        @SerializedName("video/mp4") MP4
    }

    private SourceType type;
    private String src;

    public String getSrc() {
        return src;
    }

    public SourceType getType() {
        return type;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setType(SourceType type) {
        this.type = type;
    }
}
