/*
 * Binds each non-null news detail to the activity: it republishes the value into newsLiveData and
 * binds the views. It then shows either a video poster with a fake play button or a plain news
 * image. Null values are ignored.
 */
package com.velrilix.lasexta.ui.detail

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.velrilix.lasexta.R
import com.velrilix.lasexta.entity.NewsDetailVO
import com.velrilix.lasexta.util.ImageLoader

class NewsDetailContentObserver(private val activity: NewsDetailActivity) : Observer<NewsDetailVO> {
    override fun onChanged(vo: NewsDetailVO?) {
        vo?.also {
            activity.newsLiveData.value = it
            activity.bindNewsDetail(it)
            // Both the video main-content check and a non-null videoVO are needed, because the
            // click listener dereferences videoVO with !!.
            if (it.mainContentIsVideo() && it.videoVO != null) {
                activity.findViewById<AppCompatImageView>(R.id.iv_news_detail_fake_play).visibility = View.VISIBLE
                ImageLoader.loadImage(
                    activity.findViewById<ImageView>(R.id.iv_news_detail_image),
                    it.videoVO!!.imgPoster
                )
                activity.findViewById<AppCompatImageView>(R.id.iv_news_detail_fake_play).setOnClickListener(
                        NewsDetailFakePlayClickListener(activity, it)
                    )
            } else {
                activity.findViewById<AppCompatImageView>(R.id.iv_news_detail_fake_play).visibility = View.GONE
                activity.showNewsImage(it.mainContent + "31.png")
            }
        }
    }
}
