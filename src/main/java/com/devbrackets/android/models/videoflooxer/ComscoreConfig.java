/*
 * Serializable holder for two strings, a customerC2 value and a metadata string, each stored and
 * returned unchanged and null until its setter runs.
 */
package com.devbrackets.android.models.videoflooxer;

import java.io.Serializable;

public class ComscoreConfig implements Serializable {
    private String customerC2;
    private String metadata;

    public String getCustomerC2() {
        return customerC2;
    }

    public void setCustomerC2(String customerC2) {
        this.customerC2 = customerC2;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
