package app.alerts2;

import R.NewsItemPresenter;

import androidx.lifecycle.LiveData;

import com.velrilix.lasexta.entity.NotificationsVO;

import java.util.List;

/**
 * Data, errors and loading state all arrive as LiveData.
 */
public interface NotificationsViewContract extends NewsItemPresenter {
   void bindErrors(LiveData errors);

   LiveData getData();

   LiveData getError();

   List getItems();

   LiveData getLoadingState();

   NotificationsVO getNotifications();

   void setSelectedId(String id);
}
