/*
 * Shows an update prompt that another activity opens for a result, passing a string resource for
 * the message and whether the prompt may be skipped. The update button opens the app's store
 * listing. If the prompt may be skipped, cancel returns RESULT_OK and asks a SplashViewModel to
 * resume the splash flow. That view model's destination event then opens the main or first
 * alerts-config screen and closes this one. If skipping is not allowed, cancel returns
 * RESULT_CANCELED and closes the task's activities.
 */
package com.velrilix.lasexta.ui.update

import com.velrilix.lasexta.databinding.ActivityUpdateBinding
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.util.EventObserver
import app.util.exhaustive
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ui.alertsconfig.FirstAlertsConfigActivity
import com.velrilix.lasexta.ui.main.MainActivity
import com.velrilix.lasexta.ui.splash.SplashContract
import com.velrilix.lasexta.ui.splash.SplashViewModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class UpdateActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreate; until then continueSplash does nothing because of the safe call.
     */
    private var viewModel: SplashContract? = null
    private lateinit var binding: ActivityUpdateBinding

    companion object {
        private const val CANCELABLE_INTENT = "iscancelable"
        private const val MESSAGE_INTENT = "message"
        const val UPDATE_REQUEST_CODE = 4321

        /**
         * The caller gets the outcome in onActivityResult under UPDATE_REQUEST_CODE; message must
         * be a string resource id.
         */
        fun start(activity: Activity, isCancelable: Boolean, message: Int) {
            val starter = Intent(activity, UpdateActivity::class.java)
                .apply {
                    putExtra(CANCELABLE_INTENT, isCancelable)
                    putExtra(MESSAGE_INTENT, message)
                }
            activity.startActivityForResult(starter, UPDATE_REQUEST_CODE)
        }
    }

    private fun setUpdateResult(resultCode: Int) {
        val result = Intent()
        // The result intent carries no extras, so only the result code matters to the caller.
        setResult(resultCode, result)
    }

    private fun openStore() {
        val appPackageName = packageName
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
            )
            startActivity(intent)
        } catch (anfe: android.content.ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            )
            startActivity(intent)
        }
    }

    private fun navigate(destination: SplashViewModel.SplashDestination) {
        (
            when (destination) {
                SplashViewModel.SplashDestination.MAIN -> {
                    startActivity(
                        Intent(this, MainActivity::class.java))
                }
                SplashViewModel.SplashDestination.FIRSTALERTCONFIG -> startActivity(
                    Intent(this, FirstAlertsConfigActivity::class.java)
                )
            }
        ).exhaustive()
        // Finishing after the start keeps this prompt out of the back stack once a destination
        // opens.
        finish()
    }

    private fun onCancelClick() {
        // A missing extra reads as false, so the prompt is treated as a forced update.
        if (intent.getBooleanExtra(CANCELABLE_INTENT, false)) {
            setUpdateResult(Activity.RESULT_OK)
            continueSplash()
        } else {
            setUpdateResult(Activity.RESULT_CANCELED)
            // Closes this activity and those below it with the same affinity, ending the app's
            // flow.
            finishAffinity()
        }
    }

    private fun continueSplash() {
        viewModel?.startSplash()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model is scoped to this activity, so it is a separate instance from any other
        // screen's.
        viewModel = ViewModelProvider(this, viewModelFactory)[SplashViewModel::class.java]
        viewModel?.observeDestination()?.observe(this, EventObserver { destination ->
            navigate(destination)
        })

        // Falls back to the forced-update text when the caller passed no message.
        binding.messageText.setText(intent.getIntExtra(MESSAGE_INTENT, R.string.update_available_forced))

        binding.cancelButton.setOnClickListener { onCancelClick() }

        binding.updateButton.setOnClickListener { openStore() }
    }
}
