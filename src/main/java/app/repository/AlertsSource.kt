/*
 * Alert data source: the stored alert settings, a write for them, the messaging token, and remote
 * alert lists fetched by URL.
 */
package app.repository

import com.velrilix.lasexta.data.entity.AlertsConfigDTO
import com.velrilix.lasexta.data.entity.NotificationsDTO
import io.reactivex.Single

interface AlertsSource {
    fun getLocalAlertsConfig(): Single<AlertsConfigDTO>

    fun saveAlertsConfig(alertsConfigDTO: AlertsConfigDTO)

    fun getFirebaseToken(): Single<String>

    fun getAlerts(url: String): Single<NotificationsDTO>
}
