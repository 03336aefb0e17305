/*
 * loadNewsDetail fetches the article on the io scheduler and turns it into a NewsDetailVO with
 * share links and neighbours. When the main content is a video, it adds the video's data joined
 * with the advertising id, and the result reaches newsDetail on the main thread. currentLink, kept
 * from that call, is what getBaseUrl and handleLink resolve against, so links are routed by site
 * only after a load. handleLink and navigateToNews store their target in fields before setting
 * navigation, and the screen reads the target back through getters.
 */
package com.velrilix.lasexta.ui.detail

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.AdvertisingIdProvider
import app.config.PlayerUseCaseImpl
import com.velrilix.lasexta.data.comm.NewsService
import com.velrilix.lasexta.data.entity.NewsDetailDTO
import com.velrilix.lasexta.data.entity.NewsDetailRelatedContentDTO
import com.velrilix.lasexta.entity.NewsDetailBaseVO
import com.velrilix.lasexta.entity.NewsDetailVO
import com.velrilix.lasexta.entity.VideoVO
import com.velrilix.lasexta.model.share.ShareType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Loads an article of the news detail screen and, when its main content is a video, the video;
 * decides where the links of the screen lead.
 */
class NewsDetailPresenter(
    private val newsService: NewsService,
    private val playerUseCase: PlayerUseCaseImpl,
    private val advertisingIdProvider: AdvertisingIdProvider,
    private val tablet: Boolean
) : ViewModel(), INewsDetailPresenter {
    /**
     * handleLink only emits NEW_DETAIL and WEBVIEW; the other two come from callers of
     * navigateToNews.
     */
    enum class NavigationType { DETAIL_LEFT, DETAIL_RIGHT, NEW_DETAIL, WEBVIEW }

    private val navigation = MutableLiveData<NavigationType>()
    private val newsDetail = MutableLiveData<NewsDetailVO>()
    private val error = MutableLiveData<Boolean>()
    /**
     * Posted rather than set, because the video's error handler runs upstream of observeOn and so
     * not necessarily on the main thread.
     */
    private val playerError = MutableLiveData<Boolean>()
    /**
     * Cleared, not disposed, in release and onCleared, so the presenter still accepts new loads
     * after release.
     */
    private val disposables = CompositeDisposable()
    private var resumePlayback = false
    private var currentLink = ""
    private var newsLink = ""
    private var webUrl = ""
    override var title = ""
        private set

    override fun getNavigation(): LiveData<NavigationType> = navigation
    override fun getNewsDetail(): LiveData<NewsDetailVO> = newsDetail
    override fun getError(): LiveData<Boolean> = error
    override fun getPlayerError(): LiveData<Boolean> = playerError

    /**
     * A link to a JSON file is the article's own address; any other is a page of the site, whose
     * article the crop service gives. A video that fails to load leaves the article without it.
     */
    override fun loadNewsDetail(link: String) {
        currentLink = link
        val detail = if (link.endsWith(".json")) newsService.getNewsDetailWithJson(link) else newsService.getNewsDetail(link)
        // Both map and flatMap run on the io scheduler set below. onErrorReturn absorbs a failing
        // video, so only article failures reach the error callback, and newsDetail then keeps its
        // previous value.
        disposables.add(detail.map { it.toNewsDetailVO() }
            .flatMap { vo ->
                if (!vo.mainContentIsVideo()) Observable.just(vo)
                else loadVideo(vo.mainContent!!).map { vo.apply { videoVO = it } }
                    .onErrorReturn { vo.also { playerError.postValue(true) } }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ newsDetail.value = it }, {
                it.printStackTrace()
                error.value = true
            }))
    }

    /**
     * zipWith pairs the video data with the advertising id and emits once both have arrived. A
     * failure of either fails the whole, which loadNewsDetail turns into playerError.
     */
    private fun loadVideo(url: String): Observable<VideoVO> =
        newsService.getVideoData(url).zipWith(advertisingIdProvider.getAdvertisingId().toObservable(), BiFunction { dto, adId ->
            with(playerUseCase) { dto.toVideoBO() }.run {
                VideoVO(id, imgThumb, imgPoster, live, autoplay, source, omniture, comscore, freewheel, duration, title, description, adId)
            }
        })

    private fun NewsDetailDTO.toNewsDetailVO() = NewsDetailVO(link, opening, pretitle, title, author, mainContent, content, body,
        shareLinks(link), next.toBaseVO(), previous.toBaseVO(), null, datePublished, dateModified)

    private fun NewsDetailRelatedContentDTO?.toBaseVO() = this?.let { NewsDetailBaseVO(it.url, it.title) }

    /** Where each network shares the article's link. */
    private fun shareLinks(link: String): Map<ShareType, String?> = Uri.encode(link).let {
        mapOf(ShareType.SHARED to link, ShareType.WHATSAPP to "whatsapp://send?text=$it",
            ShareType.FACEBOOK to link, ShareType.TWITTER to "https://twitter.com/intent/tweet?url=$it")
    }

    override fun setResumePlayback(resume: Boolean) {
        resumePlayback = resume
    }

    override fun shouldResumePlayback() = resumePlayback

    override fun release(owner: LifecycleOwner) {
        listOf(navigation, newsDetail, error, playerError).forEach { it.removeObservers(owner) }
        disposables.clear()
    }

    /** The site of the article: its body's relative links and images resolve against it. */
    override fun getBaseUrl(): String = Uri.parse(currentLink).let { "${it.scheme}://${it.host}/" }

    override fun isTablet() = tablet

    override fun getWebUrl() = webUrl

    override fun getNewsLink() = newsLink

    /**
     * The link and title are stored before navigation is set, so an observer that reads
     * getNewsLink and title sees this target; setting the value needs the main thread.
     */
    override fun navigateToNews(url: String, title: String, type: NavigationType) {
        newsLink = url
        this.title = title
        navigation.value = type
    }

    /** A page of the article's site opens as another article; any other link opens outside the app. */
    override fun handleLink(link: String, title: String, position: Int) {
        val uri = Uri.parse(link)
        if (uri.host == Uri.parse(currentLink).host && uri.path.orEmpty().endsWith(".html")) {
            navigateToNews(link, title, NavigationType.NEW_DETAIL)
        } else {
            webUrl = link
            navigation.value = NavigationType.WEBVIEW
        }
    }

    override fun onCleared() = disposables.clear()
}
