/*
 * Forwards each page-load progress value the WebView reports to the given callback, after the base
 * handling runs.
 */
package tracking.viewmodel

import android.webkit.WebChromeClient
import android.webkit.WebView

class ProgressChromeClient(private val onProgressChanged: (Int) -> Unit) : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            onProgressChanged.invoke(newProgress)
        }
    }
