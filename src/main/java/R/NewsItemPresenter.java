package R;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.velrilix.lasexta.entity.NewsVO;

/**
 * Presenter contract exposing untyped news LiveData together with a section name.
 */
public interface NewsItemPresenter {
    LiveData getNews();

    String getSectionName();

    void observe(LifecycleOwner owner);

    void showNews(NewsVO news, int position);
}
