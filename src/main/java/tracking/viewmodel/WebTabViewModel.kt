/*
 * Holds a web tab's state for its screen: a fixed success state with an empty allowed-URL list, a
 * refresh trigger, and the outcome of screen tracking. observeTracking subscribes to a tracking
 * source under the view model's own lifecycle. updateTracking merges each value into a fresh
 * metadata builder, sends it to the Omniture tracker and then publishes it on trackingResult. The
 * registry moves to STARTED in init and to DESTROYED in onCleared, so those subscriptions stay
 * active for the view model's whole life and end with it.
 */
package tracking.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.OmnitureMetadataBuilder
import app.analytics.OmnitureTracker
import content.state.AllowedUrls
import content.state.RefreshAction
import content.state.UrlsState
import content.state.ViewState
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Acts as its own lifecycle owner so it can observe LiveData without a view; observers live from
 * construction until onCleared.
 */
class WebTabViewModel @Inject constructor(private val omnitureMgr: OmnitureTracker) : ViewModel(), LifecycleOwner {
    /**
     * Its state is changed only in init and onCleared, and observers registered through
     * observe(this) follow that state rather than any view's.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Written only by updateTracking with a plain value assignment, which runs on the thread that
     * delivers the observed LiveData values.
     */
    private var _trackingResult = MutableLiveData<OmnitureMetadataBuilder>()
    private val _urlsState = MutableLiveData<ViewState>()
    private val _refreshTrigger = MutableLiveData<RefreshAction>()
    private val disposables = CompositeDisposable()

    val refreshTrigger: LiveData<RefreshAction>
        get() = _refreshTrigger

    val urlsState: LiveData<ViewState>
        get() = _urlsState

    init {
        // Observers attached after construction only see the later success state, which holds an
        // empty allowed-URL list.
        _urlsState.value = ViewState.IdleState
        _urlsState.value = ViewState.SuccessState(UrlsState.LoadedUrlsState(AllowedUrls(emptyList())))
        // Reaching STARTED makes observers registered with this owner active, so they receive
        // values immediately.
        lifecycleRegistry.markState(Lifecycle.State.CREATED)
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
    }

    fun refresh() {
        // setValue must run on the main thread; every call emits REFRESH again, even though the
        // value is unchanged.
        _refreshTrigger.setValue(RefreshAction.REFRESH)
    }

    /**
     * Returning the registry is what lets observeTracking pass this view model as the owner in
     * observe(this).
     */
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    fun observeTracking(trackingData: LiveData<OmnitureMetadataBuilder>) {
        // Replaces the observer that an earlier call added, so each value is tracked once.
        trackingData.removeObservers(this)
        // The observer hands over this@WebTabViewModel because updateTracking lives in the
        // companion and needs the instance to reach the tracker and the result LiveData.
        trackingData.observe(this) { builder -> updateTracking(this@WebTabViewModel, builder) }
    }

    override fun onCleared() {
        disposables.clear()
        disposables.dispose()
        // Ends the view model's own lifecycle so observers registered with it are removed.
        lifecycleRegistry.markState(Lifecycle.State.RESUMED)
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
        super.onCleared()
    }

    val trackingResult: LiveData<OmnitureMetadataBuilder>
        get() = _trackingResult

    companion object {
        /**
         * Always starts from a builder with no defaults; a null builder still tracks a screen with
         * that empty builder.
         */
        private fun updateTracking(viewModel: WebTabViewModel, builder: OmnitureMetadataBuilder?) {
            val home = OmnitureMetadataBuilder(OmnitureMetadataBuilder.DefaultsMode.NONE)
            if (builder != null) {
                home.mergeFrom(builder)
            }
            // The screen is sent to the tracker before the result is published to observers.
            viewModel.omnitureMgr.trackScreen(home)
            viewModel._trackingResult.value = home
        }
    }
}
