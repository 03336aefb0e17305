/*
 * Turns any alert-type selection into a one-shot MAIN navigation event that the host activity
 * observes; the selected value itself is ignored.
 */
package com.velrilix.lasexta.ui.alertsconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import app.util.Event

class AlertsConfigViewModel @Inject constructor() : ViewModel(),
  AlertsConfigCallback {
  private val _destinations = MutableLiveData<Event<Destination>>()
  val destinations: LiveData<Event<Destination>> = _destinations

  enum class Destination {
    MAIN
  }

  override fun onSelected(alertType: String) {
    _destinations.value = Event(Destination.MAIN)
  }
}
