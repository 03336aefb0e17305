/*
 * Holds one ad signal read from JSON by Gson: the @SerializedName keys id, timeads, action and
 * signal fill the four fields. The getters only return those fields, and no setter changes them.
 */
package com.devbrackets.android.exomedia.data;

import com.google.gson.annotations.SerializedName;

public class AdSignalData {
    @SerializedName("id")
    private long adId;
    /**
     * A fractional value, taken from the JSON key timeads.
     */
    @SerializedName("timeads")
    private double adTime;
    @SerializedName("action")
    private String adAction;
    @SerializedName("signal")
    private String adSignal;

    public AdSignalData(long adId, double adTime, String adAction, String adSignal) {
        this.adId = adId;
        this.adTime = adTime;
        this.adAction = adAction;
        this.adSignal = adSignal;
    }

    public String getAdAction() {
        return adAction;
    }

    public long getAdId() {
        return adId;
    }

    public String getAdSignal() {
        return adSignal;
    }

    public double getAdTime() {
        return adTime;
    }
}
