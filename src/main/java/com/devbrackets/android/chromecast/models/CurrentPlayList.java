/*
 * A playlist with a current id and a list of VideoCast items. getItems converts the stored items
 * into a new MediaItemBasic list on every call. The converted list therefore never reflects
 * changes made to it by callers.
 */
package com.devbrackets.android.chromecast.models;

import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.models.VideoCast;
import com.devbrackets.android.models.videoflooxer.VideoSource;

import java.util.ArrayList;
import java.util.List;

public class CurrentPlayList {
    String current;
    List<VideoCast> items;

    private List<MediaItemBasic> parseFromVideoCastCastToMediaItemBasic(List<VideoCast> castList) {
        List<MediaItemBasic> mediaItemBasicList = new ArrayList<>();
        for (VideoCast videoCast : castList) {

            // A fixed fallback source used when an item has no sources.
            String src = "http://media.example/publi/VideoCast_720_900k_es.mp4";

            if (videoCast.getSources() != null && videoCast.getSources().size() > 0) {
                // Only the first source is used. The cast assumes it is a VideoSource.
                VideoSource videoSource = (VideoSource) videoCast.getSources().get(0);
                src = videoSource.getSrc();
            }
            // The duration is turned into a String before it is passed in, so a numeric duration
            // of 90 becomes "90".
            mediaItemBasicList.add(new MediaItemBasic(
                    videoCast.getId(),
                    videoCast.getTitulo(),
                    videoCast.getDescripcion(),
                    src,
                    videoCast.getImgPoster(),
                    String.valueOf(videoCast.getDuration())
            ));
        }
        return mediaItemBasicList;
    }

    public String getCurrent() {
        return current;
    }

    public List<MediaItemBasic> getItems() {
        // Builds a fresh list on each call, which requires items to be set first because the loop
        // iterates over it directly.
        return parseFromVideoCastCastToMediaItemBasic(items);
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setItems(List<VideoCast> items) {
        this.items = items;
    }
}
