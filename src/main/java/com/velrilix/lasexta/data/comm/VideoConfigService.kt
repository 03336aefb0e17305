/*
 * Retrofit endpoint that loads video configuration JSON from a fixed CDN URL and emits it as an
 * Observable.
 */
package com.velrilix.lasexta.data.comm

import com.velrilix.lasexta.shared.entity.VideoConfigData
import io.reactivex.Observable
import retrofit2.http.GET

interface VideoConfigService {

    @GET("https://cdn.media-group.example/freewheel/android/channel_app.json")
    fun getVideoConfig(): Observable<VideoConfigData>
}
