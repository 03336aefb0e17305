/*
 * Handles a tap on the fake play button. It stops the audio service, hides the placeholder image
 * and button, and allows sensor rotation. It then builds a media item from the video and starts
 * playback setup. The video plugin is installed only once the Completable from createPlayback
 * completes.
 */
package com.velrilix.lasexta.ui.detail

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.velrilix.lasexta.R
import com.velrilix.lasexta.entity.NewsDetailVO
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import io.reactivex.functions.Action

class NewsDetailFakePlayClickListener(
    private val activity: NewsDetailActivity,
    private val vo: NewsDetailVO
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AudioService.close(activity)
        activity.findViewById<AppCompatImageView>(R.id.iv_news_detail_fake_play).visibility = View.GONE
        activity.findViewById<ImageView>(R.id.iv_news_detail_image).visibility = View.GONE
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        val basic = MediaItemBasic(
            vo.videoVO!!.id!!,
            vo.videoVO!!.title, "",
            vo.videoVO!!.source,
            vo.videoVO!!.imgPoster,
            vo.videoVO!!.duration
        ).apply {
            setDownloaded(false)
        }
        activity.setupVideoPlayer(basic)
        activity.createPlayback(basic, vo.videoVO!!)
            .subscribe(Action {
                activity.installVideoPlugin(activity.findViewById<EMVideoView>(R.id.video_play_activity_video_view))
            })
    }
}
