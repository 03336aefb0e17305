/*
 * Shows a radio group of alert types, preselects the value stored in an activity-scoped
 * AlertsViewModel, and reports the user's choices. Each choice is saved through QuestionStore and
 * then passed to the host if it implements AlertTypeListener. The view model is fetched in
 * onCreateView and the saved value is observed from onViewCreated, so binding happens only after
 * both have run.
 */
package com.velrilix.lasexta.ui.alertsconfig.questions

import app.alerts.AlertsViewModel
import app.alerts.QuestionStore
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.DaggerFragment
import com.velrilix.lasexta.databinding.FragmentAlertsConfigQuestionBinding
import javax.inject.Inject
import app.util.EventObserver

open class AlertsConfigQuestionFragment : DaggerFragment() {

  companion object {
    fun newInstance(): AlertsConfigQuestionFragment {
      return AlertsConfigQuestionFragment()
    }
  }

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  private lateinit var binding: FragmentAlertsConfigQuestionBinding
  private var viewModel: QuestionStore? = null
  private var listener: AlertTypeListener? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentAlertsConfigQuestionBinding.inflate(inflater, container, false)
    // Scoped to the activity, so the host gets the same instance; with no activity, viewModel
    // stays null and every save and observe is skipped.
    activity?.run { viewModel = ViewModelProvider(this, viewModelFactory).get(AlertsViewModel::class.java) }
    return binding.root
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A host that does not implement AlertTypeListener leaves listener null, and choices are then
    // only saved.
    listener = context as? AlertTypeListener
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  interface AlertTypeListener {
    fun onAlertTypeSelected(alertType: String)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel?.savedAlertsType?.observe(viewLifecycleOwner, EventObserver { bindAlertType(it) })
  }

  private fun bindAlertType(alertType: String) {
    when (alertType) {
      "noselected" -> {}
      "none" -> {
        binding.radioNone.isChecked = true
      }
      "all-android" -> {
        binding.radioAll.isChecked = true
      }
      "onlyimportant-android" -> {
        binding.radioImportant.isChecked = true
      }
    }
    // Installed after the preselection above, so checking a button in code does not send the
    // stored value back; "noselected" or an unknown value leaves nothing checked.
    binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
      when (checkedId) {
        binding.radioAll.id -> notifyAlertType("all-android")
        binding.radioImportant.id -> notifyAlertType("onlyimportant-android")
        binding.radioNone.id -> notifyAlertType("none")
      }
    }
  }

  open fun notifyAlertType(alertType: String) {
    viewModel?.saveAlertsType(alertType)
    listener?.onAlertTypeSelected(alertType)
  }
}
