/*
 * Builds a screen for a live audio stream: it shows player info and programme progress from
 * activity-scoped view models, and starts a background audio service whose config carries
 * analytics plugins. When observeDirectAudio delivers an item, the fragment keeps it locally and
 * asks for tab metadata. Each tab metadata emission then replaces the running Rx stream. That
 * stream waits for tab metadata and user metadata, builds a tracking plugin and a comscore plugin,
 * wraps them in an AudioServiceConfig and starts playback. All disposables share one
 * CompositeDisposable, which is cleared before each rebuild and on detach.
 */
package directaudio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import analytics.ComscoreHelper
import app.analytics.ComscoreParams
import app.analytics.OmnitureMetadataBuilder
import app.analytics.OmnitureTracker
import app.injection.DirectAudioViewModel
import app.logging.Logger
import app.util.ProgrammeWindow
import app.util.TimeFormatter
import app.util.loadImage
import app.util.openUrlInBrowser
import app.util.openUrlWithFallback
import com.comscore.streaming.ContentType
import com.velrilix.lasexta.R
import com.velrilix.lasexta.databinding.DirectAudioBinding
import com.velrilix.lasexta.entity.MainDirectAudioVO
import com.velrilix.lasexta.entity.MainTabSectionType
import com.velrilix.lasexta.entity.PlayerDirectAudioVO
import com.velrilix.lasexta.entity.VideoVO
import com.velrilix.lasexta.ui.main.MainActivity
import com.velrilix.lasexta.ui.main.MainTabsContract
import com.velrilix.lasexta.ui.main.MainViewModel
import com.devbrackets.android.exomedia.data.AudioBroadcastActions
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.AudioPlayConfig
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.devbrackets.android.exomedia.service.plugins.ComscorePlugin
import com.devbrackets.android.exomedia.service.plugins.PluginBase
import com.devbrackets.android.exomedia.service.plugins.TrackingPlugin
import dagger.android.support.DaggerFragment
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tracking.LaunchData

/**
 * Built through newInstance with no arguments. The view models it uses are assigned in
 * onViewCreated, so every method that reads them must run after that point.
 */
class DirectAudioFragment : DaggerFragment() {

    /**
     * Used for all three ViewModelProvider lookups, so each view model is shared with anything
     * else that asks the same activity for that class.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Builds the comscore parameter set for createComscorePlugin, either from the item's comscore
     * data or from its live flag and duration alone.
     */
    @Inject
    lateinit var comscoreMgr: ComscoreParams
    /**
     * Supplies event metadata, the user metadata stream, lastMetadata and the playback events that
     * end up inside each TrackingPlugin.
     */
    @Inject
    lateinit var omnitureMgr: OmnitureTracker

    /**
     * These three lateinit fields stay unset until onViewCreated, which is why onHiddenChanged
     * catches UninitializedPropertyAccessException.
     */
    private lateinit var presenter: TrackingViewModel
    private lateinit var audioBackgroundPresenter: DirectAudioViewModel
    private lateinit var mainPresenter: MainTabsContract

    /**
     * Holds the current stream subscription and every user metadata subscription made inside it.
     * clear disposes them but keeps the container usable, so later streams can still be added
     * after onDetach.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: DirectAudioBinding

    /**
     * Produces one config for each plugin list emitted, and every config reaching the subscriber
     * in onViewCreated calls AudioService.start again.
     */
    private fun buildDirectAudioStream(
        vo: MainDirectAudioVO
    ): Observable<AudioServiceConfig> =
        createPluginObservable(vo.mediaItem)
            .map { buildAudioServiceItem(vo, it) }

