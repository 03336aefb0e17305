/*
 * Turns a selected news item into a web-view navigation. showNews stores the item's link and
 * title, then posts ContentViewType.WEBVIEW to the LiveData returned by getNews. The observing
 * screen can then read the stored link through getNewsUrl.
 */
package R

import app.injection.ContentViewType
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.lasexta.entity.NewsVO
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class NewsWebViewModel @Inject constructor(
) : ViewModel(), NewsItemPresenter {

    /**
     * Calling getNewsUrl before showNews throws UninitializedPropertyAccessException.
     */
    private lateinit var _urlWeb: String
    private var title: String? = ""

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val stateLiveData = MutableLiveData<Any>()
    private val navigationLiveData = MutableLiveData<ContentViewType>()
    override fun getNews(): LiveData<ContentViewType> = navigationLiveData

    /**
     * Removes the owner from both LiveData fields, so a screen detaching once stops every update
     * from this view model.
     */
    override fun removeObservers(owner: LifecycleOwner) {
        navigationLiveData.removeObservers(owner)
        stateLiveData.removeObservers(owner)
    }

    override fun showNews(newsVO: NewsVO, index: Int) {
        // Prefers link.url, falls back to link.href, and stores an empty string when both are
        // null.
        _urlWeb = newsVO.link.url ?: newsVO.link.href ?: ""
        title = newsVO.title
        // Setting value directly rather than calling postValue means showNews has to be called on
        // the main thread.
        navigationLiveData.value = ContentViewType.WEBVIEW
    }

    override fun getNewsUrl(): String {
        return _urlWeb
    }

    override fun onCleared() {
        disposables.clear()
        disposables.dispose()
        super.onCleared()
    }

}
