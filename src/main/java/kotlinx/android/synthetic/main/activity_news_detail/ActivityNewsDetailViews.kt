/*
 * Each property looks its view up with findViewById on every read, caches nothing, and casts the
 * result to the declared type. It must be read only after the activity's content view holds this
 * layout: a missing id throws when the null reaches the non-null type, and a view of another class
 * fails the cast.
 */
package kotlinx.android.synthetic.main.activity_news_detail

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.velrilix.lasexta.R

// The views of layout activity_news_detail by their ids, as the retired Kotlin Android Extensions
// plugin gave them to the activity that shows it (NewsDetailActivity).

val Activity.root_view_activity: View get() = findViewById(R.id.root_view_activity)
/**
 * The video frame and player view are typed to ExoPlayer and ExoMedia classes, so the layout must
 * use those classes or their subclasses.
 */
val Activity.video_frame: AspectRatioFrameLayout get() = findViewById(R.id.video_frame)
val Activity.video_play_activity_video_view: EMVideoView get() = findViewById(R.id.video_play_activity_video_view)
val Activity.iv_news_detail_image: ImageView get() = findViewById(R.id.iv_news_detail_image)
val Activity.iv_news_detail_fake_play: AppCompatImageView get() = findViewById(R.id.iv_news_detail_fake_play)
val Activity.ll_news_detail_player_error: LinearLayout get() = findViewById(R.id.ll_news_detail_player_error)
val Activity.ib_news_detail_player_back: ImageButton get() = findViewById(R.id.ib_news_detail_player_back)
/**
 * The progress bar and scroll view are typed only as View, so callers needing their own methods
 * must cast.
 */
val Activity.pb_news_detail_progress: View get() = findViewById(R.id.pb_news_detail_progress)
val Activity.sv_news_detail_scroll: View get() = findViewById(R.id.sv_news_detail_scroll)
val Activity.tv_pretitle: TextView get() = findViewById(R.id.tv_pretitle)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_author: TextView get() = findViewById(R.id.tv_author)
val Activity.tv_opening: TextView get() = findViewById(R.id.tv_opening)
val Activity.rv_shared_buttons: RecyclerView get() = findViewById(R.id.rv_shared_buttons)
val Activity.wv_body: WebView get() = findViewById(R.id.wv_body)
/**
 * The previous and next buttons are plain Buttons, which NavigationButtonUtils takes as TextViews.
 */
val Activity.btn_new_detail_previous: Button get() = findViewById(R.id.btn_new_detail_previous)
val Activity.view_news_detail_separator: View get() = findViewById(R.id.view_news_detail_separator)
val Activity.btn_new_detail_next: Button get() = findViewById(R.id.btn_new_detail_next)
val Activity.v_error_view: View get() = findViewById(R.id.v_error_view)
val Activity.btn_error_retry: Button get() = findViewById(R.id.btn_error_retry)
