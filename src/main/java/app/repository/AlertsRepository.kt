/*
 * Keeps the alerts configuration as JSON in the local cache table, and fetches remote
 * notifications and the Firebase messaging token. Gson turns the config into a CacheRecord stored
 * under one fixed key, and a read maps the DAO's Single back through Gson. Saving runs on a new
 * raw thread, so a read made right after a save may not see the new record yet.
 */
package app.repository

import android.content.Context
import com.velrilix.lasexta.data.comm.AlertsService
import com.velrilix.lasexta.data.database.AppDatabase
import com.velrilix.lasexta.data.database.CacheRecord
import com.velrilix.lasexta.data.entity.AlertsConfigDTO
import com.velrilix.lasexta.data.entity.NotificationsDTO
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import io.reactivex.Single
import javax.inject.Inject

class AlertsRepository @Inject constructor(
        private val alertsService: AlertsService,
        private val context: Context,
        private val database: AppDatabase
)
    : AlertsSource {
    override fun getLocalAlertsConfig(): Single<AlertsConfigDTO> {
        return database.dao().get(LOCAL_CONFIG_KEY).map {
            Gson().fromJson(it.value, AlertsConfigDTO::class.java)
        }
    }

    override fun saveAlertsConfig(alertsConfigDTO: AlertsConfigDTO) {
        Thread {
            database.dao().insertRecord(CacheRecord(LOCAL_CONFIG_KEY, Gson().toJson(alertsConfigDTO)))
        }.start()
    }

    override fun getFirebaseToken(): Single<String> {
        // The token is this Single's result. A failed token request, or a null from
        // initializeApp, is its error.
        return Single.create { subscriber ->
            FirebaseApp.initializeApp(context)?.let {
                FirebaseMessaging
                    .getInstance()
                    .token
                    .addOnSuccessListener { token ->
                        subscriber?.onSuccess(token)
                    }
                    .addOnFailureListener { error -> subscriber.onError(error) }
            } ?: subscriber.onError(IllegalStateException("Firebase is not initialised"))
        }
    }

    override fun getAlerts(url: String): Single<NotificationsDTO> {
        // The service stream must emit exactly one item. singleOrError turns an empty stream, or a
        // second item, into an error.
        return alertsService.getAlerts(url).singleOrError()
    }

    companion object {
        /**
         * The serialized config is stored and read under this key, so saveAlertsConfig and
         * getLocalAlertsConfig must share it.
         */
        private const val LOCAL_CONFIG_KEY = "localconfigkey"
    }

}
