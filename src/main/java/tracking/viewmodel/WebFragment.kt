/*
 * Shows a web page in a WebView and wires it to two activity-scoped view models. WebTabViewModel
 * supplies the allowed-URL state, which builds a new WebViewClient each time, and it also supplies
 * refresh or back triggers. The main view model supplies the selected tab and its metadata, which
 * go through the presenter and come back as screen metadata. The initial URL comes from the
 * arguments and is loaded on onComplete and on resume at most every five minutes, with history
 * cleared afterwards so back navigation stops at that page. Back presses step through the WebView
 * history and finish the activity once none remains.
 */
package tracking.viewmodel

import android.net.Uri
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.injection.Callback
import com.velrilix.lasexta.entity.MainTabSectionType
import com.velrilix.lasexta.ui.main.MainTabsContract
import com.velrilix.lasexta.ui.main.MainViewModel
import content.state.AllowedUrls
import content.state.RefreshAction
import content.state.UrlsState
import content.state.ViewState
import com.velrilix.lasexta.databinding.WebBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import app.logging.Logger
import app.util.openUrlInCustomTab

class WebFragment : DaggerFragment(), Callback {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: WebBinding
    private lateinit var presenter: WebTabViewModel
    private lateinit var mainPresenter: MainTabsContract
    /**
     * Null until the first URL state arrives; until then loadInitialUrl cannot request history
     * clearing.
     */
    private var webClient: UrlWebViewClient? = null
    /**
     * Starts at zero, so the first onResume always loads the initial URL.
     */
    private var lastLoadTime: Long = 0

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack(canGoBack())
        }
    }

    private fun onProgressChanged(newProgress: Int) {
        Logger.log("onProgressChanged: $newProgress")
    }

    private fun reloadPage() {
        // Stops the swipe indicator right away; no other code here clears it.
        binding.swipeRefresh.isRefreshing = false
        binding.webView.reload()
    }

    private fun handleRenderState(renderState: UrlsState) {
        when (renderState) {
            is UrlsState.EmptyUrlsState -> {
                // Every state builds a new client, so a pending clear-history flag on the previous
                // client is lost.
                attachWebClient(AllowedUrls(emptyList()))
            }

            is UrlsState.LoadedUrlsState -> {
                attachWebClient(renderState.allowedUrls)
            }
        }
    }

    private fun setupWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true

            defaultFontSize = 16
            defaultFixedFontSize = 13

            setNeedInitialFocus(false)

            setSupportMultipleWindows(false)

            databaseEnabled = true

            setBuiltInZoomControls(true)
            setLoadWithOverviewMode(true)
            setUseWideViewPort(true)

            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

            displayZoomControls = false
        }
        binding.webView.webChromeClient = ProgressChromeClient(::onProgressChanged)
    }

    private fun observeViewModels() {
        // Both view models come from the activity's ViewModelProvider, so the same instances are
        // returned for that activity; nothing is observed while the fragment has no activity.
        activity?.let { fragmentActivity ->
            if (getActivity() != null) {
                mainPresenter =
                    ViewModelProvider(requireActivity(), viewModelFactory).get(
                        MainViewModel::class.java
                    )
            }

            presenter =
                ViewModelProvider(fragmentActivity, viewModelFactory).get(WebTabViewModel::class.java)

            presenter.urlsState.observe(viewLifecycleOwner) { viewState ->
                updateUI(viewState)
            }

            presenter.refreshTrigger
                .observe(viewLifecycleOwner) { refreshType ->
                    manageWebAction(refreshType)
                }

            mainPresenter.observeSelectedTab().observe(viewLifecycleOwner, { tabType ->
                if (tabType == MainTabSectionType.TAB_WEB_HOME) {
                    // The tab metadata is handed to the presenter only when the web tab is the
                    // selected one.
                    presenter.observeTracking(mainPresenter.observeTabMetadata())
                }
            })

            // Tracking results from the presenter are pushed back to the main view model; null
            // values are skipped.
            presenter.trackingResult.observe(viewLifecycleOwner, { metadata ->
                metadata?.let {
                    mainPresenter.setScreenMetadata(metadata)
                }
            })

        }
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            onRefreshRequested()
        }
    }

    private fun onRefreshRequested() {
        presenter.refresh()
    }

    private fun attachWebClient(allowedUrls: AllowedUrls) {
        val client = UrlWebViewClient(
            onExternalNavigation = ::onExternalNavigation,
            allowedUrls = allowedUrls,
            onProgressChanged = ::onProgressChanged,
            onNewUrlLoading = ::onNewUrlLoading
        )

        binding.webView.webViewClient = client
        webClient = client
    }

    private fun loadInitialUrl() {
        binding.webView.loadUrl(arguments?.getString(ARG_INITIAL_URL) ?: "https://www.newschannel.example")
        // The flag is set after loadUrl starts, which is still before the page finishes. Once this
        // page completes, the earlier history is cleared and back cannot go past it.
        webClient?.setClearHistoryOnFinish(true)
        binding.loadingView.visibility = View.GONE
    }

    private fun manageWebAction(webViewAction: RefreshAction) {
        when (webViewAction) {
            RefreshAction.REFRESH -> reloadPage()
            RefreshAction.BACK -> navigateBack(canGoBack())
        }
    }

    private fun navigateBack(canGoBack: Boolean) {
        if (canGoBack) {
            // canGoBack guarantees currentIndex is at least 1, so index minus 1 is valid. Example:
            // with the list [about:blank, home] and currentIndex 1, backUrl is about:blank, so the
            // initial URL is reloaded instead of showing a blank page.
            val webBackForwardList = binding.webView.copyBackForwardList()
            val backUrl =
                webBackForwardList.getItemAtIndex(webBackForwardList.currentIndex - 1).url

            if (backUrl == "about:blank") {
                loadInitialUrl()
            } else {
                binding.webView.goBack()
            }
        } else {
            // With no history left, back closes the hosting activity.
            activity?.finish()
        }
    }

    private fun onExternalNavigation(uri: Uri) {
        activity?.openUrlInCustomTab(uri.toString())
    }

    private fun onNewUrlLoading() {
    }

    override fun onComplete() {
        loadInitialUrl()
    }

    private fun canGoBack(): Boolean {
        val webBackForwardList = binding.webView.copyBackForwardList()
        Logger.log("$webBackForwardList")
        // Both the WebView's own check and an index above 0 are required, so a single-entry
        // history counts as having no way back.
        return binding.webView.canGoBack() && webBackForwardList.currentIndex > 0
    }

    private fun updateUI(screenState: ViewState) {
        when (screenState) {
            ViewState.IdleState -> {
                // ignore
            }

            is ViewState.SuccessState -> {
                // The success value must be a UrlsState; the cast throws otherwise.
                handleRenderState(screenState.value as UrlsState)
            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()

        val currentTime = System.currentTimeMillis()
        // Example: with lastLoadTime at 0, any real clock time exceeds 300000, so the first resume
        // loads; a resume 200000 ms after that load does not.
        if (currentTime - lastLoadTime > 300000) { //5 min para la siguiente carga
            loadInitialUrl()
            lastLoadTime = currentTime
        }

        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observeViewModels runs first so that presenter is initialized before the refresh
        // listener can call it.
        observeViewModels()
        setupWebView()
        setupRefresh()

    }

    companion object {
        private const val ARG_INITIAL_URL = "ARG_INITIAL_URL"

        /**
         * A null url is stored as is, and loadInitialUrl then falls back to its built-in default
         * address.
         */
        fun newInstance(url: String?): WebFragment {
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_INITIAL_URL, url)
                }
            }
        }
    }

}
