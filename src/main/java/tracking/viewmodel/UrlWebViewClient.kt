/*
 * A WebViewClient that keeps navigation inside the WebView only for allowed URLs and hands any
 * other link to a callback. It reports page starts and a final progress of 100. It can also clear
 * the WebView history once, after the next page finishes.
 */
package tracking.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import content.state.AllowedUrls
import javax.inject.Inject
import app.logging.Logger

class UrlWebViewClient @Inject constructor(
    private val onExternalNavigation: (Uri) -> Unit,
    private val allowedUrls: AllowedUrls,
    private val onProgressChanged: (progress: Int) -> Unit,
    private val onNewUrlLoading: () -> Unit
) : WebViewClient() {

    /**
     * One-shot flag: it is set before a load, then consumed and reset in onPageFinished.
     */
    private var clearHistoryOnFinish = false

    fun setClearHistoryOnFinish(clear: Boolean) {
        clearHistoryOnFinish = clear
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        onProgressChanged.invoke(100)
        if (clearHistoryOnFinish) {
            view?.clearHistory()
            clearHistoryOnFinish = false
        }
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        onNewUrlLoading.invoke()
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        webResourceRequest: WebResourceRequest
    ): Boolean {
        val url = webResourceRequest.url
        Logger.log("Launching url: $url")
        // Returning true cancels the WebView's own load so the callback can open the URL
        // elsewhere; returning false lets the WebView load it.
        if (!allowedUrls.contains(url)) {
            onExternalNavigation(url)
            return true
        }
        return false
    }
}
