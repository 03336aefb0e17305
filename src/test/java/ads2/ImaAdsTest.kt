/*
 * Tests the IMA ad plugin and its helpers under Robolectric against a local content server. The
 * tests cover a live stream's ad request following content progress, VAST and VMAP readers loading
 * ad tags and pinging tracking URLs, the ad player's volume and callbacks, and ad event mapping.
 * IMA interfaces are faked with dynamic proxies that answer by method name, and the plugin's
 * private adsRequest is read by reflection. Each test instance starts its own server and view, and
 * stopServer closes the server afterwards.
 */
package ads2

import ads.AdProvider
import android.app.Application
import android.media.AudioManager
import android.os.Looper
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.android.exoplayer2.Player
import com.velrilix.lasexta.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ContentServer
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImaAdsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ContentServer.start()
    private val view = EMVideoView(app)
    /**
     * The plugin is attached to this test's view as soon as the test instance is built, before any
     * test body runs.
     */
    private val plugin = ImaAdPlugin.getOrCreate().also { it.attachVideoView(view) }
    /**
     * Filled by the fake callback in playingAd with the name of each callback method the ad player
     * calls, in call order.
     */
    private val events = mutableListOf<String>()

    @After
    fun stopServer() = server.close()

    /** An IMA interface that answers each call by its name, or with zero, false or null. */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: when (method.returnType) {
                Integer.TYPE -> 0
                java.lang.Double.TYPE -> 0.0
                java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as T

    /**
     * Returns whatever the plugin holds in its private adsRequest field, read by name, so renaming
     * that field breaks these tests.
     */
    private fun adsRequest() =
        ImaAdPlugin::class.java.getDeclaredField("adsRequest").apply { isAccessible = true }.get(plugin) as AdsRequest?

    /** The first ad of a pod of two, started, with a callback that notes what the SDK hears. */
    private fun playingAd() = VideoAdPlayerAdapter(view).apply {
        // The ad's media is served by the test server, so loading and playing it makes real
        // requests.
        val ad = AdMediaInfo("${server.baseUrl}/ads/ad.mp3")
        // The callback is added before loadAd so that the onLoaded notification is recorded.
        addCallback(fake<VideoAdPlayer.VideoAdPlayerCallback> { events.add(it); null })
        // Pod info that reports position 1 of 2 ads; every other method falls back to the proxy's
        // defaults.
        loadAd(ad, fake<AdPodInfo> { mapOf("getAdPosition" to 1, "getTotalAds" to 2)[it] })
        playAd(ad)
    }

    /**
     * The real sleep lets work timed on the wall clock fall due, and idling the main looper then
     * runs whatever that work posted to it.
     */
    private fun afterTicks() {
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLiveStreamsAdRequestSeesTheContentAdvance() {
        // Sets live VAST data, then loads a minimal VAST document; idling the main looper lets the
        // plugin build its ads request.
        plugin.setVastData(VastReaderData(AdProvider.IMA_SDK, "${server.baseUrl}/ads/audio_vast.xml?resp=vast", true))
        plugin.loadAds("<VAST version=\"3.0\"/>")
        shadowOf(Looper.getMainLooper()).idle()
        // The progress provider is taken from the built request and read only after
        // onBufferProgress, so the assertion sees the value that the buffer update of 50 produced.
        val progress = adsRequest()!!.contentProgressProvider
        plugin.onBufferProgress(view, 50)
        assertEquals(1000L, progress.contentProgress.currentTimeMs)
    }

    @Test
    fun aVmapWithOnlyAnAdTagIsReadToItsEndAndLoaded() {
        VastReader("${server.baseUrl}/ads/audio_vmap.xml?output=xml_vmap1", plugin)
        // The assertion repeats the wait's condition, so the test fails if the VMAP response never
        // reaches the request.
        AppHost.runUntil { adsRequest()?.adsResponse?.contains("vmap:AdTagURI") == true }
        assertTrue(adsRequest()?.adsResponse?.contains("vmap:AdTagURI") == true)
    }

    @Test
    fun aTrackingUrlWithoutScheme_theNextOneIsStillPinged() {
        val reader = VastReader("${server.baseUrl}/ads/audio_vmap.xml?output=xml_vmap1", plugin)
        // The breakStart tracking URL has no scheme, while the breakEnd one is absolute. The test
        // checks that the second is still requested after the first cannot be.
        reader.parse(("<vmap:VMAP><vmap:TrackingEvents><vmap:Tracking event=\"breakStart\">ads/tracking?e=start</vmap:Tracking>" +
            "<vmap:Tracking event=\"breakEnd\">${server.baseUrl}/ads/tracking</vmap:Tracking></vmap:TrackingEvents></vmap:VMAP>").byteInputStream())
        reader.fireTrackingEvents()
        AppHost.runUntil { "/ads/tracking" in server.requests }
        assertTrue("/ads/tracking" in server.requests)
    }

    @Test
    fun theAdVolumeIsAPercentage() {
        val audio = app.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0)
        // Expected volume is the stream volume as a percentage of its maximum, using integer
        // division: with a maximum of 15, 600 / 15 = 40.
        assertEquals(600 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), VideoAdPlayerAdapter(view).volume)
    }

    @Test
    fun anAdWithATextCreativeIdIsMapped() {
        val ad = fake<Ad> { if (it == "getCreativeId") "creative-7a" else null }
        // The creative ID is text, not a number, and the mapped event is expected to carry 0.
        assertEquals(0L, AdEventMapper().toPtAdEvent(fake<AdEvent> { if (it == "getAd") ad else null }).creativeId)
    }

    @Test
    fun anAdStillLoadingIsNotReportedEnded() {
        playingAd()
        // The ad is still loading when the ticks end, so no onEnded may have been recorded.
        afterTicks()
        assertFalse("onEnded" in events)
    }

    @Test
    fun anAdThatPlaysToItsEndIsReportedEnded() {
        playingAd()
        // Reporting STATE_ENDED on the view stands for the ad reaching its end, which must produce
        // onEnded after onLoaded.
        view.onStateChanged(false, Player.STATE_ENDED)
        assertEquals(listOf("onLoaded", "onEnded"), events)
    }

    @Test
    fun aReleasedAdPlayerReportsNothingMore() {
        // release runs before any ticks, so nothing after onLoaded may reach the callback.
        playingAd().release()
        afterTicks()
        assertEquals(listOf("onLoaded"), events)
    }
}
