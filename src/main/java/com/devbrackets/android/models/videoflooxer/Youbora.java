/*
 * Serializable settings made of an owner string and an enableAnalytics switch.
 */
package com.devbrackets.android.models.videoflooxer;

import java.io.Serializable;

public class Youbora  implements Serializable {

    private String owner;
    /**
     * Defaults to false until setEnableAnalytics or deserialization sets it; owner starts null.
     */
    private boolean enableAnalytics;


    public String getOwner() {
        return owner;
    }

    public boolean isEnableAnalytics() {
        return enableAnalytics;
    }

    public void setEnableAnalytics(boolean enableAnalytics) {
        this.enableAnalytics = enableAnalytics;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
