/*
 * Loads alerts for a url through the use case, converts the business objects into view objects and
 * publishes them to the alerts LiveData, or sets the error flag if the load fails. The view model
 * is also its own LifecycleOwner: init starts the registry and onCleared destroys it, so LiveData
 * that it observes internally are delivered while it lives and released when it is cleared.
 * bindTracking links alerts and error changes to an observer on the caller's tracking data, and
 * trackPage builds the final metadata, sends it to the tracker and republishes it through
 * getTrackedPage. showNews records the selected link and position before emitting WEBVIEW, so
 * getNewsUrl needs showNews to have run first.
 */
package app.alerts2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.OmnitureMetadataBuilder
import app.analytics.OmnitureTracker
import app.config.AlertsUseCase
import app.injection.ContentViewType
import app.util.formatDayMonthYear
import app.util.formatGmtHourMinute
import app.util.setValueIfChanged
import com.velrilix.lasexta.entity.AlertVO
import com.velrilix.lasexta.entity.NewsVO
import com.velrilix.lasexta.entity.NotificationsVO
import com.velrilix.lasexta.usecase.entity.AlertBO
import com.velrilix.lasexta.usecase.entity.NotificationsBO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

class NotificationsViewModel @Inject constructor(private val alertsUseCase: AlertsUseCase,
                                                 private val omnitureMgr: OmnitureTracker) : ViewModel(),
    NotificationsViewContract, LifecycleOwner {
    private val disposables = CompositeDisposable()
    private val alerts = MutableLiveData<List<AlertVO>>()
    private val errorData = MutableLiveData<Boolean>()
    private val newsClick = MutableLiveData<ContentViewType>()
    private val trackPageLiveData = MutableLiveData<OmnitureMetadataBuilder>()
    /**
     * The registry is driven by hand, because no Android component owns this lifecycle.
     */
    private val lifecycle = LifecycleRegistry(this)
    /**
     * Null until the first successful load, and getNotifications then returns an empty list dated
     * today.
     */
    private var notifications: NotificationsVO? = null
    /**
     * Set only in showNews, so reading it through getNewsUrl before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _urlWeb: String
    /**
     * -1 means no item has been selected; trackPage adds the item position only once this is 0 or more.
     */
    private var position: Int = -1
    private var title: String = ""

    override fun getNotifications(): NotificationsVO =
        notifications ?: NotificationsVO(ArrayList(), Date().formatDayMonthYear(), null, null)

    override fun getNews(): LiveData<ContentViewType> = newsClick

    override fun removeObservers(owner: LifecycleOwner) {
        newsClick.removeObservers(owner)
    }

    init {
        // LiveData delivers values only to observers whose owner is at least STARTED, so observers
        // bound to this object receive values from construction on.
        lifecycle.markState(Lifecycle.State.CREATED)
        lifecycle.markState(Lifecycle.State.STARTED)
    }

    private fun onNotificationsLoaded(notifications: NotificationsBO) {
        this.notifications = notifications.toNotificationsVO()
        alerts.setValueIfChanged(this.notifications?.notifications ?: ArrayList())
        // Clearing the flag after a success lets onErrorChanged receive false, which tracks
        // nothing.
        errorData.value = false
    }

    private fun onLoadError(throwable: Throwable?) {
        errorData.value = true
    }

    private fun AlertBO.toAlertVO(): AlertVO =
        AlertVO(id, title, body, time.formatGmtHourMinute(), url)

    private fun List<AlertBO>.toAlertVOs(): List<AlertVO> = map { it.toAlertVO() }

    private fun NotificationsBO.toNotificationsVO(): NotificationsVO =
        NotificationsVO(notifications.toAlertVOs(), updated.formatDayMonthYear(), datePublised, dateModified)

    override fun loadAlerts(url: String?) {
        // A null url starts no load.
        if (url != null) {
            // The load runs on an io thread and its result comes back on the main thread, where
            // LiveData values may be set directly. The disposable is kept so that onCleared can
            // cancel a pending load.
            disposables.add(alertsUseCase.getAlerts(url).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onNotificationsLoaded(it) },
                            { onLoadError(it) }))
        }
    }

    override fun getItems(): List<AlertVO> = alerts.value ?: emptyList()

    override fun getData(): LiveData<List<AlertVO>> = alerts

    override fun showNews(newsVO: NewsVO, position: Int) {
        // Uses link.url first, then link.href, and falls back to an empty string when both are
        // null.
        _urlWeb = newsVO.link.url ?: newsVO.link.href ?: ""
        this.title = newsVO.title
        this.position = position
        // The url and position are stored before the value is emitted, so an observer reacting to
        // WEBVIEW already sees them through getNewsUrl and trackPage.
        newsClick.value = ContentViewType.WEBVIEW
    }

    override fun getError(): LiveData<Boolean> = errorData

    override fun getLifecycle(): Lifecycle = lifecycle

    /**
     * Observing sources against this object's lifecycle keeps it active, so both source callbacks
     * run. An alerts update tracks the page without errors. An error flag of true tracks it with
     * errors, and false does nothing.
     */
    override fun bindTracking(trackingData: LiveData<OmnitureMetadataBuilder>) {
        val sources = MediatorLiveData<Boolean>()

        fun onAlertsLoaded(alerts: List<AlertVO>?) {
            observeWithTracking(false, trackingData)
        }

        fun onErrorChanged(error: Boolean?) {
            if (error == true) {
                observeWithTracking(true, trackingData)
            }
        }

        sources.addSource(alerts, ::onAlertsLoaded)
        sources.addSource(errorData, ::onErrorChanged)
        sources.observe(this, { onTrackingRemoved(sources, it) })
    }

    /**
     * Each call replaces the observer that an earlier call added to trackingData, so the page is
     * tracked once for each of its values, with the latest withErrors value.
     */
    private fun observeWithTracking(withErrors: Boolean, trackingData: LiveData<OmnitureMetadataBuilder>) {
        fun onDataChanged(state: OmnitureMetadataBuilder?) {
            trackPage(withErrors, state)
        }

        // removeObservers(this) removes every observer that this owner has on trackingData, not
        // just the one added by the previous call.
        trackingData.removeObservers(this)
        // A newly active observer receives the current value of trackingData if it has one, so
        // each re-registration tracks the page again with the latest withErrors value.
        trackingData.observe(this, ::onDataChanged)
    }

    override fun getNewsUrl(): String = _urlWeb


    private fun trackPage(withErrors: Boolean,
                          state: OmnitureMetadataBuilder?) {
        // Metadata starts empty with no defaults on each call, so an error state or item position
        // from an earlier call does not carry over.
        val metadata = OmnitureMetadataBuilder(OmnitureMetadataBuilder.DefaultsMode.NONE)

        if (state != null) {
            metadata.mergeFrom(state)
        }

        if (withErrors) {
            metadata.setErrorState()
        }


        // Puts the selected position between the last two sections of the page name
        if (position >= 0) {
            // pageName needs at least one ':'. For example, "home:alerts:list" with position 3
            // gives section "alerts", subSection "list" and the item position "alerts  |  3  |  list".
            val args = metadata.getPageName().toString().split(":")
            val section = args[args.size - 2]
            val subSection = args[args.size - 1]
            metadata.setItemPosition("$section  |  $position  |  $subSection")
        }

        // The same metadata sent to the tracker is then published to observers of getTrackedPage.
        omnitureMgr.trackScreen(metadata)
        trackPageLiveData.value = metadata
    }

    override fun getTrackedPage(): LiveData<OmnitureMetadataBuilder> = trackPageLiveData

    private fun onTrackingRemoved(sources: MediatorLiveData<Boolean>,
                                  ignored: Boolean?) {
        sources.removeObservers(this)
    }

    override fun onCleared() {
        // Cancels any load still running, so its callbacks cannot set LiveData after the view
        // model is cleared.
        disposables.clear()
        lifecycle.markState(Lifecycle.State.RESUMED)
        // Moving the registry to DESTROYED makes LiveData remove every observer bound to this
        // owner, including those on trackingData and the mediator.
        lifecycle.markState(Lifecycle.State.DESTROYED)
        super.onCleared()
    }
}
