/*
 * The screen observes LiveData for navigation, the loaded article and its two kinds of error, and
 * calls the rest to load an article, route a tapped link and read back the link, title or web
 * address that the last navigation event refers to.
 */
package com.velrilix.lasexta.ui.detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.velrilix.lasexta.entity.NewsDetailVO

/** What the news detail screen asks of its presenter. */
interface INewsDetailPresenter {
    /** The title of the article to open next. */
    val title: String

    fun getNavigation(): LiveData<NewsDetailPresenter.NavigationType>
    fun getNewsDetail(): LiveData<NewsDetailVO>
    fun getError(): LiveData<Boolean>
    fun getPlayerError(): LiveData<Boolean>
    fun loadNewsDetail(link: String)
    fun setResumePlayback(resume: Boolean)
    fun shouldResumePlayback(): Boolean
    fun release(owner: LifecycleOwner)
    fun getBaseUrl(): String
    fun isTablet(): Boolean
    fun getWebUrl(): String
    fun getNewsLink(): String
    fun navigateToNews(url: String, title: String, type: NewsDetailPresenter.NavigationType)
    fun handleLink(link: String, title: String, position: Int)
}
