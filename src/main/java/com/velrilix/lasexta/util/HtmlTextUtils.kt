/*
 * The HTML is parsed into a spannable, its URL spans are swapped for clickable spans that call the
 * listener, and the view is hidden when no text is left.
 */
package com.velrilix.lasexta.util

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.velrilix.lasexta.util.span.LinkSpanListener

/** Shows the HTML texts of an article; its links are handed to the listener when tapped. */
object HtmlTextUtils {
    @JvmStatic
    fun setHtml(view: TextView, html: String?, listener: LinkSpanListener) {
        // A null html is parsed as an empty one; trim drops the surrounding whitespace.
        val text = SpannableStringBuilder(HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT).trim())
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration. Each replacement keeps the old range and flags, and the listener receives the
        // removed URLSpan itself.
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener.onSpanClick(span)
            }, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span))
            text.removeSpan(span)
        }
        view.text = text
        // Without a LinkMovementMethod, taps never reach the clickable spans.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The author's line, shown as the other texts. */
    @JvmStatic
    fun setAuthor(view: TextView, author: String?, listener: LinkSpanListener) = setHtml(view, author, listener)
}
