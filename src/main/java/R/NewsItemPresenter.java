package R;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.velrilix.lasexta.entity.NewsVO;

import app.injection.ContentViewType;

/**
 * Presenter contract exposing the news navigation LiveData together with the news link.
 */
public interface NewsItemPresenter {
    LiveData<ContentViewType> getNews();

    String getNewsUrl();

    void removeObservers(LifecycleOwner owner);

    void showNews(NewsVO news, int position);
}
