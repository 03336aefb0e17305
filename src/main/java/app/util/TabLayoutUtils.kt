/*
 * Tints a tab's icon and the text1 TextView of its custom view with one color resource, skipping
 * either one when it is absent.
 */
package app.util

import android.content.Context
import android.graphics.PorterDuff
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout

fun TabLayout.Tab.tintTab(context: Context, colorRes: Int) {
    icon?.setColorFilter(
        ContextCompat.getColor(context, colorRes),
        PorterDuff.Mode.SRC_IN
    )
    customView?.findViewById<TextView>(android.R.id.text1)?.setTextColor(
        ContextCompat.getColor(context, colorRes)
    )
}
