/*
 * Exposes the loadImage extension as a static method for Java callers.
 */
package com.velrilix.lasexta.util

import android.widget.ImageView
import app.util.loadImage

object ImageLoader {
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) = view.loadImage(url)
}