    private fun buildAudioServiceItem(
        vo: MainDirectAudioVO,
        pluginAbstractInfoList: List<PluginBase>
    ): AudioServiceConfig {
        // The media item is always flagged live and enabled, with id, artwork and stream URL taken
        // straight from the VO.
        val item = MediaItemBasic(vo.videoId, vo.artworkUrl, vo.streamingUrl).apply {
            setLive(true)
            setTitle(vo.title)
            setSubtitle(vo.secondTitle)
            setEnabled(true)
        }

        // Notification icons and texts come from the VO. The plugin list is passed on in the order
        // collectPlugins built it.
        return AudioServiceConfig.Builder(item)
            .setSmallIcon(vo.smallIcon)
            .setCloseIcon(vo.closeIcon)
            .setPauseIcon(vo.pauseIcon)
            .setPlayIcon(vo.playIcon)
            .setActivity(MainActivity::class.java)
            .setTitle(vo.titleNotification)
            .setCloseDrawable(R.drawable.ic_service_round_close_24_white)
            .setSubtitle(vo.subTitleNotification)
            .setCloseText(vo.closeTextNotification)
            .showCloseAction()
            .showStopControls()
            .setPlugins(pluginAbstractInfoList)
            .build()
    }

    /**
     * A new plugin is built on every stream emission, and the params branch depends only on
     * whether mediaItem.comscore is null. The content type is set to the same constant whatever
     * mediaItem.live says.
     */
    private fun createComscorePlugin(mediaItem: VideoVO): PluginBase =
        ComscorePlugin().apply {
            setLibraryVersion(ComscoreHelper.getLibraryVersion())
            setParams(
                if (mediaItem.comscore != null) {
                    comscoreMgr.buildComscoreParams(
                        mediaItem.comscore,
                        mediaItem.live,
                        mediaItem.duration
                    )
                } else {
                    comscoreMgr.buildFallbackParams(
                        mediaItem.live,
                        mediaItem.duration
                    )
                }
            )
            setContentType(ContentType.LONG_FORM_ON_DEMAND)
        }

    /**
     * Observable.create defers the work. Nothing observes tab metadata until the stream is
     * subscribed in onViewCreated, and each subscription registers its own observer.
     */
    private fun observeOmnitureData(
        mediaItem: VideoVO
    ): Observable<TrackingPlugin> =
        Observable.create { emitter ->
            subscribeOmnitureEmitter(mediaItem, emitter)
        }

    private fun subscribeOmnitureEmitter(
        vo: VideoVO,
        emitter: ObservableEmitter<TrackingPlugin>
    ) {

        // The observer is tied to viewLifecycleOwner and removed when the stream is disposed.
        // Every observeTabMetadata emission builds analytics again and can push another item into the
        // same emitter, so this Observable may emit many times.
        val observer = Observer<OmnitureMetadataBuilder?> { builder ->

                buildOmnitureAnalytics(vo, emitter, builder)
            }
        mainPresenter.observeTabMetadata().observe(viewLifecycleOwner, observer)
        emitter.setCancellable { mainPresenter.observeTabMetadata().removeObserver(observer) }
    }

    private fun buildOmnitureAnalytics(
        vo: VideoVO,
        emitter: ObservableEmitter<TrackingPlugin>,
        baseBuilder: OmnitureMetadataBuilder?
    ) {
        // A null builder from observeTabMetadata returns without emitting. The stream then waits for the
        // next tabs emission.
        val builder = baseBuilder?.let {
            // Later mergeFrom and setter calls act on this new ALL_DEFAULT instance rather than on
            // the one observeTabMetadata delivered.
            OmnitureMetadataBuilder(
                OmnitureMetadataBuilder.DefaultsMode.ALL_DEFAULT
            ).mergeFrom(it)
        } ?: return

        // Without omniture data on the VO, the event metadata merge is skipped and only the fixed
        // values below are applied.
        vo.omniture?.let {
            builder.mergeFrom(omnitureMgr.buildEventMetadata(builder, it, vo.live))
        }

        // These fixed values are written after the event metadata merge, so they override any
        // matching fields it brought in. The duration is formatted by timeToHHMM.
        builder.setSourceChannel("directo")
            .setDuration(TimeFormatter.timeToHHMM(vo.duration))
            .setSessionId("Directo")
            .setNetworkType("no aplica")
            .setPlatform("no aplica")

        // Each observeUserMetadata emission produces a new plugin for the emitter. An error is
        // forwarded and terminates the Observable built in observeOmnitureData. The subscription
        // is disposed with the stream, when the next one is built or the fragment detaches.
        disposables.add(omnitureMgr.observeUserMetadata()
            .flatMap { metadata ->
                applyOmnitureConfig(builder, vo, metadata)
            }
            .subscribe({ analytics ->

                val result = TrackingPlugin().apply {
                    setEnabled(true)
                    setTrackingData(analytics)
                }

                emitter.onNext(result)

            }, { error ->
                emitter.onError(error)
            }))
    }

