/*
 * Shows the splash screen, asks for notification permission and turns what the SplashViewModel
 * publishes into screen changes. The permission callback, whether the request is answered or the
 * check completes, hands the outcome to loadConfig, which starts the ViewModel's config chain. The
 * activity then observes three streams: a destination that opens the main or first-alerts screen,
 * an update notice that opens UpdateActivity, and an error that opens ErrorActivity. The companion
 * launch lets another activity reopen this screen and finishes that caller two seconds later.
 */
package com.velrilix.lasexta.ui.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.velrilix.lasexta.R
import com.velrilix.lasexta.shared.entity.VersionControlValues
import com.velrilix.lasexta.ui.alertsconfig.FirstAlertsConfigActivity
import com.velrilix.lasexta.ui.error.ErrorActivity
import com.velrilix.lasexta.ui.main.MainActivity
import com.velrilix.lasexta.ui.splash.SplashViewModel.SplashDestination
import com.velrilix.lasexta.ui.update.UpdateActivity
import dagger.android.support.DaggerAppCompatActivity
import app.util.EventObserver
import app.util.exhaustive
import app.util.requestNotificationPermission
import javax.inject.Inject

@SuppressLint("CustomSplashScreen")
class SplashActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * If a splash instance is already in the task, CLEAR_TOP with SINGLE_TOP clears the activities
     * above it and reuses that instance. The caller is finished 2000 ms later on the main looper,
     * not at once.
     */
    companion object SplashLauncher {
        fun launch(activity: Activity) {
            val intent = Intent(activity, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
            Handler(Looper.getMainLooper()).postDelayed({
                finishActivity(activity)
            }, 2000)
        }

        private fun finishActivity(activity: Activity) {
            activity.finish()
        }
    }

    private lateinit var presenter: SplashContract

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; the user's answer comes back through onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onPermissionResult(isGranted)
    }

    /**
     * Using the when as the receiver of exhaustive makes it an expression, so the compiler demands
     * a branch for every SplashDestination. The splash finishes after either start.
     */
    private fun navigateTo(destination: SplashDestination) {
        (
            when (destination) {
                SplashDestination.MAIN -> {
                    val intent = Intent(this, MainActivity::class.java)
                    // NEW_TASK with CLEAR_TASK empties the task first, so Back cannot return to
                    // the splash or to earlier screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }
                SplashDestination.FIRSTALERTCONFIG -> {
                    val intent = Intent(this, FirstAlertsConfigActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)

                }
            }
        ).exhaustive()
        finish()
    }

    private fun showUpdateDialog(ad: VersionControlValues.UpdateAd?) {

        // Null and VERSION_OK fall to else and do nothing, because the ViewModel continues to the
        // alerts load on its own. The two update cases differ only in the boolean and message
        // passed to UpdateActivity.start.
        when (ad) {

            VersionControlValues.UpdateAd.SHOULD_UPDATE -> {
                UpdateActivity.start(this, true, R.string.update_android_recommended_version_message)
            }

            VersionControlValues.UpdateAd.MUST_UPDATE -> {
                UpdateActivity.start(this, false, R.string.update_android_force_update_message)
            }

            else -> {}

        }

    }

    private fun openErrorScreen(message: String) {
        ErrorActivity.start(this)
    }

    private fun onPermissionChecked(isGranted: Boolean) {
        presenter.loadConfig(isGranted)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        presenter.loadConfig(isGranted)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK from the update closes the splash; any other result for that code leaves
        // it open, and other codes go to the superclass.
        if (requestCode == UpdateActivity.UPDATE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        presenter = ViewModelProvider(this, viewModelFactory)[SplashViewModel::class.java]
        // observeDestination carries the destination events, which arrive only after the alerts config
        // load succeeds or fails.
        presenter.observeDestination().observe(
            this,
            EventObserver {
                navigateTo(it)
            }
        )

        // This stream is plain LiveData, not Event, so an observer attached after recreation
        // receives the last notice again.
        presenter.observeUpdateAd().observe(
            this
        ) {
            showUpdateDialog(it)
        }


        presenter.error.observe(this, EventObserver { openErrorScreen(it) })

        // The checked and granted callbacks both call loadConfig, and each call starts the whole
        // config chain again.
        requestNotificationPermission(permissionLauncher) { isChecked -> onPermissionChecked(isChecked) }
    }

    override fun onDestroy() {
        presenter.removeObservers(this)
        super.onDestroy()
    }

}
