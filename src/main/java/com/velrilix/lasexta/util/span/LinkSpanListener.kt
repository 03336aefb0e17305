/*
 * HtmlTextUtils calls it with the URLSpan that a tapped link replaced.
 */
package com.velrilix.lasexta.util.span

import android.text.style.URLSpan

/** Told of a tap on a link of a text. */
interface LinkSpanListener {
    fun onSpanClick(link: URLSpan)
}
