package app.util

import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.velrilix.lasexta.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Helper method to load an image from a URL.
 * @param url The image URL.
 */
fun ImageView.loadImage(url: String?) {
    // into(this) ties the request to this view, so a new call replaces any earlier load still
    // pending for the same view.
    Glide.with(this)
        .load(url)
        .apply(
            RequestOptions()
                .skipMemoryCache(true)
                .placeholder(VectorDrawableCompat.create(resources, R.drawable.lasexta_placeholder, null))
                .centerCrop()
        )
        .into(this)
}
