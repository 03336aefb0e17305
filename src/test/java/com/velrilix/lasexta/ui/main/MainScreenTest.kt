/*
 * Checks the main screen on the local content server. It covers the bottom bar with its four
 * sections, their title colours and the home page, and the inner tab fragment. It also covers the
 * settings options with the intents they start, and how often the home page is tracked. Each test
 * instance starts its own server, runs the splash and launches MainActivity while its fields are
 * set up, so every test begins on the first tab. The server is closed after each test.
 */
package com.velrilix.lasexta.ui.main

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ui.main.tabs.innertab.InnerTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import tracking.viewmodel.WebTabViewModel

@RunWith(AppTestRunner::class)
class MainScreenTest {
    private val server = AppHost.serve()
    private val main = run {
        // The splash loads the menu first, as when the app starts.
        AppHost.nextStarted(AppHost.launchApp().get())
        AppHost.launch(Intent(AppHost.app, MainActivity::class.java)).get()
    }
    /**
     * Looked up once after launch; the tests that tap tabs change this same view.
     */
    private val tabs = main.findViewById<TabLayout>(R.id.tab_layout)

    @After
    fun stop() = server.close()

    /**
     * Reads the colour of the text1 view inside the tab's custom view; the !! requires every tab
     * to have a custom view.
     */
    private fun titleColor(position: Int) =
        tabs.getTabAt(position)!!.customView!!.findViewById<TextView>(android.R.id.text1).currentTextColor

    @Test
    fun oneTabPerSectionAndTheFirstShowsItsPage() {
        assertEquals(listOf("Portada", "Alertas", "Directo", "Ajustes"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(0, tabs.selectedTabPosition)
        // Robolectric's WebView shadow keeps the last URL passed to it, so this checks that the
        // first tab loaded the home page on start.
        assertEquals("https://www.news-channel.example/", shadowOf(main.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // The selected title is white and the others take tabLayoutUnselected, checked here on
        // tabs 0 and 1.
        assertEquals(ContextCompat.getColor(main, R.color.white), titleColor(0))
        assertEquals(ContextCompat.getColor(main, R.color.tabLayoutUnselected), titleColor(1))

        AppHost.tap(main, "Alertas")
        // With Alertas selected, a click on the toolbar must bring the bar back to the first tab
        // once posted work has run.
        main.findViewById<android.view.View>(R.id.toolbar).performClick()
        AppHost.settle()
        assertEquals(0, tabs.selectedTabPosition)
    }

    @Test
    fun theInnerTabsShowOneTabPerSectionWithTheFirstSelected() {
        // Added under the shown tab's fragment: selecting its first tab makes the activity show that
        // tab at once, which its own fragment manager refuses while it is adding a fragment.
        val inner = InnerTabFragment()
        val shown = (main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.container_fragment)!!
        // commitNow adds the fragment at once, so after settle its view exists for requireView
        // below, which would throw otherwise.
        shown.childFragmentManager.beginTransaction().add(inner, null).commitNow()
        AppHost.settle()
        val innerTabs = inner.requireView().findViewById<TabLayout>(R.id.inner_tablayout)
        // The inner bar lists the same four sections as the main bar, in the same order.
        assertEquals(listOf("Portada", "Alertas", "Directo", "Ajustes"), (0 until innerTabs.tabCount).map { innerTabs.getTabAt(it)!!.text })
        assertEquals(0, innerTabs.selectedTabPosition)
    }

    @Test
    fun theSettingsTabOpensEachOption() {
        AppHost.tap(main, "Ajustes")
        assertTrue(AppHost.texts(main).containsAll(listOf("Compartir la app", "Valorar la app", "Aviso legal", "Política de privacidad")))

        AppHost.tap(main, "Compartir la app")
        // Sharing goes through a chooser; the wrapped intent's text must carry a Play Store link.
        val share = AppHost.nextStarted(main)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com"))
        // Each option is tapped in turn and the data of the intent it starts is kept; an option
        // that starts nothing yields null and fails the comparison below.
        val links = listOf("Valorar la app", "Aviso legal", "Política de privacidad").map {
            AppHost.tap(main, it)
            AppHost.nextStarted(main)?.dataString
        }
        assertEquals(listOf(
            "https://play.google.com/store/apps/details?id=com.velrilix.lasexta",
            "https://www.news-channel.example/legal/aviso-legal.html",
            "https://www.news-channel.example/legal/privacidad.html"), links)
    }

    @Test
    fun eachValueOfTheTabsTrackingTracksTheHomePageOnce() {
        AppHost.tap(main, "Alertas")
        AppHost.tap(main, "Portada")
        var tracked = 0
        // The counter is reset after observeForever for the same reason as in the live test: any
        // current value is delivered on registration.
        ViewModelProvider(main as AppCompatActivity)[WebTabViewModel::class.java].trackingResult.observeForever { tracked++ }
        tracked = 0

        // After leaving the home tab and returning, one metadata update must yield exactly one
        // tracking result.
        ViewModelProvider(main)[MainViewModel::class.java].updateTabMetadata()
        AppHost.settle()
        assertEquals(1, tracked)
    }
}
