/*
 * Retrofit endpoint that fetches live audio details as JSON from a URL given by the caller and
 * emits the result once as a Single.
 */
package com.velrilix.lasexta.data.comm

import com.velrilix.lasexta.data.entity.DirectAudioDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface PlayerService {

    @GET
    @Headers("Accept: application/json")
    fun getDirectAudio(@Url url: String): Single<DirectAudioDTO>

}
