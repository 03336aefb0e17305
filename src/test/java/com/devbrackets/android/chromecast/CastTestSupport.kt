/*
 * Test helpers that stand in for the Cast framework. They provide a host activity with an
 * AppCompat theme, and an object that builds a ChromeCastManager and feeds it session and receiver
 * events by reflection. Call manager first, then startSession, then receive. Each helper reaches
 * ChromeCastManager's private members by name, so renaming any of them breaks these helpers.
 */
package com.devbrackets.android.chromecast

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.ModuleUnavailableException
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.gson.Gson
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue

/** The activity that hosts the cast queue, with the AppCompat theme that the media router's dialogs need. */
class CastHostActivity : AppCompatActivity(), IControllerCast {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so that it applies to everything the
        // activity inflates.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        super.onCreate(savedInstanceState)
    }
}

/**
 * Plays the Cast framework's part without Google Play services or a device: CastContext fails in
 * the manager's init, which leaves the rest of it undone (no session manager, no Gson); a session
 * starts on the manager's session listener, and the receiver's messages reach the callback that the
 * manager then sets on its namespace.
 */
object CastFramework {
    /** The media router is a singleton that would outlive the test. */
    fun reset() = MediaRouter.resetGlobalRouter()

    /** A new manager as far as its init gets: CastContext fails; the Gson that init ends with is set here. */
    fun manager(context: Context): ChromeCastManager {
        // Clears the static instance field, so getInstance builds a new manager instead of
        // returning one left by an earlier test.
        ChromeCastManager::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
        // getInstance must fail with a RuntimeException whose cause is ModuleUnavailableException;
        // any other failure stops the test here.
        val error = assertThrows(RuntimeException::class.java) { ChromeCastManager.getInstance(context) }
        assertTrue(error.cause is ModuleUnavailableException)
        // getCurrentInstance returns the manager that the failed getInstance left behind, and the
        // Gson its init never reached is set here so messages can be parsed.
        return ChromeCastManager.getCurrentInstance().also { set(it, "gson", Gson()) }
    }

    // No session or device exists here: both are passed as null.
    fun startSession(manager: ChromeCastManager) {
        SessionManagerListener::class.java.getMethod("onSessionStarted", Session::class.java, String::class.java)
            .invoke(field(manager, "mSessionManagerListener"), null, "session-1")
    }

    fun receive(manager: ChromeCastManager, message: String) {
        // The device is null and the namespace is a fixed string; only the message text is meant
        // to matter.
        Cast.MessageReceivedCallback::class.java.getMethod("onMessageReceived", CastDevice::class.java, String::class.java, String::class.java)
            .invoke(field(manager, "messageReceivedCallback"), null, "namespace", message)
    }

    /**
     * getDeclaredField sees only fields declared on ChromeCastManager itself, not on any
     * superclass.
     */
    private fun field(manager: ChromeCastManager, name: String) =
        ChromeCastManager::class.java.getDeclaredField(name).run { isAccessible = true; get(manager) }

    private fun set(manager: ChromeCastManager, name: String, value: Any) =
        ChromeCastManager::class.java.getDeclaredField(name).run { isAccessible = true; set(manager, value) }
}
