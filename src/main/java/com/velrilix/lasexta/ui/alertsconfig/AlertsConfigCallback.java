/*
 * Callback that hands a selected type, as a string, to its listener.
 */
package com.velrilix.lasexta.ui.alertsconfig;

public interface AlertsConfigCallback {
    void onSelected(String type);

}
