/*
 * Retrofit endpoint that loads the configuration DTO from a URL given by the caller, as a one-shot
 * Single.
 */
package com.velrilix.lasexta.data.comm

import com.velrilix.lasexta.data.entity.ConfigDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface ConfigService {
    @GET
    fun getConfig(@Url url: String): Single<ConfigDTO>
}
