/*
 * Hosts the alerts list in a tab of the main screen. It loads alerts from a URL in its arguments,
 * shows a spinner while loading, and refreshes the AlertsAdapter when the view model posts data.
 * It uses two view models. One is scoped to the activity and handles tab selection, screen
 * metadata and errors. The other is scoped to this fragment and holds alerts, navigation and
 * tracking. Both are lateinit and are set in onViewCreated before the adapter is built and loading
 * starts. A WEBVIEW navigation opens the news URL in a custom tab, posted to the main looper.
 */
package app.alerts2

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.OmnitureMetadataBuilder
import com.velrilix.lasexta.databinding.FragmentAlertsBinding
import app.injection.ContentViewType
import app.util.openUrlInCustomTab
import com.velrilix.lasexta.entity.MainTabSectionType
import com.velrilix.lasexta.ui.main.MainTabsContract
import com.velrilix.lasexta.ui.main.MainViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class AlertsFragment : DaggerFragment() {
    /**
     * Dagger injects this factory through DaggerFragment, and it builds both view models.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: FragmentAlertsBinding
    /**
     * Both presenters are assigned in onViewCreated, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainPresenter: MainTabsContract
    lateinit var presenter: NotificationsViewContract

    private fun openUrl(url: String) {
        try {
            requireActivity().openUrlInCustomTab(url)
        } catch (e: Exception) {
            // If the custom tab cannot be opened, the exception is swallowed and the main
            // presenter shows its error.
            mainPresenter.showError()
        }
    }

    private fun openLink(link: String) {
        // Posting delays the opening to a later message on the main thread, after the current
        // observer callback has returned.
        Handler(requireActivity().mainLooper).post {
            openUrl(link)
        }
    }

    private fun notifyAdapterChanged() {
        if (binding.recycler.adapter != null) {
            binding.recycler.adapter!!.notifyDataSetChanged()
        }
    }

    private fun setupRecyclerView() {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = AlertsAdapter(childFragmentManager, presenter)
        // Forces a full redraw right after the adapter is set, so every row is rebound once from
        // the presenter.
        notifyAdapterChanged()
    }

    private fun onNavigation(viewType: ContentViewType?) {
        // Any other view type, including null, is ignored.
        if (viewType == ContentViewType.WEBVIEW) openLink(presenter.newsUrl)
    }

    /**
     * The posted value is not read, because the adapter pulls items straight from the presenter.
     */
    private fun onAlertsLoaded(alertsItems: Any?) {
        refreshAdapter()
        binding.progress.visibility = View.GONE
    }

    /**
     * Any error signal, whether true, false or null, only hides the spinner.
     */
    private fun onErrorChanged(errorChanged: Boolean?) {
        binding.progress.visibility = View.GONE
    }

    /**
     * The cast needs setupRecyclerView to have run first, or it throws.
     */
    private fun refreshAdapter() {
        (binding.recycler.adapter as AlertsAdapter).refreshItems()
    }

    private fun onTabSelected(badge: MainTabSectionType?) {
        // Tracking is bound only when the notifications tab is the one selected.
        if (badge == MainTabSectionType.TAB_NOTIFICATIONS) {
            presenter.bindTracking(mainPresenter.observeTabMetadata())
        }
    }

    private fun loadAlertsFromArguments() {
        // With no arguments nothing loads and the spinner stays hidden. With arguments, the
        // spinner shows until the data or error observer hides it.
        val arguments = arguments
        arguments?.let {
            binding.progress.visibility = View.VISIBLE
            presenter.loadAlerts(it.getString(URL_ALERTS_EXTRA))
        }
    }

    private fun onPageTracked(builder: OmnitureMetadataBuilder?) {
        builder?.let {
            mainPresenter.setScreenMetadata(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAlertsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Every time the fragment is shown again, the alerts are fetched again from the same URL.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadAlertsFromArguments()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // This view model is scoped to the activity, so it is the same instance the main
            // screen uses.
            mainPresenter = ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)
        }
        presenter = ViewModelProvider(this, viewModelFactory).get(NotificationsViewModel::class.java)
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again when it is recreated.
        presenter.news.observe(viewLifecycleOwner) { onNavigation(it) }
        presenter.data.observe(viewLifecycleOwner) { onAlertsLoaded(it) }
        presenter.error.observe(viewLifecycleOwner) { onErrorChanged(it) }
        binding.progress.visibility = View.GONE
        // The adapter is set before loading starts, so the cast in refreshAdapter finds it when
        // data arrives.
        setupRecyclerView()
        loadAlertsFromArguments()
        mainPresenter.observeSelectedTab().observe(viewLifecycleOwner) { onTabSelected(it) }
        presenter.trackedPage.observe(viewLifecycleOwner) { onPageTracked(it) }
    }

    companion object {
        private const val URL_ALERTS_EXTRA = "urlAlersExtra"
        fun newInstance(url: String?): AlertsFragment {
            return AlertsFragment().apply {
                // A null URL still creates a bundle, so loadAlertsFromArguments passes null to
                // loadAlerts.
                arguments = bundleOf(URL_ALERTS_EXTRA to url)
            }
        }
    }
}
