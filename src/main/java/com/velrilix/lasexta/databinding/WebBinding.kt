/*
 * Inflates the web page layout and keeps the pull-to-refresh container, the WebView and the
 * loading view, each required at construction.
 */
package com.velrilix.lasexta.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velrilix.lasexta.R

/**
 * The views of layout/web, as view binding gives them.
 */
class WebBinding private constructor(val root: View) {
    val swipeRefresh: SwipeRefreshLayout = ViewCompat.requireViewById(root, R.id.swipe_refresh)
    /**
     * Found from the binding's root, so this lookup succeeds even when the WebView is not the
     * refresh layout's direct child.
     */
    val webView: WebView = ViewCompat.requireViewById(root, R.id.web_view)
    val loadingView: View = ViewCompat.requireViewById(root, R.id.loading_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            WebBinding(inflater.inflateLayout(R.layout.web, parent, attachToParent))
    }
}
