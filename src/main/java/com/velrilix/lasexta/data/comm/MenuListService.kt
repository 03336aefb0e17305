/*
 * Retrofit endpoint that fetches the menu from a fixed absolute URL and returns one MenuDTO
 * through a Single.
 */
package com.velrilix.lasexta.data.comm

import com.velrilix.lasexta.data.entity.MenuDTO
import io.reactivex.Single
import retrofit2.http.GET

interface MenuListService {

    @GET("https://api.news-channel.example/apps/json/menu/menu.json")
    fun getMenuList(): Single<MenuDTO>

}
