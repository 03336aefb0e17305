/*
 * The getters only return fields set by the constructor. The nested AdCreative, AdMetadata and
 * AdFlags types group the creative's identity, its descriptive strings and an integer flag word
 * that the event refers to.
 */
package com.devbrackets.android.exomedia.plugins;

/**
 * Data for one ad event, passed to ad listeners and plugin callbacks. All fields except creative and
 * breakIndex are final, and nothing in this class changes those two after construction.
 */
public class PTAdEvent {

    private final String rollType;
    private final int totalAds;
    private final int adPosition;
    private final int duration;
    /**
     * Boxed, so it may be null; unboxing getCreativeId() into a long then throws
     * NullPointerException.
     */
    private final Long creativeId;
    private final int adId;
    private final String errorMessage;
    private final String adUrl;
    private final int bitrate;
    private final String dealId;
    private final String trackingUrl;
    private final String adContent;
    /**
     * Holds a reference to the metadata object; getMetadata returns this same instance.
     */
    private final AdMetadata metadata;
    private final AdFlags fallback;
    private AdCreative creative;
    private int breakIndex;

    /**
     * Sixteen positional arguments, with neighbouring ints and Strings of the same type. Swapping
     * two of them, such as adPosition and duration, still compiles, so keep the arguments in field
     * order.
     */
    public PTAdEvent(
            String rollType,
            int totalAds,
            int adPosition,
            int duration,
            Long creativeId,
            int adId,
            String errorMessage,
            String adUrl,
            int bitrate,
            String dealId,
            String trackingUrl,
            String adContent,
            AdMetadata metadata,
            AdFlags fallback,
            AdCreative creative,
            int breakIndex
    ) {
        this.rollType = rollType;
        this.totalAds = totalAds;
        this.adPosition = adPosition;
        this.duration = duration;
        this.creativeId = creativeId;
        this.adId = adId;
        this.errorMessage = errorMessage;
        this.adUrl = adUrl;
        this.bitrate = bitrate;
        this.dealId = dealId;
        this.trackingUrl = trackingUrl;
        this.adContent = adContent;
        this.metadata = metadata;
        this.fallback = fallback;
        this.creative = creative;
        this.breakIndex = breakIndex;
    }

    /**
     * Returned exactly as given; this class applies no unit conversion or range check.
     */
    public int getDuration() {
        return duration;
    }

    public int getAdId() {
        return adId;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getBreakIndex() {
        return breakIndex;
    }

    public Long getCreativeId() {
        return creativeId;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public String getDealId() {
        return dealId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The fallback is an AdFlags, so test it with isFlagged; it is null if the event was built
     * without one.
     */
    public AdFlags getFallback() {
        return fallback;
    }

    public AdMetadata getMetadata() {
        return metadata;
    }

    public String getAdContent() {
        return adContent;
    }


    /**
     * Subclasses supply the creative's id and type as Strings, separate from the event's own Long
     * creativeId; nothing here keeps the two in agreement.
     */
    public abstract static class AdCreative {
        public abstract String getCreativeId();

        public abstract String getCreativeType();
    }

    /**
     * The constructor makes no null check, so this may return null.
     */
    public AdCreative getCreative() {
        return creative;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getRollType() {
        return rollType;
    }

    /**
     * Nothing ties totalAds to adPosition, so an event may carry a position greater than the
     * total.
     */
    public int getTotalAds() {
        return totalAds;
    }

    /**
     * Five descriptive Strings, fixed once the object is built.
     */
    public static class AdMetadata {
        private final String advertiser;
        private final String brand;
        private final String campaign;
        private final String creativeName;
        private final String placement;

        /**
         * All five parameters are Strings, so passing brand where advertiser belongs still
         * compiles; keep the order advertiser, brand, campaign, creativeName, placement.
         */
        public AdMetadata(
                String advertiser,
                String brand,
                String campaign,
                String creativeName,
                String placement
        ) {
            this.advertiser = advertiser;
            this.brand = brand;
            this.campaign = campaign;
            this.creativeName = creativeName;
            this.placement = placement;
        }

        public String getCreativeName() {
            return creativeName;
        }

        public String getCampaign() {
            return campaign;
        }

        public String getPlacement() {
            return placement;
        }

        public String getAdvertiser() {
            return advertiser;
        }

        public String getBrand() {
            return brand;
        }
    }

    /**
     * Wraps one int of flag bits; the only reading made here is zero versus nonzero.
     */
    public static class AdFlags {
        private final int flags;

        /**
         * Accepts any int; isFlagged reads zero as no flag set.
         */
        public AdFlags(int flags) {
            this.flags = flags;
        }

        public int getFlags() {
            return flags;
        }

        /**
         * True for any nonzero value, negatives included: new AdFlags(4) and new AdFlags(-1) are
         * flagged, and new AdFlags(0) is not.
         */
        public boolean isFlagged() {
            return flags != 0;
        }
    }
}
