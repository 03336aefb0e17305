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
import analytics.AnalyticsTab
import app.util.setValueIfChanged
import javax.inject.Inject

class MainViewModel @Inject constructor(
    initialConfigUseCase: InitialConfigUseCase,
    mainUseCase: MainUseCase,
    playerUseCase: PlayerUseCase,
    googleAdvertisingIdUseCase: AdvertisingIdProvider,
    @SuppressLint("StaticFieldLeak") private val appContext: Context
) : ViewModel(), MainTabsContract, LifecycleOwner {

    private val googleAdvertisingIdUseCase = googleAdvertisingIdUseCase
    private val initialConfigUseCase: InitialConfigUseCase = initialConfigUseCase
    private val mainUseCase = mainUseCase
    private val playerUseCase = playerUseCase

    private val lifecycleRegistry = LifecycleRegistry(this)

    private var disposables = CompositeDisposable()

    private val error = MutableLiveData<ViewError?>()

    private var playerState: OmnitureMetadataBuilder? = null

    // LIVE DATA AUDIO MAIN
    private val mainDirectAudio = MutableLiveData<MainDirectAudioVO>()
    // LIVE DATA AUDIO MAIN

    private val tabs = MutableLiveData<TabsVO>()

    private val selectedTabType = MutableLiveData<MainTabSectionType>()
    private val tabTypeChanged = MutableLiveData<MainTabSectionType>()
    private val selectedIndex = MutableLiveData<Int>()
    private val typeSelection = MutableLiveData<MainTabSectionType>()

    private val pendingState = MutableLiveData<Any?>()
    private val shareLiveData = MutableLiveData<OmnitureMetadataBuilder>()

    init {
        // This ViewModel is its own LifecycleOwner. Walking the registry up through CREATED to
        // STARTED at construction makes observers bound to it active straight away.
        lifecycleRegistry.markState(Lifecycle.State.CREATED)
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onPause() {
        error.value = ViewError.ERROR
    }

    /**
     * Stored as given and returned unchanged by getTabNavigator.
     */
    override fun setTabNavigator(value: OmnitureMetadataBuilder) {
        playerState = value
    }

    override fun setTabPosition(i: Int) {
        // The index must lie within listTabs. Before tabs load, nothing is emitted.
        tabs.value?.listTabs?.get(i)?.type?.let {
            tabTypeChanged.value = it
        }
    }

    /**
     * Steps in order: look up the audio section, load its direct audio from the section url, then
     * pair it with the advertising id. Both sources must emit, and a null url fails the chain. Any
     * failure sets error.
     */
    override fun refreshTabs() {
        disposables.add(
            mainUseCase.getSectionByType(
                AnalyticsTab.TAB_DIRECT_AUDIO
            )
                .subscribeOn(Schedulers.io())
                .flatMap { section ->
                    playerUseCase
                        .getDirectAudio(section.url!!)
                }
                .zipWith(googleAdvertisingIdUseCase.getAdvertisingId()) { directAudio, googleAdvertisingId ->
                    buildDirectAudio(directAudio, googleAdvertisingId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { directAudio ->
                        mainDirectAudio.value = directAudio
                    },
                    { error ->
                        error.printStackTrace()
                        // The lambda parameter shadows the field, so the qualifier is needed to
                        // reach the LiveData.
                        this@MainViewModel.error.value = ViewError.ERROR
                    }
                )

        )
    }

    private fun buildVideo(video: VideoBO, googleAdvertisingId: String): VideoVO {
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
        return MainDirectAudioVO(
            "",
            directAudio.mediaItem.source,
            directAudio.imgUrl,
            directAudio.title,
            directAudio.description,
            2131230979,
            2131230817,
            2131230815,
            2131230816,
            appContext.getString(2131820579),
            directAudio.title,
            appContext.getString(2131820772),
            buildVideo(directAudio.mediaItem, googleAdvertisingId)
        )
    }

    override fun onCleared() {
        disposables.clear()
        // Going to DESTROYED makes LiveData drop every observer registered against this owner.
        // This runs after the subscriptions are handled, so no late result is delivered.
        lifecycleRegistry.markState(Lifecycle.State.RESUMED)
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
    }

    /**
     * This exposes the type last passed to openSection.
     */
    override fun observeError() = typeSelection

    /**
     * This exposes error: onPause and failed loads set ERROR, and clearTabs resets it to null.
     */
    override fun observeLoading() = error

    override fun clearTabs() {
        error.value = null
    }

    override fun scrollToTab(i: Int) {
        // The index is stored even when no tabs are loaded, so getCurrentTab sees it later.
        selectedIndex.value = i
        tabs.value?.listTabs?.get(i)?.type?.let { type ->
            setTabType(type)
        }
    }

    override fun openSection(type: MainTabSectionType) {
        typeSelection.value = type
    }

    /**
     * Publishes a new analytics builder for the current tab through observeTabs. It relies on the
     * same preconditions as getCurrentTab.
     */
    override fun onResume() {
        getCurrentTab()?.let { tab ->
            shareLiveData.value = OmnitureMetadataBuilder(OmnitureMetadataBuilder.DefaultsMode.FIXED_DEFAULT)
                .setSectionPath(tab.title)
                .setSection(tab.title)
        }
    }

    override fun getTabNavigator(): OmnitureMetadataBuilder? {
        return playerState
    }

    override fun getCurrentTab(): TabVO? {
        // Precondition: scrollToTab must have set selectedIndex, or the !! throws. The index must
        // also lie within listTabs. If no tabs are loaded yet, this returns null.
        return tabs.value?.listTabs?.get(selectedIndex.value!!)
    }

    override fun observeSections(): LiveData<TabsVO> {
        disposables.add(

            initialConfigUseCase.getInitialConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { initialConfig ->
                        val allTabs = initialConfig.menuList.sections
                        // This local shadows the tabs field, hence the qualifier when publishing.
                        val tabs =
                            arrayListOf<TabVO>()
                        // Each tab keeps its position in the section list. Sub tabs are numbered
                        // from 0 within their parent, so a parent's second sub tab gets 1.
                        allTabs.forEachIndexed { index, it ->
                            tabs.add(
                                TabVO(
                                    it.name,
                                    MainTabSectionType.valueOf(it.type.name),
                                    it.sections?.let { tabs ->
                                        val subTabs =
                                            arrayListOf<TabVO>()
                                        tabs.forEachIndexed { index2, that ->
                                            subTabs.add(
                                                TabVO(
                                                    that.name,
                                                    MainTabSectionType.valueOf(that.type.name),
                                                    null,
                                                    that.url,
                                                    index2
                                                )
                                            )
                                        }
                                        // A section with null sections gets null sub tabs, not an
                                        // empty TabsVO.
                                        TabsVO(subTabs)
                                    },
                                    it.url,
                                    index
                                )
                            )
                        }
                        this@MainViewModel.tabs.setValueIfChanged(TabsVO(tabs))
                    },
                    { error ->
                        error.printStackTrace()
                        this@MainViewModel.error.value = ViewError.ERROR
                    }
                )

        )
        // The LiveData is returned at once and filled asynchronously. Each call adds another
        // subscription to disposables.
        return tabs
    }

    override fun observeTabBadges() = selectedTabType

    override fun observeTabs() = shareLiveData

    override fun observeNavigation() = tabTypeChanged

    override fun observeSelectedTab() = mainDirectAudio

    fun setTabType(type: MainTabSectionType) {
        this.selectedTabType.value = type
    }

    enum class ViewError {
        ERROR
    }
}
