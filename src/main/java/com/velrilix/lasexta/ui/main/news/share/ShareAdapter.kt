/*
 * Each entry of the share-link map becomes a full-width image button whose icon and label follow
 * its ShareType. A tap passes the entry's link, its type and the label text to the listener, which
 * decides how to share.
 */
package com.velrilix.lasexta.ui.main.news.share

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrilix.lasexta.R
import com.velrilix.lasexta.model.share.ShareType

/** One button for each way of sharing the article, in the map's order; a tap hands its link over. */
class ShareAdapter(
    rrss: Map<ShareType, String?>,
    private val listener: OnShareClickListener
) : RecyclerView.Adapter<ShareAdapter.ViewHolder>() {
    interface OnShareClickListener {
        fun onShareClick(link: String, type: ShareType, title: String)
    }

    class ViewHolder(val button: ImageView) : RecyclerView.ViewHolder(button)

    /**
     * The entries are copied to a list once, so positions follow the map's iteration order and the
     * count stays fixed.
     */
    private val items = rrss.entries.toList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.share_button_height))
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (type, link) = items[position]
        // The when covers every ShareType, so a new type will not compile until it gets an icon
        // and a label here.
        val (icon, label) = when (type) {
            ShareType.SHARED -> R.drawable.ic_share_shared to R.string.share_shared
            ShareType.WHATSAPP -> R.drawable.ic_share_whatsapp to R.string.share_whatsapp
            ShareType.FACEBOOK -> R.drawable.ic_share_facebook to R.string.share_facebook
            ShareType.TWITTER -> R.drawable.ic_share_twitter to R.string.share_twitter
        }
        holder.button.setImageResource(icon)
        holder.button.contentDescription = holder.button.context.getString(label)
        // A null link reaches the listener as an empty string; the title is the label read back
        // from contentDescription.
        holder.button.setOnClickListener { listener.onShareClick(link ?: "", type, holder.button.contentDescription.toString()) }
    }
}
