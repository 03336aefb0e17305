/*
 * Hosts the alert question screen and relays the chosen alert type to AlertsConfigViewModel. It
 * answers the view model's navigation event by opening MainActivity and closing itself. The
 * fragment calls onAlertTypeSelected, which goes through presenter to the view model, whose
 * destinations LiveData is observed here.
 */
package com.velrilix.lasexta.ui.alertsconfig

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ui.alertsconfig.questions.AlertsConfigQuestionFragment
import com.velrilix.lasexta.ui.main.MainActivity
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import app.util.EventObserver
import app.util.exhaustive

class FirstAlertsConfigActivity : DaggerAppCompatActivity(),
    AlertsConfigQuestionFragment.AlertTypeListener {
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * Set in onCreate to the same view model instance that is observed, so selections and navigation
   * share one object; onAlertTypeSelected must not run before onCreate.
   */
  private lateinit var presenter: AlertsConfigCallback

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_fragment)
    ViewModelProvider(this, viewModelFactory).get(AlertsConfigViewModel::class.java).let {
      it.destinations.observe(
          this,
          EventObserver { destination ->
            handleDestination(this, destination)
          })
      presenter = it
    }
  }

  private fun handleDestination(
    activity: FirstAlertsConfigActivity,
    destination: AlertsConfigViewModel.Destination,
  ) {
    // Used as an expression so every destination must be handled
    (
        when (destination) {
          AlertsConfigViewModel.Destination.MAIN ->
              activity.startActivity(Intent(activity, MainActivity::class.java))
        }).exhaustive()
    // Finishing after startActivity removes this screen, so going back does not return to it.
    activity.finish()
  }

  override fun onAlertTypeSelected(alertType: String) {
    presenter.onSelected(alertType)
  }
}
