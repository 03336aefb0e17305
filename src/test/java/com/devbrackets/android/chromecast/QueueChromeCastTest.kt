/*
 * Runs the cast queue end to end under Robolectric. The setup uses a manager whose CastContext
 * fails without Play services, a session started through the manager's listener, and a status
 * message built from the content server's status.json. The fragment is shown in a host activity.
 * The test checks the options provider named in the manifest, the queue header and rows, the
 * playing row's colour, the options panel opening and closing, thumbnail requests reaching the
 * server, and that tapping the background removes the fragment.
 */
package com.devbrackets.android.chromecast

import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.OptionsProvider
import com.velrilix.lasexta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ContentServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QueueChromeCastTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = CastFramework.reset()

    @Test
    fun queueOfTheServersItems() = ContentServer.start().use { server ->
        // Without Google Play services the framework's module is missing: CastContext fails, after
        // the manager has its router and the provider named in the manifest has given its options.
        val manager = CastFramework.manager(app)
        // Reads the provider class named in the manifest's meta-data, builds it with its
        // no-argument constructor, and checks that the receiver ID it gives matches the string
        // resource.
        val provider = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        val options = (Class.forName(provider!!).getDeclaredConstructor().newInstance() as OptionsProvider).getCastOptions(app)
        assertEquals(app.getString(R.string.chromecast_id), options.receiverApplicationId)
        // Discovery is stopped again with stopDiscovering at the end of the test.
        manager.startDiscovering()

        // The receiver's status lists the server's items, their paths resolved against the server.
        CastFramework.startSession(manager)
        assertTrue(manager.isChromeCastConnected)
        // Fetches the server's status.json and rewrites every quoted path beginning with
        // /chromecast/ into an absolute URL on this server. The queue's images and media then
        // point at the test server.
        CastFramework.receive(manager, java.net.URL(server.baseUrl + "/chromecast/status.json").readText().replace("\"/chromecast/", "\"${server.baseUrl}/chromecast/"))
        assertEquals("cast-2", manager.currentPlayList.items[1].videoId)

        val activity = Robolectric.buildActivity(CastHostActivity::class.java).setup().get()
        val fragment = QueueChromeCastFragment.newInstance(null, null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()
        // The header shows the current item's position counting from 1, here the second of three,
        // matching the playing row at index 1.
        assertEquals(" (2/3)", root.requireViewById<TextView>(R.id.tv_info_cast_queue).text.toString())
        val rows = root.requireViewById<RecyclerView>(R.id.recycler_view_queue_cast)
        assertEquals(3, rows.childCount)
        val playing = rows.getChildAt(1).requireViewById<TextView>(R.id.text_item_queue_chrome_cast)
        assertEquals("Segundo vídeo de la cola", playing.text.toString())
        // The playing row's title is drawn in the green_flooxer colour.
        assertEquals(app.getColor(R.color.green_flooxer), playing.currentTextColor)
        assertEquals("Deportes", rows.getChildAt(1).requireViewById<TextView>(R.id.text_item_queue_chrome_cast_sub).text.toString())

        // The three dots open the item's options, cancel closes them, the background the queue.
        rows.getChildAt(2).requireViewById<View>(R.id.item_three_points).performClick()
        val options2 = root.requireViewById<View>(R.id.ll_open_buttom_options)
        assertEquals(View.VISIBLE, options2.visibility)
        assertEquals("Tercer vídeo de la cola", root.requireViewById<TextView>(R.id.tv_title_buttom_options).text.toString())
        root.requireViewById<View>(R.id.btn_cancel).performClick()
        assertEquals(View.GONE, options2.visibility)

        // The thumbnails are asked of the server.
        val deadline = System.currentTimeMillis() + 10_000
        while (server.requests.count { it.endsWith("/52.jpg") } < 3 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(server.requests.containsAll(listOf("/chromecast/1/52.jpg", "/chromecast/2/52.jpg", "/chromecast/3/52.jpg")))

        // Tapping the queue's background closes it, and idling the main looper lets the removal
        // complete before the check.
        root.requireViewById<View>(R.id.fl_content_queue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentById(android.R.id.content))
        manager.stopDiscovering()
    }
}
