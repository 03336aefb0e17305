/*
 * Backs the main screen. It loads the menu from the initial config into tabs, tracks the selected
 * and reselected tab, the opened section and the analytics metadata, and loads the live direct
 * audio item. Use case results are fetched on the io scheduler, mapped into VO objects and posted
 * to MutableLiveData on the main thread, where the UI reads them through the observe methods. The
 * ViewModel is its own LifecycleOwner: it is started in init and destroyed in onCleared. Tab
 * lookups only resolve once observeSections has delivered tabs, and getCurrentTab also needs an
 * earlier selectTabAt.
 */
package com.velrilix.lasexta.ui.main

import app.analytics.OmnitureMetadataBuilder
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.lasexta.R
import com.velrilix.lasexta.entity.MainDirectAudioVO
import com.velrilix.lasexta.entity.MainTabSectionType
import com.velrilix.lasexta.entity.TabVO
import com.velrilix.lasexta.entity.TabsVO
import com.velrilix.lasexta.entity.VideoVO
import com.velrilix.lasexta.usecase.entity.DirectAudioBO
import com.velrilix.lasexta.usecase.entity.VideoBO
import app.config.AdvertisingIdProvider
import app.config.InitialConfigUseCase
import app.config.MainUseCase
import app.config.PlayerUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import analytics.SectionType
import app.util.setValueIfChanged
import javax.inject.Inject

