/*
 * Every navigation the WebView attempts is cancelled, and its address is handed to the listener.
 */
package com.velrilix.lasexta.util

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps the body's links out of the WebView: each tapped link goes to the listener. */
open class LinkWebViewClient(private val listener: Listener) : WebViewClient() {
    interface Listener {
        fun onLinkClick(link: String)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.url?.let { listener.onLinkClick(it.toString()) }
        // Returning true stops the WebView from loading the address itself, even when the request
        // is null.
        return true
    }
}
