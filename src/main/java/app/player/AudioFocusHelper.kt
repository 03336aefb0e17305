/*
 * Audio focus listener for a bound audio service and its video view. requestFocus and abandonFocus
 * share one compat request for media playback that registers this object as the listener. The
 * callbacks then pause or resume through the binder and tell the view. The pausedByFocusLoss flag
 * ties a resume to a pause this class made, so a pause the user made is not undone when focus
 * returns.
 */
package app.player

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.devbrackets.android.exomedia.service.AudioServiceBinder
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * Holds the audio focus for the service's player: playback pauses while another app takes the
 * focus and plays again when the focus comes back, if it was the loss that paused it.
 */
class AudioFocusHelper(
    context: Context,
    private val binder: AudioServiceBinder,
    private val videoView: EMVideoView
) : AudioManager.OnAudioFocusChangeListener {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val request = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
        .setAudioAttributes(
            AudioAttributesCompat.Builder()
                .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                .build()
        )
        .setOnAudioFocusChangeListener(this)
        .build()
    /**
     * Set only when a focus loss actually paused playing audio, and cleared on the next gain.
     */
    private var pausedByFocusLoss = false

    fun requestFocus() = AudioManagerCompat.requestAudioFocus(audioManager, request)

    fun abandonFocus() = AudioManagerCompat.abandonAudioFocusRequest(audioManager, request)

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> if (pausedByFocusLoss) {
                pausedByFocusLoss = false
                videoView.onAudioFocusGained()
                binder.play(true)
            }
            // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK matches no branch, so playback goes on unchanged.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (binder.isPlaying()) {
                pausedByFocusLoss = true
                videoView.onAudioFocusLost()
                binder.pause(true)
            }
        }
    }
}
