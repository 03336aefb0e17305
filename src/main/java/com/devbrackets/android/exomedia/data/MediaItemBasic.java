/*
 * Describes one playable media item: text, links, flags, a rating and optional thumbnail bytes,
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * write and read the fields in the same order and with matching types, because a Parcel stores no
 * field names. The duration is kept as text and turned into a float only when read, so values
 * given as strings and values set as floats share one field.
 */
package com.devbrackets.android.exomedia.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;

public class MediaItemBasic implements Parcelable, Serializable {
    private String videoId;//videoId
    private String title;//title
    private String subtitle;//subtitle
    private String description;//description
    private String imageUrl;
    private String contentUrl;//url
    private boolean downloaded;
    private boolean hidden;
    private boolean enabled;
    private boolean cached;
    private boolean featured;
    private String thumbnailUrl;
    private String previewUrl;
    /**
     * The duration as text; getDuration parses it and setDuration fills it from a float.
     */
    private String duration;
    private String sourceUrl;
    private float rating;//rating
    private byte[] thumbnailBytes;
    private boolean live;
    private boolean local;

    public boolean isLive() {
        return live;
    }

    public boolean isLocal() { return local; }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Returns 0 for a null duration and for any text Float.valueOf cannot parse. For example,
     * "1:30" is logged together with the videoId and gives 0, while "12.5" gives 12.5.
     */
    public float getDuration() {
        if (duration != null) {
            try {
                return Float.valueOf(duration);
            } catch (Exception e) {
                Log.e("MediaItemBasic", "Duration value not valid: " + duration + " for videoId: " + videoId, e);
            }
        }
        return 0;
    }

    public String getVideoId() {
        return videoId;
    }

    public byte[] getThumbnailBytes() {
        return thumbnailBytes;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public float getRating() {
        return rating;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Stores String.valueOf of the float, so 90f becomes "90.0", which getDuration reads back as
     * 90.
     */
    public void setDuration(float duration) {
        this.duration = String.valueOf(duration);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoId);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
        dest.writeString(this.contentUrl);
        dest.writeByte(this.downloaded ? (byte)1 : (byte)0);
        dest.writeByte(this.hidden ? (byte)1 : (byte)0);
        dest.writeByte(this.enabled ? (byte)1 : (byte)0);
        dest.writeByte(this.cached ? (byte)1 : (byte)0);
        dest.writeByte(this.featured ? (byte)1 : (byte)0);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.previewUrl);
        dest.writeString(this.duration);
        dest.writeString(this.sourceUrl);
        dest.writeByte(this.live ? (byte)1 : (byte)0);
        dest.writeFloat(this.rating);
        // A null array is replaced by an empty one on this object itself, so the length and array
        // below can always be written and read back. After a round trip, a null thumbnail comes
        // back as an empty array.
        if (this.thumbnailBytes == null) {
            this.thumbnailBytes = new byte[0];
        }
        // The length goes first so the reader can allocate an array of that size before filling
        // it.
        dest.writeInt(this.thumbnailBytes.length);
        dest.writeByteArray(this.thumbnailBytes);
        dest.writeByte(this.local ? (byte)1 : (byte)0);
    }

    /**
     * Reads each field back in exactly the order writeToParcel wrote it; changing either method
     * without the other shifts every later value.
     */
    protected MediaItemBasic(Parcel in) {
        this.videoId = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
        this.contentUrl = in.readString();
        this.downloaded = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
        this.cached = in.readByte() != 0;
        this.featured = in.readByte() != 0;
        this.thumbnailUrl = in.readString();
        this.previewUrl = in.readString();
        this.duration = in.readString();
        this.sourceUrl = in.readString();
        this.live = in.readByte() != 0;
        this.rating = in.readFloat();
        // readByteArray fills an array that is already sized, so the array is created here from
        // the length written just before it.
        this.thumbnailBytes = new byte[in.readInt()];
        in.readByteArray(this.thumbnailBytes);
        this.local = in.readByte() != 0;
    }

    /**
     * The Parcelable factory that Android looks up by the name CREATOR to rebuild items, and
     * arrays of items, from a Parcel.
     */
    public static final Creator<MediaItemBasic> CREATOR = new Creator<MediaItemBasic>() {
        @Override
        public MediaItemBasic createFromParcel(Parcel source) {
            return new MediaItemBasic(source);
        }

        @Override
        public MediaItemBasic[] newArray(int size) {
            return new MediaItemBasic[size];
        }
    };

    /**
     * Sets only the id and the two URLs; cached starts false and featured starts true, and every
     * other field keeps its Java default.
     */
    public MediaItemBasic(String videoId, String imageUrl, String contentUrl) {
        this.videoId = videoId;
        this.imageUrl = imageUrl;
        this.contentUrl = contentUrl;
        this.cached = false;
        this.featured = true;
    }

    /**
     * An item as the cast queue lists it: the duration comes as text, as getDuration reads it.
     */
    public MediaItemBasic(String videoId, String title, String subtitle, String contentUrl, String imageUrl, String duration) {
        this(videoId, imageUrl, contentUrl);
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
