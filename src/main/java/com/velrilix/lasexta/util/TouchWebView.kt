/*
 * Provides a WebView with scroll bars and zoom turned off and JavaScript, DOM storage, database
 * and app cache turned on. It listens to its own touches so that only vertical movement reaches
 * the page. A down event records x, and move, up and cancel events are moved back to that x.
 * Events with more than one pointer are consumed.
 */
package com.velrilix.lasexta.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
class TouchWebView : WebView, View.OnTouchListener {
    private var downX: Float = 0f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        configureWebView()
    }

    private fun configureWebView() {

        this.isVerticalScrollBarEnabled = false
        this.isHorizontalScrollBarEnabled = false

        this.settings.javaScriptEnabled = true
        this.settings.javaScriptCanOpenWindowsAutomatically = false
        this.settings.setSupportMultipleWindows(false)
        this.settings.setSupportZoom(false)
        this.settings.domStorageEnabled = true
        this.settings.allowFileAccessFromFileURLs = false
        this.settings.allowContentAccess = true
        this.settings.allowFileAccess = true
        this.settings.cacheMode = WebSettings.LOAD_DEFAULT
        this.settings.databaseEnabled = true
        this.settings.pluginState = WebSettings.PluginState.ON
        this.settings.mediaPlaybackRequiresUserGesture = true
        this.settings.setAppCacheEnabled(true)
        // 1024 * 1024 * 10 = 10,485,760 bytes, stored under the app's cache directory.
        this.settings.setAppCacheMaxSize((1024 * 1024 * 10).toLong())
        this.settings.setAppCachePath(context.cacheDir.absolutePath)
        this.settings.loadWithOverviewMode = true
        this.settings.useWideViewPort = true


        this.setOnTouchListener(this)

    }

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {

        if (motionEvent!!.pointerCount > 1) {
            //Multi touch detected
            return true
        }

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> downX = motionEvent.x

            // A drag from x=200 to x=350 reaches the page at x=200 throughout, while y follows the
            // finger.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> motionEvent.setLocation(
                downX,
                motionEvent.y
            )
        }

        //WebView touch return
        return false
    }

    /**
     * The argument is ignored, so later callers cannot bring the bar back; the vertical override
     * below works the same way.
     */
    override fun setHorizontalScrollBarEnabled(enabled: Boolean) {
        super.setHorizontalScrollBarEnabled(false)
    }

    override fun setVerticalScrollBarEnabled(enabled: Boolean) {
        super.setVerticalScrollBarEnabled(false)
    }

}
