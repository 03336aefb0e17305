/*
 * Completable source for playback setup: on subscribe it observes the activity's omnitureLiveData
 * with the activity as lifecycle owner, and NewsDetailPlayerObserver completes the emitter later.
 */
package com.velrilix.lasexta.ui.detail

import com.velrilix.lasexta.entity.VideoVO
import com.devbrackets.android.exomedia.data.MediaItemBasic
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class NewsDetailPlayerCompletable(
    private val activity: NewsDetailActivity,
    private val video: VideoVO,
    private val basic: MediaItemBasic
) : CompletableOnSubscribe {
    override fun subscribe(completableEmitter: CompletableEmitter) {
        activity.omnitureLiveData.observe(
            activity,
            NewsDetailPlayerObserver(activity, video, basic, completableEmitter)
        )
    }

}
