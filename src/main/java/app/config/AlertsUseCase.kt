/*
 * Alert operations: storing the chosen alert type, uploading the messaging token, reading the
 * stored config and fetching an alert list by URL.
 */
package app.config

import com.velrilix.lasexta.usecase.entity.AlertsConfigBO
import com.velrilix.lasexta.usecase.entity.NotificationsBO
import io.reactivex.Single

interface AlertsUseCase {
    fun saveAlertsConfig(alertType: String)

    fun sendFcmToken(token: String)

    fun getAlertsConfig(): Single<AlertsConfigBO>

    fun observeToken()

    fun getAlerts(url: String): Single<NotificationsBO>
}
