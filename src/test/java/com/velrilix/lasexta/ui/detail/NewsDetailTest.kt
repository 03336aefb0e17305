/*
 * Tests the article screen against a content server. It opens the screen from a plain activity,
 * checks the texts and video playback, follows links and shows a load failure. open uses
 * NewsDetailActivity.start, launches the intent that this starts, and then reports the body page
 * as loaded.
 */
package com.velrilix.lasexta.ui.detail

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Player
import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.AppTestRunner
import com.velrilix.lasexta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NewsDetailTest {
    private val server = AppHost.serve()
    private val link = "https://www.news-channel.example/noticias/temporal.html"

    @After
    fun stop() = server.close()

    /** Opens the article as a list of the app does, up to its body shown (its WebView reports the page loaded). */
    private fun open(link: String): NewsDetailActivity {
        // A bare activity is enough as the caller, since start only starts an intent, which
        // AppHost then hands back.
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewsDetailActivity.start(list, link, "Aviso naranja", 3)
        val detail = AppHost.launch(AppHost.nextStarted(list)!!).get() as NewsDetailActivity
        val body = detail.findViewById<WebView>(R.id.wv_body)
        // Robolectric's WebView loads no pages, so the page-finished callback is called directly.
        shadowOf(body).webViewClient.onPageFinished(body, null)
        return detail
    }

    @Test
    fun showsTheArticleAndPlaysItsVideo() {
        val detail = open(link)
        // The message lists every text on screen, to show what was there when the check fails.
        assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).containsAll(listOf("Tiempo",
            "Aviso naranja por lluvias en el norte", "Redacción", "Carreteras cortadas por la nieve")))

        var played = false
        // Records whether the player was ever playing, since it may stop again before the check.
        detail.findViewById<EMVideoView>(R.id.video_play_activity_video_view).videoViewImpl.exoPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                played = played || isPlaying
            }
        })
        assertTrue(AppHost.tap(detail, "Reproducir vídeo"))
        AppHost.settle()
        // The video's audio file must have been requested from the server.
        assertTrue(server.requests.toString(), "/apps/audio/directo.wav" in server.requests)
        assertTrue(played)
    }

    @Test
    fun aLinkToAnotherArticleOfTheSiteOpensItInTheAppAndAnyOtherOutside() {
        val detail = open(link)
        val article = "https://www.news-channel.example/noticias/carreteras.html"
        // A link to another article of the same site opens a new detail screen, with the link in
        // its extra.
        detail.onLinkClick(article)
        AppHost.settle()
        val opened = AppHost.nextStarted(detail)!!
        assertEquals(listOf(NewsDetailActivity::class.java.name, article),
            listOf(opened.component?.className, opened.getStringExtra("linkNewsDetailExtra")))

        // A link to another site is opened outside with ACTION_VIEW.
        detail.onLinkClick("https://www.example.org/otra.html")
        AppHost.settle()
        val outside = AppHost.nextStarted(detail)!!
        assertEquals(listOf(Intent.ACTION_VIEW, "https://www.example.org/otra.html"), listOf(outside.action, outside.dataString))
    }

    @Test
    fun anArticleThatFailsToLoadShowsTheErrorWithRetry() {
        // The server has no such article, so the screen shows only the error and the retry button.
        val detail = open("https://api.news-channel.example/apps/json/noticias/borrada.json")
        assertEquals(listOf("No se ha podido cargar la noticia", "Reintentar"), AppHost.texts(detail))
    }
}
