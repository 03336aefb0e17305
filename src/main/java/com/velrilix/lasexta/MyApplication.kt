/*
 * Application class that builds the Dagger injector from DaggerAppComponent, receives four
 * injected collaborators, and runs startup setup in onCreate in a fixed order: HMS crash services,
 * a security provider and TLS update, comScore, then Adobe config with new-user tracking. HMS use
 * depends on one lazy flag, which is true only when Google Play services is unavailable and HMS
 * reports itself available.
 */
package com.velrilix.lasexta

import android.content.Context
import androidx.multidex.MultiDex
import app.config.NewUserTracker
import app.di.DaggerAppComponent
import app.hms.HmsCrashServices
import app.hms.HmsServices
import app.logging.Logger
import app.repository.AlertsSource
import com.adobe.mobile.Config
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.inject.Inject
import javax.net.ssl.SSLContext

class MyApplication : DaggerApplication() {
    @Inject
    lateinit var newUserTracker: NewUserTracker

    @Inject
    lateinit var hmsCrashServices: HmsCrashServices

    @Inject
    lateinit var hmsServices: HmsServices

    @Inject
    lateinit var alertsSource: AlertsSource
    /**
     * Computed once, on first read in initHmsCrashServices during onCreate, after injection has
     * set hmsServices; reading it before injection would hit an uninitialized lateinit field.
     */
    private val isHmsAvailable by lazy { checkHmsAvailable(this) }
    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can load
     * during the rest of startup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> = DaggerAppComponent.builder().create(this)

    /**
     * Adds one publisher client with a persistent label map and sets the application name, then
     * starts comScore; the configuration has to be set before Analytics.start.
     */
    private fun initComscore() {
        val labels = HashMap<String, String>()
        labels["cs_ucfr"] = ""
        val configuration = Analytics.getConfiguration()
        configuration.addClient(PublisherConfiguration.Builder().publisherId("YOUR_COMSCORE_PUBLISHER_ID").persistentLabels(labels).build())
        configuration.setApplicationName("MEDIAAPP.EXAMPLE")
        Analytics.start(applicationContext)
    }

    private fun initHmsCrashServices() {
        if (isHmsAvailable) {
            hmsCrashServices.initialize()
        }
    }

    private fun initAnalytics() {
        Config.setContext(applicationContext)
        newUserTracker.recordNewUserVisit()
    }

    private fun isGooglePlayServicesAvailable(context: Context): Boolean {
        return try {
            // Any exception counts as Play services being
            // unavailable.
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            false
        }
    }

    private fun isHmsServicesAvailable(context: Context): Boolean = hmsServices.isAvailable(context)
    /**
     * Example: on a device where Play services returns SUCCESS this is false without asking HMS,
     * because && short-circuits; HMS is queried only when Play services is missing.
     */
    private fun isHmsOnly(context: Context): Boolean = !isGooglePlayServicesAvailable(context) && isHmsServicesAvailable(context)
    private fun checkHmsAvailable(application: MyApplication): Boolean {
        val context = application.applicationContext
        return application.isHmsOnly(context)
    }

    /**
     * Asks Play services to update the security provider, then initialises a TLSv1.2 context with
     * default managers; each of the four caught exception types is logged and sent to Crashlytics
     * and startup continues, while any other exception propagates.
     */
    private fun upgradeSslProtocol() {
        try {
            ProviderInstaller.installIfNeeded(applicationContext)
            val context = SSLContext.getInstance("TLSv1.2")
            context.init(null, null, null)
            context.createSSLEngine().enabledProtocols = arrayOf("TLSv1.2")
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.error("SSLError", "useNewerSslProtocolVersion: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.error("SSLError", "useNewerSslProtocolVersion: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: NoSuchAlgorithmException) {
            Logger.error("SSLError", "useNewerSslProtocolVersion: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: KeyManagementException) {
            Logger.error("SSLError", "useNewerSslProtocolVersion: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * super.onCreate performs the Dagger injection, so the injected fields can be used only after
     * it returns.
     */
    override fun onCreate() {
        super.onCreate()
        initHmsCrashServices()
        upgradeSslProtocol()
        initComscore()
        initAnalytics()
    }
}