    /**
     * Mutates the builder that buildOmnitureAnalytics shares across user metadata emissions, so
     * each emission merges into the same instance on top of earlier merges before
     * createPlaybackEvents reads it.
     */
    private fun applyOmnitureConfig(
        builder: OmnitureMetadataBuilder,
        vo: VideoVO,
        metadata: OmnitureMetadataBuilder
    ): Observable<LaunchData> {
        // The user metadata is merged before the previous page name is set. The name comes from
        // lastMetadata and may be null.
        builder.mergeFrom(metadata).setPreviousPageName(
            omnitureMgr.lastMetadata?.getPreviousPageName()
        )

        return omnitureMgr.createPlaybackEvents(
            builder, vo.live, vo.duration
        )
    }

    /**
     * Each TrackingPlugin emission becomes a complete plugin list, so the comscore plugin is
     * rebuilt alongside every new tracking plugin.
     */
    private fun createPluginObservable(
        mediaItem: VideoVO
    ): Observable<List<PluginBase>> =
        observeOmnitureData(mediaItem)
            .map { omniturePlugin ->
                collectPlugins(mediaItem, omniturePlugin)
            }

    /**
     * The tracking plugin always comes first. If createComscorePlugin throws, the error is logged
     * and the list goes out without it instead of failing the stream.
     */
    private fun collectPlugins(
        vo: VideoVO,
        omniturePlugin: TrackingPlugin
    ): List<PluginBase> {
        val list = mutableListOf<PluginBase>()

        try {
            list.add(omniturePlugin)
        } catch (e: Exception) {
            Logger.logError(e)
        }

        try {
            list.add(createComscorePlugin(vo))
        } catch (e: Exception) {
            Logger.logError(e)
        }

        return list
    }

    /**
     * Sets the open-app message and click handler and hides the player. onViewCreated calls
     * setVisibilityState(false) right after this, which switches the player from INVISIBLE to
     * GONE.
     */
    private fun initBindingViews() {
        val coordinator = binding.layoutOpenApp

        coordinator.tvOpenAppMessage.text = resources.getString(
            R.string.directo_don_como_te_va
        )

        binding.layoutPlayer.visibility = View.INVISIBLE

        coordinator.btnOpenApp.setOnClickListener { onOpenButtonClick(it) }
    }

    /**
     * sendPendingTracking runs only if opening in the browser did not throw. Otherwise the same
     * URL is retried through openUrlWithFallback after logging.
     */
    private fun onOpenButtonClick(view: View) {
        try {
            activity?.openUrlInBrowser(
                "player://www.player.example/directos/channel"
            )

            presenter.sendPendingTracking()
        } catch (e: Exception) {

            Logger.logException(e)

            activity?.openUrlWithFallback(
                "player://www.player.example/directos/channel"
            )
        }
    }

    /**
     * PLAY does not start the service here. It goes through mainPresenter.loadDirectAudio, while
     * STOP and CLOSE act on AudioService directly.
     */
    private fun handleAudioAction(data: DirectAudioViewModel.PlayerAction?) {
        when (data) {
            DirectAudioViewModel.PlayerAction.PLAY -> mainPresenter.loadDirectAudio()
            DirectAudioViewModel.PlayerAction.STOP ->
                AudioService.stop(requireContext())
            DirectAudioViewModel.PlayerAction.CLOSE ->
                AudioService.close(requireContext())
            null -> Unit
        }
    }

    /**
     * The first element is a broadcast action. Paused and stopped both deactivate the button, and
     * any other action leaves it unchanged.
     */
    private fun updatePlayingState(pair: Pair<String, String?>) {
        when (pair.first) {
            AudioBroadcastActions.getStatePausedAction() ->
                binding.btnPlayPause.isActivated = false
            AudioBroadcastActions.getStatePlayingAction() ->
                binding.btnPlayPause.isActivated = true
            AudioBroadcastActions.getStateStoppedAction() ->
                binding.btnPlayPause.isActivated = false
        }
    }

