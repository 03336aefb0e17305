/*
 * Shows a compact audio player bar whose play button, close button, title, time text and progress
 * bar follow view models shared through the host activity. onViewCreated fetches three view
 * models, subscribes to their LiveData and wires the buttons. The handlers then turn status
 * actions, programme windows and tab selections into view updates. Play and close call
 * AudioService and the direct-audio view model, while updatePlayIcon keeps the button icon and the
 * player view model's playing flag in step. Visibility is set on the fragment's parent view, not
 * on its own root.
 */
package com.velrilix.lasexta.ui.main.tabs.miniplayer

import com.velrilix.lasexta.databinding.FragmentMiniPlayerBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.injection.DirectAudioViewModel
import app.util.ProgrammeWindow
import app.util.EventObserver
import com.velrilix.lasexta.R
import com.velrilix.lasexta.entity.MainTabSectionType
import com.velrilix.lasexta.entity.PlayerDirectAudioVO
import com.velrilix.lasexta.ui.main.MainViewModel
import com.devbrackets.android.exomedia.data.AudioBroadcastActions
import com.devbrackets.android.exomedia.service.AudioService
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class MiniPlayerFragment : DaggerFragment() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMiniPlayerBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * These three are scoped to the activity, so other fragments of the same activity asking for
     * the same class get the same instance.
     */
    internal lateinit var presenter: PlayerPresenter
    internal lateinit var audioBackgroundPresenter: DirectAudioViewModel
    internal lateinit var mainPresenter: MainViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMiniPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init presenter
        activity?.let {
            presenter = ViewModelProvider(requireActivity(), viewModelFactory)
                .get(PlayerPresenter::class.java)
            audioBackgroundPresenter =
                ViewModelProvider(requireActivity(), viewModelFactory).get(DirectAudioViewModel::class.java)
            mainPresenter = ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)
        }

        // Mini player visibility subscription
        presenter.getMiniPlayerVisibility().observe(viewLifecycleOwner) {
            handleVisibility(it)
        }

        // Player state subscription
        audioBackgroundPresenter.getStatus().observe(viewLifecycleOwner) {
            handlePlayerState(it)
        }

        // Player state playback event
        audioBackgroundPresenter.getGpiStatesLiveData().observe(viewLifecycleOwner, EventObserver {
            handlePlaybackEvent(it)
        })

        audioBackgroundPresenter.getDirectAudio().observe(viewLifecycleOwner) {
            // The value is cast, so anything that is not a PlayerDirectAudioVO throws
            // ClassCastException here.
            bindTitle(it as PlayerDirectAudioVO)
        }

        audioBackgroundPresenter.getProgrammeWindow().observe(viewLifecycleOwner) {
            bindProgress(it)
        }

        audioBackgroundPresenter.reloadIfOver()

        // section change subscription
        mainPresenter.observeSelectedTab().observe(viewLifecycleOwner) {
            handleSectionChange(it)
        }

        // isActivated acts as the toggle state: when it is true, a tap stops playback, and when it
        // is false, a tap starts it. showMiniPlayer sets it to true and hideMiniPlayer sets it to
        // false.
        binding.playButton.setOnClickListener { view ->
            if (binding.playButton.isActivated) {
                AudioService.stop(requireActivity())
                binding.playButton.isActivated = false
                // Passing null shows the play icon without changing the presenter's playing flag.
                updatePlayIcon(null)
                audioBackgroundPresenter.stopProgress()
            } else {
                AudioService.play(requireActivity())
                binding.playButton.isActivated = true
                updatePlayIcon(true)
            }
        }

        // The play icon is shown until a status or a click changes it.
        binding.playButton.setImageDrawable(VectorDrawableCompat.create(resources, R.drawable.ic_play_48, null))

        binding.closeButton.setOnClickListener { view ->
            audioBackgroundPresenter.close()
            audioBackgroundPresenter.stopProgress()
            updatePlayIcon(false)
        }

        AudioService.state(requireActivity())
    }

    /**
     * With null, the icon becomes play and the flag is left alone. With true, the icon becomes
     * pause and setPlaying(true) is called. With false, the icon becomes play and
     * setPlaying(false) is called.
     */
    private fun updatePlayIcon(isPlaying: Boolean?) {
        isPlaying?.let {
            presenter.setPlaying(it)
        }
        if (isPlaying == true) {
            binding.playButton.setImageDrawable(
                VectorDrawableCompat.create(
                    resources,
                    R.drawable.ic_pause_48,
                    null
                )
            )
        } else {
            binding.playButton.setImageDrawable(
                VectorDrawableCompat.create(
                    resources,
                    R.drawable.ic_play_48,
                    null
                )
            )
        }
    }

    private fun showMiniPlayer() {
        (view?.parent as? View)?.visibility = View.VISIBLE
        // Marks the button as playing, so the next tap goes to the stop branch.
        binding.playButton.isActivated = true
        audioBackgroundPresenter.reloadIfOver()
    }

    private fun hideMiniPlayer() {
        (view?.parent as? View)?.visibility = View.GONE
        binding.playButton.isActivated = false
    }

    private fun handleVisibility(isVisible: Boolean) {
        if (isVisible) showMiniPlayer()
        else hideMiniPlayer()
    }

    /**
     * Only the first element of the pair is read. A paused state maps to null, so pausing never
     * clears the playing flag. Actions other than these three are ignored.
     */
    private fun handlePlayerState(pair: Pair<String, String?>) {
        val action = pair.first
        when {
            (action == AudioBroadcastActions.getStatePausedAction()) -> updatePlayIcon(null)
            action == AudioBroadcastActions.getStatePlayingAction() -> updatePlayIcon(true)
            action == AudioBroadcastActions.getStateStoppedAction() -> updatePlayIcon(false)
        }
    }

    private fun handlePlaybackEvent(pair: Pair<*, *>) {
        val action = pair.first
        // Of the three matched actions, only the programme-change action does anything; it calls
        // loadSection.
        when {
            action == AudioBroadcastActions.getStateAdvAction() -> {
            }
            action == AudioBroadcastActions.getStateLiveAction() -> {
            }
            action == AudioBroadcastActions.getStateChangeProgramAction() -> {
                audioBackgroundPresenter.loadSection()
            }
        }
    }

    private fun bindTitle(vo: PlayerDirectAudioVO) {
        binding.titleText.text = vo.title
    }

    private fun bindProgress(window: ProgrammeWindow?) {
        // A null window leaves the last time and progress on screen.
        if (window != null) {
            binding.timeText.text = window.getTimeText()
            // The progress bar's max is set before its progress, so the position is measured
            // against the current window's duration.
            binding.progressBar.max = window.getDuration()
            binding.progressBar.progress = window.getPosition()

            // A listener is registered only while the window still has time left. For example, if
            // remainingTime() returns 0, the bar stays frozen at the position set above.
            if (window.remainingTime() > 0) {
                // runOnUiThread runs the block at once on the main thread and posts it from other
                // threads. If the fragment is detached, activity is null and nothing is
                // registered.
                activity?.runOnUiThread {
                    registerProgressListener(window)
                }
            }
        }
    }

    private fun registerProgressListener(window: ProgrammeWindow) {
        window.setProgressListener(object : ProgrammeWindow.ProgressListener {
            override fun onProgress(position: Long) {
                // Reads the position from the window instead of the Long argument, since progress
                // takes an Int.
                binding.progressBar.progress = window.getPosition()
            }
        })
    }

    // Section type subscription
    private fun handleSectionChange(type: MainTabSectionType?) {
        // Any other section type, including null, clears the direct-audio selection.
        if (type == MainTabSectionType.TAB_DIRECT_AUDIO) presenter.setDirectAudioSelected(true)
        else presenter.setDirectAudioSelected(false)
    }

}
