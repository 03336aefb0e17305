/*
 * Serializable holder of sharing settings: a hastag string, per-network strings for WhatsApp,
 * Facebook and Twitter, a via string, a page URL and four on/off flags. Every accessor only stores
 * or returns its field.
 */
package com.devbrackets.android.models.videoflooxer;

import java.io.Serializable;

public class SocialNetworksConfig  implements Serializable {

    private String hastag;
    private String whatsapp;
    private String facebook;
    private String via;

    private String twitter;

    /**
     * The flags are set separately from the strings, so hasFacebook can be true while facebook is
     * null, or the reverse, and callers must check both. All four flags default to false.
     */
    private boolean hasFacebook;
    private boolean hasTwitter;
    private boolean hasGooglePlus;
    private boolean hasWhatsapp;

    private String urlPage;

    public String getFacebook() {
        return facebook;
    }

    public String getHastag() {
        return hastag;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getUrlPage() {
        return urlPage;
    }

    public String getVia() {
        return via;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    /**
     * Flag getters are named hasX rather than isHasX, except the Google Plus one, which uses
     * isHasGooglePlus; there is no Google Plus string field.
     */
    public boolean hasFacebook() {
        return hasFacebook;
    }

    public boolean hasTwitter() {
        return hasTwitter;
    }

    public boolean hasWhatsapp() {
        return hasWhatsapp;
    }

    public boolean isHasGooglePlus() {
        return hasGooglePlus;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setHasFacebook(boolean hasFacebook) {
        this.hasFacebook = hasFacebook;
    }

    public void setHasGooglePlus(boolean hasGooglePlus) {
        this.hasGooglePlus = hasGooglePlus;
    }

    public void setHasTwitter(boolean hasTwitter) {
        this.hasTwitter = hasTwitter;
    }

    public void setHasWhatsapp(boolean hasWhatsapp) {
        this.hasWhatsapp = hasWhatsapp;
    }

    public void setHastag(String hastag) {
        this.hastag = hastag;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setUrlPage(String urlPage) {
        this.urlPage = urlPage;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }
}