class MainViewModel @Inject constructor(
    private val initialConfigUseCase: InitialConfigUseCase,
    private val mainUseCase: MainUseCase,
    private val playerUseCase: PlayerUseCase,
    private val advertisingIdProvider: AdvertisingIdProvider,
    @SuppressLint("StaticFieldLeak") private val appContext: Context
) : ViewModel(), MainTabsContract, LifecycleOwner {

    /**
     * Lifecycle exposed by getLifecycle; observers bound to this owner are active from
     * construction until onCleared.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Holds every subscription started by loadDirectAudio and observeSections, so onCleared can
     * cancel results that are still pending.
     */
    private var disposables = CompositeDisposable()

    /**
     * ERROR after showError or a failed load; null once clearError runs.
     */
    private val error = MutableLiveData<ViewError?>()

    private var screenMetadata: OmnitureMetadataBuilder? = null

    // LIVE DATA AUDIO MAIN
    private val mainDirectAudio = MutableLiveData<MainDirectAudioVO>()
    // LIVE DATA AUDIO MAIN

    private val tabs = MutableLiveData<TabsVO>()

    private val selectedTabType = MutableLiveData<MainTabSectionType>()
    /**
     * Kept apart from selectedTabType so observers can tell a tap on the current tab from a tab
     * change.
     */
    private val reselectedTabType = MutableLiveData<MainTabSectionType>()
    /**
     * Index last passed to selectTabAt; getCurrentTab reads it with !!.
     */
    private val selectedIndex = MutableLiveData<Int>()
    private val openedSection = MutableLiveData<MainTabSectionType>()

    private val pendingState = MutableLiveData<Any?>()
    private val tabMetadata = MutableLiveData<OmnitureMetadataBuilder>()

    init {
        // Stepping through CREATED to STARTED makes observers that use this owner receive values
        // at once.
        lifecycleRegistry.markState(Lifecycle.State.CREATED)
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun showError() {
        error.value = ViewError.ERROR
    }

    /**
     * Stored as given and returned unchanged by getScreenMetadata.
     */
    override fun setScreenMetadata(value: OmnitureMetadataBuilder) {
        screenMetadata = value
    }

    override fun reselectTabAt(position: Int) {
        // get throws if position lies outside listTabs; if tabs have not loaded yet, nothing is
        // emitted.
        tabs.value?.listTabs?.get(position)?.type?.let {
            reselectedTabType.value = it
        }
    }

    override fun loadDirectAudio() {
        // Finds the TAB_DIRECT_AUDIO section, fetches its audio by URL, pairs it with the
        // advertising ID and builds the VO. If url is null, the !! throws inside flatMap, and Rx
        // routes that to the error handler, which sets ERROR.
        disposables.add(
            mainUseCase.getSectionByType(
                SectionType.TAB_DIRECT_AUDIO
            )
                .subscribeOn(Schedulers.io())
                .flatMap { section ->
                    playerUseCase
                        .getDirectAudio(section.url!!)
                }
                .zipWith(advertisingIdProvider.getAdvertisingId()) { directAudio, googleAdvertisingId ->
                    buildDirectAudio(directAudio, googleAdvertisingId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { directAudio ->
                        mainDirectAudio.value = directAudio
                    },
                    { error ->
                        error.printStackTrace()
                        // Qualified because the lambda parameter named error shadows the field.
                        this@MainViewModel.error.value = ViewError.ERROR
                    }
                )

        )
    }

    private fun buildVideo(video: VideoBO, googleAdvertisingId: String): VideoVO {
        // Copies each field of the BO in order and appends the advertising ID as the last
        // argument.
        return VideoVO(
            video.id,
            video.imgThumb,
            video.imgPoster,
            video.live,
            video.autoplay,
            video.source,
            video.omniture,
            video.comscore,
            video.freewheel,
            video.duration,
            video.title,
            video.description,
            googleAdvertisingId
        )
    }

    // Builds the live audio item shown in the main screen, with its player resources
    private fun buildDirectAudio(directAudio: DirectAudioBO, googleAdvertisingId: String): MainDirectAudioVO {
        // directAudio.title is passed twice, once with the item fields and again after the
        // notification title string, and mediaItem supplies both the source and the nested
        // VideoVO.
        return MainDirectAudioVO(
            "",
            directAudio.mediaItem.source,
            directAudio.imgUrl,
            directAudio.title,
            directAudio.description,
            R.drawable.ic_notification_small,
            R.drawable.ic_notification_close,
            R.drawable.ic_notification_pause,
            R.drawable.ic_notification_play,
            appContext.getString(R.string.notification_title),
            directAudio.title,
            appContext.getString(R.string.notification_close),
            buildVideo(directAudio.mediaItem, googleAdvertisingId)
        )
    }

    override fun onCleared() {
        // Disposes pending loads so no result is posted after the ViewModel is gone.
        disposables.clear()
        lifecycleRegistry.markState(Lifecycle.State.RESUMED)
        // DESTROYED removes any LiveData observers bound to this owner.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
    }

    override fun observeOpenedSection() = openedSection

    /**
     * This exposes error: showError and failed loads set ERROR, and clearError resets it to null.
     */
    override fun observeError() = error

    override fun clearError() {
        error.value = null
    }

    override fun selectTabAt(position: Int) {
        // Stored before the lookup, so the index is kept even when tabs are not loaded yet.
        selectedIndex.value = position
        tabs.value?.listTabs?.get(position)?.type?.let { type ->
            setTabType(type)
        }
    }

    override fun openSection(type: MainTabSectionType) {
        openedSection.value = type
    }

    /**
     * Publishes a new analytics builder for the current tab through observeTabMetadata. It relies on the
     * same preconditions as getCurrentTab.
     */
    override fun updateTabMetadata() {
        // Nothing is published when getCurrentTab returns null; the tab title fills both the
        // section path and the section.
        getCurrentTab()?.let { tab ->
            tabMetadata.value = OmnitureMetadataBuilder(OmnitureMetadataBuilder.DefaultsMode.FIXED_DEFAULT)
                .setSectionPath(tab.title)
                .setSection(tab.title)
        }
    }

    override fun getScreenMetadata(): OmnitureMetadataBuilder? {
        return screenMetadata
    }

    override fun getCurrentTab(): TabVO? {
        // Precondition: selectTabAt must have set selectedIndex, or the !! throws. The index must
        // also lie within listTabs. If no tabs are loaded yet, this returns null.
        return tabs.value?.listTabs?.get(selectedIndex.value!!)
    }

    /**
     * Each call starts a new config load and adds another subscription, but it always returns the
     * same LiveData, whose value arrives later on the main thread.
     */
    override fun observeSections(): LiveData<TabsVO> {
        disposables.add(

            initialConfigUseCase.getInitialConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { initialConfig ->
                        val allTabs = initialConfig.menuList.sections
                        val tabs =
                            arrayListOf<TabVO>()
                        // Each section becomes a TabVO whose index is its position in the menu
                        // list. For example, the third section gets index 2.
                        allTabs.forEachIndexed { index, section ->
                            tabs.add(
                                TabVO(
                                    section.name,
                                    MainTabSectionType.valueOf(section.type.name),
                                    section.sections?.let { subSections ->
                                        val subTabs =
                                            arrayListOf<TabVO>()
                                        // Sub-sections are numbered from 0 within their parent,
                                        // and a section with null sections gets null sub-tabs.
                                        subSections.forEachIndexed { subIndex, subSection ->
                                            subTabs.add(
                                                TabVO(
                                                    subSection.name,
                                                    MainTabSectionType.valueOf(subSection.type.name),
                                                    null,
                                                    subSection.url,
                                                    subIndex
                                                )
                                            )
                                        }
                                        TabsVO(subTabs)
                                    },
                                    section.url,
                                    index
                                )
                            )
                        }
                        // This is the LiveData field, not the local list also named tabs.
                        this@MainViewModel.tabs.setValueIfChanged(TabsVO(tabs))
                    },
                    { error ->
                        error.printStackTrace()
                        // Same shadowing as in loadDirectAudio: error here is the Throwable, so
                        // the field needs qualifying.
                        this@MainViewModel.error.value = ViewError.ERROR
                    }
                )

        )
        // Returned at once, before the load above completes.
        return tabs
    }

    override fun observeSelectedTab() = selectedTabType

    override fun observeTabMetadata() = tabMetadata

    override fun observeReselectedTab() = reselectedTabType

    override fun observeDirectAudio() = mainDirectAudio

    /**
     * Called by selectTabAt once a tab type is found; callers may also set the type directly.
     */
    fun setTabType(type: MainTabSectionType) {
        this.selectedTabType.value = type
    }

    /**
     * Its only value, ERROR, is paired with null in the error LiveData to mean no error.
     */
    enum class ViewError {
        ERROR
    }
}
