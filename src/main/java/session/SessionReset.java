/*
 * One shared instance, filled through the setters before a playback and emptied by reset once
 * PlayerReset has built the plugins. Getters return the stored objects themselves, so a map read
 * back is the same one that was set.
 */
package session;

import com.devbrackets.android.models.videoflooxer.ComscoreConfig;

import java.util.HashMap;

import ads2.VastReaderData;
import app.conviva.plugin.SessionData;
import plugins.MetadataProvider;
import tracking.LaunchData;

/**
 * The plugin data of the playback being started, gathered from the service configuration's
 * plugins; PlayerReset builds the player's plugins from it and then resets it.
 */
public final class SessionReset {
    /**
     * Created eagerly with the class; the private constructor keeps it the only instance.
     */
    private static final SessionReset instance = new SessionReset();

    private ComscoreConfig comscoreConfig;
    private MetadataProvider adMetadataProvider;
    /**
     * Zero means unset, the value that reset gives it.
     */
    private int comscoreLibraryVersion;
    /**
     * The getter returns this same map, so a caller's changes to it show here.
     */
    private HashMap<String, String> publisherParams;
    private HashMap<String, String> contentParams;
    /**
     * When set, PlayerReset starts a Conviva session from it.
     */
    private SessionData convivaConfig;
    private LaunchData launchData;
    /**
     * When set, PlayerReset uses it in place of launchData.
     */
    private LaunchData trackingData;
    /**
     * PlayerReset adds the IMA plugin from it only for the IMA ad provider.
     */
    private VastReaderData vastReaderData;

    private SessionReset() {
    }

    public static SessionReset getInstance() {
        return instance;
    }

    /**
     * Every field goes back to null or zero. A field added later must be cleared here too, or its
     * value would reach the next playback.
     */
    public void reset() {
        comscoreConfig = null;
        adMetadataProvider = null;
        comscoreLibraryVersion = 0;
        publisherParams = null;
        contentParams = null;
        convivaConfig = null;
        launchData = null;
        trackingData = null;
        vastReaderData = null;
    }

    public ComscoreConfig getComscoreConfig() {
        return comscoreConfig;
    }

    public void setComscoreConfig(ComscoreConfig comscoreConfig) {
        this.comscoreConfig = comscoreConfig;
    }

    public MetadataProvider getAdMetadataProvider() {
        return adMetadataProvider;
    }

    public void setAdMetadataProvider(MetadataProvider adMetadataProvider) {
        this.adMetadataProvider = adMetadataProvider;
    }

    public int getComscoreLibraryVersion() {
        return comscoreLibraryVersion;
    }

    public void setComscoreLibraryVersion(int comscoreLibraryVersion) {
        this.comscoreLibraryVersion = comscoreLibraryVersion;
    }

    public HashMap<String, String> getPublisherParams() {
        return publisherParams;
    }

    public void setPublisherParams(HashMap<String, String> publisherParams) {
        this.publisherParams = publisherParams;
    }

    public HashMap<String, String> getContentParams() {
        return contentParams;
    }

    public void setContentParams(HashMap<String, String> contentParams) {
        this.contentParams = contentParams;
    }

    public SessionData getConvivaConfig() {
        return convivaConfig;
    }

    public void setConvivaConfig(SessionData convivaConfig) {
        this.convivaConfig = convivaConfig;
    }

    public LaunchData getLaunchData() {
        return launchData;
    }

    public void setLaunchData(LaunchData launchData) {
        this.launchData = launchData;
    }

    public LaunchData getTrackingData() {
        return trackingData;
    }

    public void setTrackingData(LaunchData trackingData) {
        this.trackingData = trackingData;
    }

    public VastReaderData getVastReaderData() {
        return vastReaderData;
    }

    public void setVastReaderData(VastReaderData vastReaderData) {
        this.vastReaderData = vastReaderData;
    }
}
