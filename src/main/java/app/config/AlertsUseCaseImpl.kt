/*
 * Alert use case that turns repository data transfer objects into business objects and sends
 * writes out as WorkManager jobs. Saves and token uploads never run inline: each becomes a
 * one-time request that waits for a network connection and carries its string as worker input.
 * Reads pass the repository's Single through a map, so repository errors reach the subscriber
 * unchanged. observeToken makes the only long-lived subscription, held in a CompositeDisposable.
 */
package app.config

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.repository.AlertsSource
import com.velrilix.lasexta.data.entity.AlertDTO
import com.velrilix.lasexta.data.entity.AlertsConfigDTO
import com.velrilix.lasexta.data.entity.NotificationsDTO
import com.velrilix.lasexta.usecase.entity.AlertBO
import com.velrilix.lasexta.usecase.entity.AlertsConfigBO
import com.velrilix.lasexta.usecase.entity.NotificationsBO
import com.velrilix.lasexta.usecase.work.AlertsSendFCMWork
import com.velrilix.lasexta.usecase.work.SaveAlertsConfigWork
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject

class AlertsUseCaseImpl @Inject constructor(private val alertsRepository: AlertsSource): AlertsUseCase {

    /**
     * Holds the subscriptions made by observeToken; each call adds another one.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each call enqueues a new, independent request, so repeated calls queue repeated saves. The
     * work waits until a network connection is available.
     */
    override fun saveAlertsConfig(alertType: String) {
        // The alert type travels to the worker only as input data under this key.
        val inputData = Data.Builder().putString("alerttypekey", alertType).build()
        val saveAlertsConfig = OneTimeWorkRequest.Builder(SaveAlertsConfigWork::class.java)
                .setInputData(inputData)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
        // The no-argument getInstance needs WorkManager to be initialised for the process already,
        // otherwise it throws IllegalStateException.
        WorkManager.getInstance().enqueue(saveAlertsConfig)
    }

    override fun sendFcmToken(token: String) {
        // The token is handed to the worker under this key, and the upload is deferred until the
        // device is connected.
        val inputData = Data.Builder().putString("tokenkey", token).build()
        val sendFcmWork = OneTimeWorkRequest.Builder(AlertsSendFCMWork::class.java)
                .setInputData(inputData)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
        WorkManager.getInstance().enqueue(sendFcmWork)
    }

    override fun getAlertsConfig(): Single<AlertsConfigBO> {
        // Only alertsType is carried over. For example, a stored DTO whose alertsType is "all"
        // becomes AlertsConfigBO("all").
        return alertsRepository.getLocalAlertsConfig().map { alertsConfigDTO: AlertsConfigDTO -> AlertsConfigBO(alertsConfigDTO.alertsType) }
    }

    /**
     * Every token the repository emits enqueues its own upload through sendFcmToken; a failed
     * token request is only printed. The subscription is kept in disposables.
     */
    override fun observeToken() {
        // subscribeOn moves the token request onto the IO pool, and observeOn runs sendFcmToken,
        // and so the enqueue, on the main thread.
        disposables.add(alertsRepository.getFirebaseToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ token -> sendFcmToken(token) }, { it.printStackTrace() })
        )
    }

    override fun getAlerts(url: String): Single<NotificationsBO> {
        // The DTO goes through convertNotifications, which maps every alert in the list in order.
        return alertsRepository.getAlerts(url).map { notificationsDTO: NotificationsDTO -> notificationsDTO.convertNotifications() }
    }

    /**
     * A missing id becomes an empty string. The time is read as milliseconds since the epoch, so 0
     * means 1970-01-01 UTC.
     */
    private fun AlertDTO.toAlertBO() = AlertBO(id ?: "", title, body, Date(time), url)
    /**
     * Keeps order and length: one AlertBO per AlertDTO, with none dropped.
     */
    private fun List<AlertDTO>.mapAlerts() = map { alert -> alert.toAlertBO() }
    /**
     * The updated value is read as epoch milliseconds. Both publication fields pass through
     * unchanged.
     */
    private fun NotificationsDTO.convertNotifications() = NotificationsBO(notifications.mapAlerts(), Date(updated), datePublised, dateModified)
}
