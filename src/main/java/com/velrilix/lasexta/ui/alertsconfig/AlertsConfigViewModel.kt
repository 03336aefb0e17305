package com.velrilix.lasexta.ui.alertsconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import app.util.AlertsEvent

class AlertsConfigViewModel @Inject constructor() : ViewModel(),
  AlertsConfigCallback {
  private val _destinations = MutableLiveData<AlertsEvent<Destination>>()
  val destinations: LiveData<AlertsEvent<Destination>> = _destinations

  enum class Destination {
    MAIN
  }

  override fun onSelected(alertType: String) {
    _destinations.value = AlertsEvent(Destination.MAIN)
  }
}
