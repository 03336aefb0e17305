/*
 * Retrofit endpoints that read version-control data from two fixed JSON URLs. Both return the same
 * VersionControl type, and they differ only in the phone or tablet file they request.
 */
package com.velrilix.lasexta.data.comm

import com.velrilix.lasexta.shared.entity.VersionControl
import io.reactivex.Single
import retrofit2.http.GET

interface VersionControlService {

    @GET("https://api.news-channel.example/apps/json/version/ANDROID_PHONE.json")
    fun getVersionControlPhone(): Single<VersionControl>

    @GET("https://api.news-channel.example/apps/json/version/ANDROID_TABLET.json")
    fun getVersionControlTablet(): Single<VersionControl>

}
