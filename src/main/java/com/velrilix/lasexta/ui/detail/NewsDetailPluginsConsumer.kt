/*
 * Final step of playback setup. It stores the merged tracking data on the activity, passes the
 * launch data to the plugin config, and creates the ads plugin once per activity. It attaches the
 * ad listener when FreeWheel is active, then completes the emitter.
 */
package com.velrilix.lasexta.ui.detail

import android.view.View
import com.velrilix.lasexta.R
import com.velrilix.lasexta.util.analytics.OmniturePageData
import tracking.LaunchData
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import io.reactivex.CompletableEmitter
import io.reactivex.functions.Consumer

class NewsDetailPluginsConsumer(
    private val activity: NewsDetailActivity,
    private val data: OmniturePageData,
    private val pluginsConfig: com.devbrackets.android.exomedia.config.PluginsConfig,
    private val emitter: CompletableEmitter
) : Consumer<LaunchData> {
    override fun accept(launchData: LaunchData) {
        activity.omnitureData = data
        pluginsConfig.setLaunchData(launchData)
        // The plugin is created only on the first playback; later runs reuse the existing
        // instance.
        if (activity.adsPlugin == null) {
            activity.adsPlugin = com.devbrackets.android.exomedia.playback.PlaybackPlugins.create(
                activity, activity.findViewById<View>(R.id.video_play_activity_video_view) as EMVideoView?, pluginsConfig
            )
            activity.adsPlugin!!.apply {
                addPlugins(ads.AdProvider.FREEWHEEL)
                pluginsConfig.freeWheel?.also {
                    // Set to true here; NewsDetailAdEventListener sets it back to false when an ad
                    // slot ends.
                    activity.comscorePlugin?.adPlaying = true
                }
            }
        }
        // The ad listener is attached only when the plugin's freeWheel is non-null.
        if (activity.adsPlugin!!.freeWheel != null) {
            activity.findViewById<EMVideoView>(R.id.video_play_activity_video_view)
                .setEmVideoViewListener(NewsDetailAdEventListener(activity))
        }
        emitter.onComplete()
    }
}
