/*
 * Drives the app from tests and from the runner. launch resolves an intent to an activity class,
 * builds it up to visible, then settles. Settling idles the main looper in 100 ms steps and runs
 * the services that the app started or stopped. nextStarted keeps a queue of started activities
 * across calls for as long as the same application object is in use, and answers permission
 * requests on the way. texts, tap and find walk the shown view tree depth first, and tap settles
 * after clicking, so its effects are in place when it returns.
 */
package com.velrilix.lasexta

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.server.ContentServer
import java.io.File
import java.time.Duration

/**
 * Runs the app under Robolectric as the system would: starts an activity from its intent, lets the
 * main looper and the app's own threads run, and hands on each activity that the app starts.
 */
object AppHost {
    /**
     * Started intents not yet handed out, oldest first. They are kept between calls, so one drain
     * of Robolectric's list can feed several nextStarted calls.
     */
    private val started = ArrayDeque<Intent>()
    /**
     * The application whose intents fill started; a different application object empties the queue
     * first.
     */
    private var startedBy: MyApplication? = null

    /**
     * The app, on a device that is online, in its process as Android names it, after its package.
     * Robolectric leaves the name unset, which WorkManager reads as a secondary process where it
     * runs no work, and its network down.
     */
    val app: MyApplication
        get() = (RuntimeEnvironment.getApplication() as MyApplication).also {
            // Applied on every read, because each test gets a fresh application object.
            it.applicationInfo.processName = it.packageName
            val connectivity = shadowOf(it.getSystemService(ConnectivityManager::class.java))
            // Reports an active, connected Wi-Fi network.
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            // Gives the active network the internet and validated capabilities, so checks that ask
            // for a usable connection see one.
            connectivity.setNetworkCapabilities(it.getSystemService(ConnectivityManager::class.java).activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { capabilities ->
                    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                })
        }

    /**
     * Starts the content stand-in, over [overlay] if given, and points the app's requests at it.
     */
    fun serve(overlay: File? = null): ContentServer =
        ContentServer.start(overlay).also { System.setProperty(ContentServer.SERVER_PROPERTY, it.baseUrl) }

    /** Launches the app as the launcher does. */
    fun launchApp(): ActivityController<out Activity> =
        launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName))

    /**
     * Lets the main looper run, with its clock, while the app's background work finishes; the
     * services that the app starts and stops are run and ended as the system would.
     */
    fun settle(rounds: Int = 40) = repeat(rounds) {
        // idleFor moves the looper's clock forward and runs what falls due, so with the default 40
        // rounds, delays of up to 4 s come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        runServices()
        // The real sleep gives the app's own threads time to post their results before the next
        // round.
        Thread.sleep(25)
    }

    /** Lets the main looper run, with its clock, until the condition holds or about 50 s have passed. */
    fun runUntil(condition: () -> Boolean) {
        // Up to 400 rounds of 100 ms of looper time. The condition is checked before each round,
        // so one that already holds returns at once, and the method returns without error when the
        // rounds run out.
        repeat(400) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Controllers of the services that runServices created, kept until those services stop;
     * service() searches them.
     */
    private val services = mutableListOf<ServiceController<out Service>>()

    private fun runServices() {
        // Controllers left over from an earlier application are dropped without being destroyed,
        // so they are never run against the current one.
        services.removeAll { it.get().application != app }
        // A service class that is already running receives the new start command instead of being
        // created again.
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val running = services.firstOrNull { it.get().javaClass.name == intent.component?.className }
            @Suppress("UNCHECKED_CAST")
            val service = running ?: Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent)
                .create().also { services.add(it) }
            service.withIntent(intent).startCommand(0, 0)
        }
        // Stops are handled after starts, so a service that is started and stopped in the same
        // round is created, started and then destroyed.
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.map { it.component?.className }.toSet()
        services.removeAll { controller ->
            (controller.get().javaClass.name in stopped || shadowOf(controller.get()).isStoppedBySelf)
                .also { if (it) controller.destroy() }
        }
    }

    /** The running service of the class, if the app started it. */
    fun <T : Service> service(type: Class<T>): T? = services.map { it.get() }.filterIsInstance(type).firstOrNull()

    /** Starts the activity that the intent names or resolves to, up to resumed and visible. */
    fun launch(intent: Intent): ActivityController<out Activity> {
        // An explicit component is used as it is; otherwise the package manager resolves the
        // intent, and no match throws IllegalArgumentException.
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { ComponentName(it.packageName, it.name) } ?: throw IllegalArgumentException("No activity for $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        // setup runs create, start, post-create, resume and visible; settle then runs the work
        // these schedule before the controller is returned.
        return Robolectric.buildActivity(type, intent.setComponent(component)).setup().also { settle() }
    }

    /**
     * The next activity that the app started, if any. A permission request is answered as the
     * user would by allowing it: the permissions are granted and the activity gets the result.
     */
    fun nextStarted(activity: Activity): Intent? {
        // Robolectric hands the started activities back newest first: they are taken in the order
        // of their start.
        if (startedBy != app) started.clear()
        startedBy = app
        started.addAll(generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed())
        val intent = started.removeFirstOrNull()
        // Any intent that is not a permission request, including null when nothing was started, is
        // returned as it is.
        if (intent?.action != PackageManager.ACTION_REQUEST_PERMISSIONS) return intent
        // The request recorded on the given activity is answered, so that activity must be the one
        // that asked.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // Every requested permission is reported granted, in the order requested.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        settle()
        // Returns the activity started next, which may be one that the grant caused; a further
        // permission request is answered the same way.
        return nextStarted(activity)
    }

    /** The texts on the activity's screen, in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        // A hidden view hides everything inside it.
        !view.isShown -> emptyList()
        // A TextView, including a button, gives its text unless it is blank.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        // Children are visited in index order, which gives the layout order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the shown view with the text or description, as the user would; false when there is none. */
    fun tap(activity: Activity, text: String): Boolean {
        var view = find(activity.window.decorView, text) ?: return false
        // Climbs to the nearest clickable ancestor, but stops at the child of a list, so that a
        // row is clicked through its list.
        while (!view.isClickable && view.parent is View && view.parent !is AdapterView<*>) view = view.parent as View
        (view.parent as? AdapterView<*>)?.let { list ->
            val position = list.getPositionForView(view)
            // Clicking through the list with the row's position and id reaches the list's item
            // listener.
            list.performItemClick(view, position, list.getItemIdAtPosition(position))
        } ?: view.performClick()
        // Settles so that whatever the click starts has happened before the caller looks.
        settle()
        return true
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        // && binds tighter than ||, so a TextView matches by its exact text and any view matches
        // by its exact description; the first match found depth first wins.
        view is TextView && view.text?.toString() == text || view.contentDescription?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Draws the decor view at its current size into a bitmap and writes it as PNG.
     */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // At least 1×1, so a view that has not been laid out still gives a file.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
