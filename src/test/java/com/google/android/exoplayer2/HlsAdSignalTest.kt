/*
 * Checks that HlsAdSignalReader turns a series of parsed HLS media playlists into one ad-signal
 * callback per change of state. It also checks that the signals simulated by AudioServiceBinder
 * reach a screen through AudioBroadcastReceiver. Each playlist is built from a fixed header, the
 * test's tags and one six-second segment, then fed in order to a single tracker. The tracker
 * reports to an AdSignalReader that records each call as a string. The broadcast test replays the
 * intents that Robolectric captured from the application, in their order, into a receiver given a
 * recording context.
 */
package com.google.android.exoplayer2

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import com.devbrackets.android.exomedia.data.AudioBroadcastActions
import com.devbrackets.android.exomedia.service.AudioBroadcastReceiver
import com.devbrackets.android.exomedia.service.AudioServiceBinder
import com.devbrackets.android.exomedia.service.AdSignalReader
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HlsAdSignalTest {

    /**
     * Lines are joined with newlines and parsed from a byte stream, and the result is cast to a
     * media playlist. The URI only serves as the base for the relative segment name.
     */
    private fun playlist(vararg tags: String) = HlsPlaylistParser().parse(
        Uri.parse("http://127.0.0.1/live.m3u8"),
        (listOf("#EXTM3U", "#EXT-X-TARGETDURATION:6", "#EXT-X-MEDIA-SEQUENCE:1") + tags +
            listOf("#EXTINF:6.0,", "seg1.aac")).joinToString("\n").byteInputStream()
    ) as HlsMediaPlaylist

    @Test
    fun theStreamsAdRangeAndReturnToLiveBecomeOneSignalEach() {
        // Each callback appends one string, so the list's order is the order in which the tracker
        // signalled.
        val signals = mutableListOf<String>()
        val presenter = object : AdSignalReader() {
            override fun onAdvGpi(adTime: Double) { signals.add("ADV $adTime") }
            override fun onChangeProgramGpi(data: String) { signals.add("PROGRAM $data") }
            override fun onLiveGpi() { signals.add("LIVE") }
        }
        val live = playlist("#EXT-X-PROGRAM-DATE-TIME:2026-01-01T10:00:00.00000Z")
        val ad = playlist(
            "#EXT-X-PROGRAM-DATE-TIME:2026-01-01T10:00:00.00000Z",
            "#EXT-X-DATERANGE:ID=\"ad1\",START-DATE=\"2026-01-01T10:00:00.00000Z\",DURATION=30.0"
        )

        val tracker = HlsAdSignalReader()
        // Five refreshes give three signals, so a repeated state is not signalled again. The first
        // live gives LIVE, the first ad gives ADV with the range's DURATION of 30, the second ad
        // gives nothing, and the return to live gives LIVE.
        listOf(live, live, ad, ad, live).forEach { tracker.onHlsPlaylist(it, presenter) }

        assertEquals(listOf("LIVE", "ADV 30.0", "LIVE"), signals)
    }

    @Test
    fun anAdRangeLastsItsDurationInSeconds() {
        val signals = mutableListOf<String>()
        val presenter = object : AdSignalReader() {
            override fun onAdvGpi(adTime: Double) { signals.add("ADV $adTime") }
            override fun onChangeProgramGpi(data: String) {}
            override fun onLiveGpi() { signals.add("LIVE") }
        }
        // The playlist reaches 50 s into a one-minute ad.
        val ad = playlist(
            "#EXT-X-PROGRAM-DATE-TIME:2026-01-01T10:00:00.00000Z",
            "#EXTINF:6.0,", "seg0.aac",
            "#EXT-X-PROGRAM-DATE-TIME:2026-01-01T10:00:50.00000Z",
            "#EXT-X-DATERANGE:ID=\"ad1\",START-DATE=\"2026-01-01T10:00:00.00000Z\",DURATION=60.0"
        )

        val tracker = HlsAdSignalReader()
        // The plain playlist first puts the tracker in the live state, so the ad playlist is a
        // change. ADV 60.0 is the range's full DURATION, not the 10 s left after the 50 s already
        // covered.
        listOf(playlist("#EXT-X-PROGRAM-DATE-TIME:2026-01-01T10:00:00.00000Z"), ad).forEach { tracker.onHlsPlaylist(it, presenter) }

        // last() is used because the first playlist has already added LIVE.
        assertEquals("ADV 60.0", signals.last())
    }

    /** Records what the receiver hands to the main screen. */
    private class Screen(base: Context) : ContextWrapper(base),
        AudioBroadcastReceiver.AudioStatusListener, AudioBroadcastReceiver.AudioDataListener {
        /**
         * One pair of status action and data per status broadcast, in arrival order.
         */
        val gpiStates = mutableListOf<Pair<String?, String?>>()
        override fun onAudioStatus(status: String?, data: String?) { gpiStates.add(status to data) }
        /**
         * Data broadcasts are ignored; only statuses are checked here.
         */
        override fun onAudioData(status: String?, data: String?) {}
    }

    @Test
    fun theServiceBroadcastsTheSignalsToTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        val binder = AudioServiceBinder(app)
        // The three simulated signals are broadcast in this order, which the expected list below
        // follows.
        binder.simulateAdGpi()
        binder.simulateProgramChange()
        binder.simulateLiveGpi()

        val screen = Screen(app)
        // Screen is passed as the receiver's context, which is why it wraps the application and
        // implements both listener interfaces. The ad signal carries "2.0", the program change
        // carries its fake event string, and the live signal carries no data.
        shadowOf(app).broadcastIntents.forEach { AudioBroadcastReceiver().onReceive(screen, it) }
        assertEquals(
            listOf(
                AudioBroadcastActions.getStateAdvAction() to "2.0",
                AudioBroadcastActions.getStateChangeProgramAction() to "FAKE_CHANGE_PROGRAM_EVENT",
                AudioBroadcastActions.getStateLiveAction() to null
            ),
            screen.gpiStates
        )
    }
}