    /**
     * The date shown is whatever presenter.getCurrentDate returns now. postProgressUpdate
     * refreshes it on every progress tick.
     */
    private fun bindPlayerInfo(data: PlayerDirectAudioVO) {
        binding.tvTitle.text = data.title
        binding.tvDescription.text = data.description
        binding.ivPlayerHeader.loadImage(data.imgUrl)
        binding.tvCurrentDate.text = presenter.getCurrentDate()

    }

    /**
     * A null window leaves the previous texts and progress in place.
     */
    private fun bindAudioState(window: ProgrammeWindow?) {
        if (window != null) {

            binding.tvAudioTitle.text = window.title
            binding.tvAudioSubtitle.text = window.subtitle
            binding.progressAudio.max = window.duration
            binding.progressAudio.progress = window.position

            // The progress listener is attached on the UI thread because its callback writes to
            // views.
            activity?.runOnUiThread {
                postProgressUpdate(window)
            }
        }
    }

    /**
     * Assigning progressListener on the window object replaces any listener set there before, so
     * repeated calls for the same window leave one active listener.
     */
    private fun postProgressUpdate(window: ProgrammeWindow) {

        window.progressListener = object : ProgrammeWindow.ProgressListener {
            override fun onProgress(progress: Long) {
                binding.tvCurrentDate.text = presenter.getCurrentDate()
                // The bar is set from window.position, not from the progress argument. The
                // listener is then expected to update that field before each tick.
                binding.progressAudio.progress = window.position
                // While the button is not activated, every progress tick calls reloadIfOver.
                if (!binding.btnPlayPause.isActivated) audioBackgroundPresenter.reloadIfOver()
            }
        }
    }

    /**
     * Kept as one field so the removeObserver call in onTabChanged matches the instance registered
     * earlier.
     */
    private val directAudioErrorObserver = Observer<Boolean> { onDirectAudioError(it) }

    /**
     * Only TAB_DIRECT_AUDIO registers the observer, and it is bound to the view lifecycle. Each
     * selection registers it anew, once, so it gets the current value again.
     */
    private fun onTabChanged(type: MainTabSectionType) {
        if (type == MainTabSectionType.TAB_DIRECT_AUDIO) {
            audioBackgroundPresenter.getError().removeObserver(directAudioErrorObserver)
            audioBackgroundPresenter.getError().observe(
                viewLifecycleOwner,
                directAudioErrorObserver
            )
        }
    }

    /**
     * Passes the tab metadata LiveData itself, not a value, together with the error flag.
     */
    private fun onDirectAudioError(isError: Boolean) {
        presenter.trackData(mainPresenter.observeTabMetadata(), isError)
    }

    /**
     * Every start uses the same fixed AudioPlayConfig, whatever the config contains.
     */
    private fun playAudioItem(config: AudioServiceConfig) =
        AudioService.start(
            requireContext(),
            config,
            AudioPlayConfig(0, 0, 1F)
        )

    /**
     * Both null and false show the placeholder, and only true shows the player.
     */
    private fun setVisibilityState(show: Boolean?) {
        if (show == true) {
            binding.layoutPlayer.visibility = View.VISIBLE
            binding.layoutPlaceholder.visibility = View.GONE
        } else {
            binding.layoutPlayer.visibility = View.GONE
            binding.layoutPlaceholder.visibility = View.VISIBLE
        }
    }

