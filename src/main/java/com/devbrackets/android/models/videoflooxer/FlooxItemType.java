package com.devbrackets.android.models.videoflooxer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * an enum representing whether the {@link FlooxItem} is a channels, creator, genre or format
 */
public enum FlooxItemType implements  Serializable{

    @SerializedName("Format") FORMAT("Formato", "format", "formatos"),
    @SerializedName("Channel") CHANNEL("Canal", "channel", "canales"),
    @SerializedName("Prescriber") CREATOR("Creador", "prescriber", "creadores"),
    @SerializedName("Genre") GENRE("Género", "genre", "generos");

    private final String nameResId;
    private final String serverName;
    private final String seoServerName;

    /**
     * The three strings are kept exactly as given; serverName and seoServerName are only returned,
     * never matched here, apart from seoServerName in fromString.
     */
    FlooxItemType(String nameResId, String serverName, String seoServerName) {
        this.nameResId = nameResId;
        this.serverName = serverName;
        this.seoServerName = seoServerName;
    }

    /**
     * Returns the {@link FlooxItemType} that matches the <code>seoServerName</code>,
     * ignoring case
     *
     * @param seoServerName The name to find the type for
     * @return The {@link FlooxItemType} that matches <code>seoServerName</code>
     * @throws IllegalArgumentException if no match is found
     */
    public static FlooxItemType fromString(String seoServerName) {
        // A null argument skips the loop and falls through to the exception rather than returning
        // null.
        if (seoServerName != null) {
            for (FlooxItemType type : FlooxItemType.values()) {
                // Only seoServerName is compared: "CANALES" gives CHANNEL, but "channel" or
                // "Canal" throws.
                if (seoServerName.equalsIgnoreCase(type.seoServerName)) {
                    return type;
                }
            }
        }

        throw new IllegalArgumentException("No constant with text " + seoServerName + " found");
    }

    /**
     * Returns the display name that matches this Category Type
     *
     * @return The display name for this type
     */
    public String getName() {
        // Every constant's nameResId has a case, so null comes back only if a constant is added
        // without one.
        switch (nameResId) {
            case "Formato":
                return "Formato";
            case "Canal":
                return "Canal";
            case "Creador":
                return "Creador";
            case "Género":
                return "Género";
            default:
                return null;
        }
    }

    public String getSeoServerName() {
        return seoServerName;
    }

    public String getServerName() {
        return serverName;
    }
}
