/*
 * Configures the shared plugin settings for one video each time Omniture page data arrives:
 * FreeWheel ads or none, the comScore content type and params, and the FreeWheel params. It then
 * merges page, video and current-page tracking data and loads plugin data on an IO thread. The
 * launch data built from it goes on the main thread to NewsDetailPluginsConsumer, which completes
 * the emitter. Errors are printed and also complete the emitter, so the subscriber's plugin
 * install still runs.
 */
package com.velrilix.lasexta.ui.detail

import android.view.View
import androidx.lifecycle.Observer
import com.velrilix.lasexta.R
import com.velrilix.lasexta.entity.VideoVO
import com.velrilix.lasexta.util.TimeUtils
import com.velrilix.lasexta.util.analytics.NewsTracker
import com.velrilix.lasexta.util.analytics.OmniturePageData
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.comscore.streaming.ContentType
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class NewsDetailPlayerObserver(
    private val activity: NewsDetailActivity,
    private val video: VideoVO,
    private val basic: MediaItemBasic,
    private val emitter: CompletableEmitter
) : Observer<OmniturePageData> {
    override fun onChanged(data: OmniturePageData?) {
        val pluginsConfig = com.devbrackets.android.exomedia.config.PluginsConfig.getInstance()
        activity.findViewById<EMVideoView>(R.id.video_play_activity_video_view).blockPlayback = false
        // With a FreeWheel block, the ad config is built from it; otherwise ads are cleared and
        // the video view is shown and unblocked directly.
        video.freewheel?.also { freewheel ->
            pluginsConfig?.setFreeWheel(activity.buildFreeWheelConfig(basic, freewheel, video.id!!, video.googleAdvertisingID))
        } ?: run {
            pluginsConfig?.setFreeWheel(null)
            activity.findViewById<EMVideoView>(R.id.video_play_activity_video_view).visibility = View.VISIBLE
            activity.findViewById<EMVideoView>(R.id.video_play_activity_video_view).blockPlayback = false
        }

        pluginsConfig?.setComscoreAdMetadata(com.devbrackets.android.exomedia.plugins.comscore.ComscoreAdMetadata.getInstance())
        // Throws if the video has no comScore block; a contentForm other than these two leaves the
        // content type unchanged.
        video.comscore!!.apply {
            // comScore content type for the content form
            when (contentForm) {
                "long_form" -> {
                    pluginsConfig?.setComscoreContentType(ContentType.LONG_FORM_ON_DEMAND)
                }
                "short_form" -> {
                    pluginsConfig?.setComscoreContentType(ContentType.SHORT_FORM_ON_DEMAND)
                }
            }
            pluginsConfig?.setComscoreParams(activity.adsParams.buildComscoreParams(this, video.live, video.duration))
            com.devbrackets.android.exomedia.plugins.comscore.ComscoreContent.setLive(video.live)
        }
        pluginsConfig.setFreeWheelParams(NewsDetailFreeWheelParams(activity))
        data?.apply {
            // Starts from all-default tracking data, so fields absent from the page data keep
            // their defaults, then layers the page data and the video's Omniture data over it.
            val videoData = OmniturePageData(OmniturePageData.Defaults.Mode.ALL_DEFAULT)
            videoData.mergeFrom(this)
            video.omniture?.also {
                videoData.mergeFrom(activity.omnitureMgr.buildOmnitureData(videoData, it, video.live))
            }
            videoData.durationText = TimeUtils.timeToHHMM(video.duration)
            videoData.setPlayerType(NewsTracker.playerType)
            videoData.adsParams = activity.omnitureMgr.buildAdsParams(videoData)
            videoData.playbackFlags = NewsTracker.playbackFlags
            // Plugin data is loaded on the IO scheduler and enriched through
            // NewsDetailVideoEnricher. It is consumed on the main thread because the consumer
            // touches views.
            activity.omnitureMgr.loadPluginData().subscribeOn(
                Schedulers.io()
            ).flatMap(NewsDetailVideoEnricher(activity, videoData, video)).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(
                NewsDetailPluginsConsumer(activity, videoData, pluginsConfig, emitter),
                Consumer { error ->
                    NewsDetailErrorConsumer.getErrorHandler().accept(error)
                    // Without the plugin data the video still plays: the plugin is installed.
                    emitter.onComplete()
                }
            )
        }
    }

}
