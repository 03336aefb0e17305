/*
 * Static source of default analytics metadata maps for ads and for content, plus a fixed library
 * version number. Each getter builds and returns a new HashMap on every call, so a caller can
 * change its copy without touching later results.
 */
package analytics;

import android.util.Log;

import java.util.HashMap;

public final class ComscoreHelper {
    private static final int LIBRARY_VERSION = 231;
    private static boolean defaultsApplied = false;

    private ComscoreHelper() {
    }

    public static int getLibraryVersion() {
        return LIBRARY_VERSION;
    }

    /**
     * Raw, untyped map whose keys and values are all Strings, so callers get no generic checking.
     */
    public static HashMap getDefaultAdMetadata() {
        HashMap adMetadata = new HashMap();
        adMetadata.put("c3", "Vidora");
        // Keys with no known value get the string "*null" rather than being left out of the map.
        adMetadata.put("ns_st_ge", "*null");
        adMetadata.put("ns_st_ty", "*null");
        adMetadata.put("ns_st_ti", "*null");
        adMetadata.put("ns_st_ia", "*null");
        adMetadata.put("ns_st_ce", "*null");
        adMetadata.put("ns_st_ddt", "*null");
        adMetadata.put("ns_st_tdt", "*null");
        adMetadata.put("ns_st_stc", "*null");
        adMetadata.put("ns_st_tm", "*null");
        adMetadata.put("fp_offset", "*null");
        return adMetadata;
    }

    /**
     * Holds all eleven keys of the ad map with the same values plus eight more, nineteen in all;
     * each call also logs and clears defaultsApplied.
     */
    public static HashMap getDefaultContentMetadata() {
        Log.i("ComscoreHelper", "getDefaultContentMetadata");
        defaultsApplied = false;
        HashMap contentMetadata = new HashMap();
        contentMetadata.put("c2", "YOUR_COMSCORE_CLIENT_ID");
        contentMetadata.put("c3", "Vidora");
        contentMetadata.put("c4", "*null");
        contentMetadata.put("ns_st_st", "*null");
        contentMetadata.put("ns_st_pu", "NORTHWIND");
        contentMetadata.put("ns_st_pr", "*null");
        contentMetadata.put("ns_st_ep", "*null");
        contentMetadata.put("ns_st_sn", "*null");
        contentMetadata.put("ns_st_en", "*null");
        contentMetadata.put("ns_st_ge", "*null");
        contentMetadata.put("ns_st_ty", "*null");
        contentMetadata.put("ns_st_ti", "*null");
        contentMetadata.put("ns_st_ia", "*null");
        contentMetadata.put("ns_st_ce", "*null");
        contentMetadata.put("ns_st_ddt", "*null");
        contentMetadata.put("ns_st_tdt", "*null");
        contentMetadata.put("ns_st_stc", "*null");
        contentMetadata.put("ns_st_tm", "*null");
        contentMetadata.put("fp_offset", "*null");
        return contentMetadata;
    }
}
