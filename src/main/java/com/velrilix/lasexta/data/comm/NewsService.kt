/*
 * Retrofit endpoints for news lists, article detail and video data, each sending an Accept header
 * that asks for JSON. Three of them take a full URL from the caller. Article detail can also come
 * from a fixed endpoint that receives the article link as a query parameter.
 */
package com.velrilix.lasexta.data.comm

import com.velrilix.lasexta.data.entity.NewsDetailDTO
import com.velrilix.lasexta.data.entity.NewsListDTO
import com.velrilix.lasexta.data.entity.VideoDTO
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface NewsService {
    @GET
    @Headers("Accept: application/json")
    fun getNews(@Url url: String): Observable<NewsListDTO>

    /**
     * Retrofit URL-encodes the link argument and appends it as the link query parameter.
     */
    @GET("https://api.news-channel.example/crophtml/url/")
    @Headers("Accept: application/json")
    fun getNewsDetail(@Query("link") link: String): Observable<NewsDetailDTO>

    @GET
    @Headers("Accept: application/json")
    fun getNewsDetailWithJson(@Url url: String): Observable<NewsDetailDTO>

    @GET
    @Headers("Accept: application/json")
    fun getVideoData(@Url url: String): Observable<VideoDTO>
}
