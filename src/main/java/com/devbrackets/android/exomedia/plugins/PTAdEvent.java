package com.devbrackets.android.exomedia.plugins;

/**
 * Data for one ad event, passed to ad listeners and plugin callbacks. All fields except adSlot and
 * remainingSeconds are final, and nothing in this class changes those two after construction.
 */
public class PTAdEvent {

    private final String eventType;
    private final int slotIndex;
    private final int position;
    private final int duration;
    /**
     * Boxed, so it may be null; unboxing getTimestamp() into a long then throws
     * NullPointerException.
     */
    private final Long timestamp;
    private final int adCount;
    private final String adTitle;
    private final String adUrl;
    private final int adType;
    private final String adSource;
    private final String trackingUrl;
    private final String adContent;
    private final AdMetadata metadata;
    private final AdFlags skipOption;
    private AdCreative adSlot;
    private int remainingSeconds;

    /**
     * Sixteen positional arguments, with neighbouring ints and Strings of the same type. Swapping
     * two of them, such as position and duration, still compiles, so keep the arguments in field
     * order.
     */
    public PTAdEvent(
            String eventType,
            int slotIndex,
            int position,
            int duration,
            Long timestamp,
            int adCount,
            String adTitle,
            String adUrl,
            int adType,
            String adSource,
            String trackingUrl,
            String adContent,
            AdMetadata metadata,
            AdFlags skipOption,
            AdCreative adSlot,
            int remainingSeconds
    ) {
        this.eventType = eventType;
        this.slotIndex = slotIndex;
        this.position = position;
        this.duration = duration;
        this.timestamp = timestamp;
        this.adCount = adCount;
        this.adTitle = adTitle;
        this.adUrl = adUrl;
        this.adType = adType;
        this.adSource = adSource;
        this.trackingUrl = trackingUrl;
        this.adContent = adContent;
        this.metadata = metadata;
        this.skipOption = skipOption;
        this.adSlot = adSlot;
        this.remainingSeconds = remainingSeconds;
    }

    public int getDuration() {
        return duration;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdType() {
        return adType;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public int getPosition() {
        return position;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public AdFlags getSkipOption() {
        return skipOption;
    }

    public AdMetadata getMetadata() {
        return metadata;
    }

    public String getAdContent() {
        return adContent;
    }


    /**
     * Subclasses supply the creative's id and type. The event only holds a reference, which the
     * constructor accepts as null.
     */
    public abstract static class AdCreative {
        public abstract String getCreativeId();

        public abstract String getCreativeType();
    }

    public AdCreative getAdSlot() {
        return adSlot;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getEventType() {
        return eventType;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public static class AdMetadata {
        private final String advertiser;
        private final String title;
        private final String imageUrl;
        private final String clickUrl;
        private final String category;

        public AdMetadata(
                String advertiser,
                String title,
                String imageUrl,
                String clickUrl,
                String category
        ) {
            this.advertiser = advertiser;
            this.title = title;
            this.imageUrl = imageUrl;
            this.clickUrl = clickUrl;
            this.category = category;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCategory() {
            return category;
        }

        public String getAdvertiser() {
            return advertiser;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds raw flag bits without giving any bit a meaning.
     */
    public static class AdFlags {
        private final int flags;

        public AdFlags(int flags) {
            this.flags = flags;
        }

        public int getFlags() {
            return flags;
        }

        /**
         * True when any bit is set; for example, flags 4 gives true and flags 0 gives false.
         */
        public boolean isFlagged() {
            return flags != 0;
        }
    }
}
