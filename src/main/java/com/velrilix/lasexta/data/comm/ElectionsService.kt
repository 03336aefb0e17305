/*
 * Retrofit GET call that fetches the special banner JSON as one ElectionsDTO emission.
 */
package com.velrilix.lasexta.data.comm

import com.velrilix.lasexta.data.entity.ElectionsDTO
import io.reactivex.Single
import retrofit2.http.GET

interface ElectionsService {
    /**
     * The absolute URL overrides any Retrofit base URL.
     */
    @GET("https://api.tvchannel.example/apps/json/front/specialBanner.json")
    fun getElectionsData(): Single<ElectionsDTO>
}
