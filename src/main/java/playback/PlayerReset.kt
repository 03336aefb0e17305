/*
 * addPlugins reads the shared SessionReset, adds to the view's plugin list each plugin whose data
 * is set, and then clears the session. It must run after the session has been filled for this
 * playback.
 */
package playback

import ads.AdProvider
import ads2.ImaAdPlugin
import android.content.Context
import app.conviva.plugin.ConvivaPlugin
import com.devbrackets.android.exomedia.plugins.comscore.ComscoreManager
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import session.SessionReset
import tracking.VideoTrackingPlugin

/**
 * Gives a player the plugins of the playback it starts: Comscore, Adobe tracking, Conviva and,
 * for IMA ads, the ad plugin, each only when the session holds its data.
 */
class PlayerReset private constructor(
    private val context: Context,
    private val videoView: EMVideoView,
    private val session: SessionReset
) {

    /**
     * Builds the plugins, then resets the session so the next playback starts from its own data.
     */
    fun addPlugins(adProvider: AdProvider) {
        val plugins = videoView.pluginList
        session.comscoreConfig?.let {
            ComscoreManager.start(context, session)
            plugins.add(ComscoreManager)
        }
        (session.trackingData ?: session.launchData)?.let { plugins.add(VideoTrackingPlugin(it)) }
        session.convivaConfig?.let { config ->
            plugins.add(ConvivaPlugin(context, config).also { it.startSession(config) })
        }
        val vastData = session.vastReaderData
        if (adProvider == AdProvider.IMA_SDK && vastData != null) {
            // getOrCreate can return an existing IMA plugin, which is then pointed at this view
            // and its VAST data.
            plugins.add(ImaAdPlugin.getOrCreate().also {
                it.attachVideoView(videoView)
                it.setVastData(vastData)
            })
        }
        session.reset()
    }

    companion object {
        /**
         * Builds a new PlayerReset on each call; a null videoView throws here.
         */
        fun getInstance(context: Context, videoView: EMVideoView?, session: SessionReset) =
            PlayerReset(context, videoView!!, session)
    }
}
