/*
 * Fills a previous or next button from a neighbouring article.
 */
package com.velrilix.lasexta.util

import android.view.View
import android.widget.TextView
import com.velrilix.lasexta.entity.NewsDetailBaseVO

/** A button to a neighbouring article: it shows the article's title. */
object NavigationButtonUtils {
    @JvmStatic
    fun setup(button: TextView, news: NewsDetailBaseVO?, listener: View.OnClickListener) {
        // A null article leaves the button without text, yet the listener is still set.
        button.text = news?.title
        button.setOnClickListener(listener)
    }
}
