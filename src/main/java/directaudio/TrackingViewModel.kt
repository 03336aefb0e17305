/*
 * Turns LiveData streams of screen metadata into screen-tracking calls, and republishes each
 * tracked value. The view model is its own LifecycleOwner and is moved to STARTED at construction.
 * That lets observers added in observeTracking receive values at once, without any UI lifecycle
 * behind them. trackData hands a stream to observeTracking, where each emission is rebuilt, sent
 * to the tracker and stored in screenData, which trackingResult exposes. onCleared ends the
 * lifecycle so the observers go away.
 */
package directaudio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.OmnitureMetadataBuilder
import app.analytics.OmnitureTracker
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class TrackingViewModel @Inject constructor(private val omnitureMgr: OmnitureTracker) : ViewModel(), LifecycleOwner {

    /**
     * CREATED then STARTED is the minimum state at which LiveData delivers values to observers of
     * this owner.
     */
    private val lifecycleRegistry = LifecycleRegistry(this).apply {
        this.markState(Lifecycle.State.CREATED)
        this.markState(Lifecycle.State.STARTED)
    }

    private val pendingData: MutableLiveData<OmnitureMetadataBuilder> = MutableLiveData()
    private var screenData: MutableLiveData<OmnitureMetadataBuilder> = MutableLiveData()
    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    private val disposables = CompositeDisposable()

    private fun observeTracking(isError: Boolean, tracker: LiveData<OmnitureMetadataBuilder?>) {
        // Replaces the observer that an earlier call added, so each value is tracked once.
        tracker.removeObservers(this)
        tracker.observe(this, { metadata ->

            val finalMetadata = OmnitureMetadataBuilder(OmnitureMetadataBuilder.DefaultsMode.NONE).apply {
                if (metadata != null) {
                    this.mergeFrom(metadata)
                }
                if (isError) {
                    this.setErrorState()
                }
            }
            omnitureMgr.trackScreen(finalMetadata)
            screenData.value = finalMetadata
        })
    }

    fun getCurrentDate(): String {
        // Produces a two-digit day and month and a four-digit year, separated by space, hyphen,
        // space.
        val sdf = SimpleDateFormat("dd - MM - yyyy", Locale("es", "SPAIN"))
        return sdf.format(Date())
    }

    fun sendPendingTracking() {
       omnitureMgr.trackPlayerRedirect()
    }

    fun trackData(trackingData: LiveData<OmnitureMetadataBuilder?>, isError: Boolean) {
        observeTracking(isError, trackingData)
    }

    override fun onCleared() {
        disposables.clear()
        disposables.dispose()
        // Reaching DESTROYED makes LiveData drop every observer registered with this owner.
        lifecycleRegistry.markState(Lifecycle.State.RESUMED)
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
        super.onCleared()
    }

    val trackingResult: LiveData<OmnitureMetadataBuilder>
        get() = screenData

}
