/*
 * Tests how ChromeCastManager handles the receiver's JSON messages. A status message sets the play
 * list, its current item and the ads flag, and an empty list with index -1 clears them. Play,
 * pause and ads messages set the playing and ads flags and call the listener. The route controller
 * dialog shows the current item's title. Each test gets a fresh manager with a session already
 * started, and a proxy listener that records every call.
 */
package com.devbrackets.android.chromecast

import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.devbrackets.android.chromecast.mediaroutedialog.CustomMediaRouteControllerDialogFragment
import com.devbrackets.android.chromecast.mediaroutedialog.CustomMediaRouteDialogFactory
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.velrilix.lasexta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChromeCastRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var manager: ChromeCastManager
    private val heard = mutableListOf<String>()

    @After
    fun tearDown() = CastFramework.reset()

    @Before
    fun setUp() {
        manager = CastFramework.manager(app)
        // Each call is recorded as the method name followed by its arguments in list form, for
        // example "onAdsEnd[a]". Play-list arguments are left out so the entries never depend on
        // that object's text form.
        manager.setiMessagesFromChromeCast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMessagesFromChromeCast::class.java)) { _, method, args ->
            heard.add(method.name + args.filter { it !is com.devbrackets.android.chromecast.models.CurrentPlayList }); null
        } as IMessagesFromChromeCast)
        // The session must be started after the listener is set, so the listener is in place
        // before any message arrives.
        CastFramework.startSession(manager)
    }

    /**
     * Current index "0" points at item a, which has two sources, a duration and a poster. Item b
     * has only an id and a title.
     */
    private val status = """{"action":"status","adsTime":true,"list":{"current":"0","items":[
        {"id":"a","titulo":"A","descripcion":"Sub A","imgPoster":"/a","duration":"30","sources":[{"src":"/a.mp4"},{"src":"/a2.mp4"}]},
        {"id":"b","titulo":"B"}]}}"""

    @Test
    fun statusSetsTheQueueAndItsCurrentItem() {
        CastFramework.receive(manager, status)
        val current = manager.currentVideoCast as MediaItemBasic
        // The current item takes the first of its two sources, and the duration text "30" is read
        // as the float 30f.
        assertEquals(listOf("a", "Sub A", "/a", "/a.mp4", 30f), listOf(current.videoId, current.subtitle, current.imageUrl, current.contentUrl, current.duration))
        // Item b lists no sources, yet its content URL is expected to be a fixed address.
        assertEquals("http://media.example/publi/VideoCast_720_900k_es.mp4", manager.currentPlayList.items[1].contentUrl)
        assertTrue(manager.isChromeCastIsAdsTime)

        // Index -1 clears the queue, and the listener still hears the status.
        CastFramework.receive(manager, """{"action":"status","list":{"current":"-1","items":[]}}""")
        assertNull(manager.currentPlayList)
        assertNull(manager.currentVideoCast)
        // Both status messages reached the listener, including the one that emptied the queue.
        assertEquals(2, heard.count { it.startsWith("onStatusReceived") })
    }

    @Test
    fun playbackAndAdEventsSetTheFlagsAndReachTheListenerWithAnId() {
        // This message has no id, and it is expected to change only the playing flag.
        CastFramework.receive(manager, """{"action":"play","playing":true,"currentTime":3.5}""")
        assertTrue(manager.isChromeCastPlaying)
        CastFramework.receive(manager, """{"action":"pause","id":"a","playing":false,"currentTime":4}""")
        assertFalse(manager.isChromeCastPlaying)
        CastFramework.receive(manager, """{"action":"adsStart"}""")
        assertTrue(manager.isChromeCastIsAdsTime)
        CastFramework.receive(manager, """{"action":"adsEnd","id":"a"}""")
        assertFalse(manager.isChromeCastIsAdsTime)
        // Only the messages with an id reach the listener. In the pause, currentTime 4 arrives as
        // the double 4.0, and play and adsStart leave no entry.
        assertEquals(listOf("onPauseReceived[a, 4.0, false, false]", "onAdsEnd[a]"), heard)
    }

    @Test
    fun routeControllerDialogShowsTheItemBeingCast() {
        CastFramework.receive(manager, status)
        // setup takes the activity through create, start and resume, so it can show a dialog
        // fragment.
        val activity = Robolectric.buildActivity(CastHostActivity::class.java).setup().get()
        val fragment = CustomMediaRouteDialogFactory.getDefault().onCreateControllerDialogFragment()
        assertTrue(fragment is CustomMediaRouteControllerDialogFragment)
        fragment.show(activity.supportFragmentManager, "controller")
        // Idling the main looper runs the fragment transaction, which builds and shows the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (fragment as CustomMediaRouteControllerDialogFragment).controllerDialog
        assertTrue(dialog.isShowing)
        // The title view shows "A", the title of the item that the status made current.
        assertEquals("A", dialog.findViewById<TextView>(R.id.tv_title_disconecting)!!.text.toString())
    }
}
