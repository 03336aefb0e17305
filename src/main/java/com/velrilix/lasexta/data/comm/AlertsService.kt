/*
 * Retrofit endpoint that fetches alerts from a full URL given by the caller and emits them as an
 * Observable.
 */
package com.velrilix.lasexta.data.comm

import com.velrilix.lasexta.data.entity.NotificationsDTO
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface AlertsService {

    @GET
    fun getAlerts(@Url url: String): Observable<NotificationsDTO>

}