    /**
     * The button state flips at once without waiting for the service. updatePlayingState later
     * sets it from the status the service reports.
     */
    private fun onPlayPauseClick(view: View) {
        if (binding.btnPlayPause.isActivated) {
            audioBackgroundPresenter.stop()
            binding.btnPlayPause.isActivated = false
        } else {
            audioBackgroundPresenter.play()
            binding.btnPlayPause.isActivated = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // binding is assigned only here, so every view access in this class depends on
        // onCreateView having run.
        binding = DirectAudioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Disposing here also ends any live stream, so its emitter cancellable removes the inner
        // tab metadata observer.
        disposables.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Progress runs only while the fragment is visible. A call before onViewCreated reaches
        // the catch because audioBackgroundPresenter is still unset.
        try {
            if (!hidden) {
                audioBackgroundPresenter.startProgress()
            } else {
                audioBackgroundPresenter.stopProgress()
            }
        } catch (e: UninitializedPropertyAccessException) {
            Logger.logException(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three view models are scoped to the activity, not the fragment, so their state
        // outlives this view.
        activity?.let {
            presenter = ViewModelProvider(it, viewModelFactory)
                .get(TrackingViewModel::class.java)
            audioBackgroundPresenter = ViewModelProvider(it, viewModelFactory)
                .get(DirectAudioViewModel::class.java)
            mainPresenter = ViewModelProvider(requireActivity(), viewModelFactory)
                .get(MainViewModel::class.java)
        }

        /**
         * build audio with the received direct audio values
         */
        var currentAudio: MainDirectAudioVO? = null

        // currentAudio is a local captured by both observers below. Null deliveries are ignored,
        // so the last non-null item stays in use.
        mainPresenter.observeDirectAudio().observe(
            viewLifecycleOwner,
            Observer<MainDirectAudioVO> {
                it?.let { audioVO ->
                    currentAudio = audioVO
                    mainPresenter.updateTabMetadata()
                }
            })

        // Nothing plays until observeDirectAudio has supplied an item. Clearing first keeps only
        // one stream subscription alive, so an older stream can no longer start playback.
        mainPresenter.observeTabMetadata().observe(
            viewLifecycleOwner,
            { builder ->
                currentAudio?.let { audioVO ->
                    disposables.clear()
                    // A stream error is only printed and the subscription ends. Playback resumes
                    // only when the tab metadata observer rebuilds the stream on its next
                    // emission.
                    disposables.add(buildDirectAudioStream(audioVO).subscribe(
                        {
                            playAudioItem(it)
                        }, {
                            it.printStackTrace()
                        })
                    )
                }
            }
        )

        /**
         * Handles the audio player actions
         */
        audioBackgroundPresenter.getPlayerAction().observe(
            viewLifecycleOwner,
            ::handleAudioAction
        )

        /**
         * Updates the play/pause button depending on the service state
         */
        audioBackgroundPresenter.getStatus()
            .observe(viewLifecycleOwner, ::updatePlayingState)

        /**
         * Binds the audio info in the view
         */
        audioBackgroundPresenter.getDirectAudio()
            .observe(viewLifecycleOwner, ::bindPlayerInfo)

        /**
         * Binds the playing audio info in the view
         */
        audioBackgroundPresenter.getProgrammeWindow()
            .observe(viewLifecycleOwner, ::bindAudioState)

        /**
         * Set Visibility depending on the received state: the player once the programme loaded
         * without error
         */
        audioBackgroundPresenter.getError()
            .observe(viewLifecycleOwner) { error -> setVisibilityState(error == false) }
        // reloadIfOver runs before startProgress. Both run after every observer is registered, so the
        // observers receive what these calls publish.
        audioBackgroundPresenter.reloadIfOver()
        audioBackgroundPresenter.startProgress()

        //  Click Play/Pause BTN
        binding.btnPlayPause.setOnClickListener(::onPlayPauseClick)

        AudioService.state(requireContext())

        // This runs before any LiveData delivery, because observers registered above receive
        // values only once the view lifecycle is started.
        initBindingViews()

        //Default visibility
        setVisibilityState(false)

        //Direct audio tab selection
        mainPresenter.observeSelectedTab().observe(
            viewLifecycleOwner,
            ::onTabChanged
        )

        // Null screen data is skipped, so the screen metadata is set only for real values.
        presenter.trackingResult.observe(viewLifecycleOwner) { it?.let(mainPresenter::setScreenMetadata) }
    }

    companion object {

        /**
         * Takes no arguments, so all of the fragment's data comes from the activity-scoped view
         * models.
         */
        fun newInstance() = DirectAudioFragment()
    }
}
