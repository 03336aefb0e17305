/*
 * Shows alerts in a RecyclerView, with two fixed rows above them: one hosts a questions fragment
 * and one shows the last update date. Each row's type comes from its position, and item rows read
 * presenter.items at that position minus two. The adapter keeps no copy of the data and reads the
 * presenter on every bind. So callers change presenter state first and then call refreshItems.
 * Clicking an item hands a NewsVO to presenter.showNews, and the questions fragment is put into
 * its row each time that row is attached to the window.
 */
package app.alerts2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velrilix.lasexta.R
import com.velrilix.lasexta.entity.NewsVO
import com.velrilix.lasexta.ui.alertsconfig.questions.AlertsConfigQuestionFragment

class AlertsAdapter(
    val fragmentManager: FragmentManager,
    val presenter: NotificationsViewContract
) : RecyclerView.Adapter<ViewHolder>() {

    // The number of rows that the list was last told of.
    private var notifiedCount = itemCount

    /**
     * Callers invoke this after the presenter's items change. Example: with 3 items itemCount is
     * 5, and if notifiedCount is also 5, rows 1 through 4 are rebound.
     */
    fun refreshItems() {
        try {
            // Starts at 1 so the questions row is not rebound, and runs to the last row. If the
            // number of rows changed, or the range call throws, a full data-set refresh is used
            // instead.
            if (itemCount != notifiedCount) notifyDataSetChanged() else notifyItemRangeChanged(1, itemCount - 1)
        } catch (exception: Exception) {
            notifyDataSetChanged()
        }
        // Saved after notifying, so the next call compares against the count the list has just
        // been given.
        notifiedCount = itemCount
    }

    // The first two rows are the questions block and the update date header
    override fun getItemCount(): Int {
        return presenter.items.size + 2
    }

    /**
     * Positions 0 and 1 are fixed even when items is empty, so an empty list still shows the
     * questions row and the date header.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_CONFIG
            1 -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ITEM -> {
                // The offset of two skips the fixed rows, so position 2 reads items[0]. The index
                // passed to bind is position minus one, so that row passes 1.
                val alertVO = presenter.items[position - 2]
                (viewHolder as AlertViewHolder).bind(alertVO.title, alertVO.body, alertVO.time, alertVO.url, position - 1)
            }

            // TYPE_CONFIG has no binding here, because its content is attached in
            // onViewAttachedToWindow.
            TYPE_HEADER -> {
                (viewHolder as DateViewHolder).setDate(presenter.notifications.updated)
            }
        }
    }

    /**
     * Each type inflates its own layout with attachToRoot false, since RecyclerView adds the view
     * to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_CONFIG -> {
                QuestionsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_alert_question, parent, false))
            }

            TYPE_HEADER -> {
                DateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_alert_header, parent, false))
            }

            else -> {
                AlertViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_alert_item, parent, false))
            }
        }
    }

    /**
     * This runs on every attach, so when the questions row scrolls back into view its fragment is
     * replaced with a new instance.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is QuestionsViewHolder) {
            holder.showQuestions()
        }
    }

    inner class AlertViewHolder(itemView: View) : ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_alert_item_title)
        private val bodyView: TextView = itemView.findViewById(R.id.tv_alert_item_body)
        private val timeView: TextView = itemView.findViewById(R.id.tv_alert_item_date)

        /**
         * The click listener is set again on every bind, so a recycled row opens the URL and title
         * of the item it now shows.
         */
        fun bind(title: String, body: String?, time: String, url: String, position: Int) {
            titleView.text = title
            bodyView.text = body
            timeView.text = time
            itemView.setOnClickListener {
                presenter.showNews(NewsVO(url, title), position)
            }
        }
    }

    inner class DateViewHolder(itemView: View) : ViewHolder(itemView) {
        private val dateView: TextView = itemView.findViewById(R.id.tv_alert_header_date)

        fun setDate(date: String) {
            // The updated_on string resource is formatted with the date as its argument.
            dateView.text = itemView.resources.getString(R.string.updated_on, date)
        }
    }

    inner class QuestionsViewHolder(itemView: View) : ViewHolder(itemView) {
        fun showQuestions() {
            // commitNow runs the transaction synchronously, so the fragment is in the container
            // before this method returns.
            fragmentManager.beginTransaction()
                .replace(R.id.alerts_questions_container, AlertsConfigQuestionFragment.newInstance())
                .commitNow()
        }
    }

    /**
     * The first two type values match the positions of the fixed rows, and every row from position
     * 2 on uses TYPE_ITEM.
     */
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_CONFIG = 0
        private const val TYPE_ITEM = 2
    }
}
