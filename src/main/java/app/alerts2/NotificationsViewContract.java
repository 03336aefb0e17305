package app.alerts2;

import R.NewsItemPresenter;

import androidx.lifecycle.LiveData;

import com.velrilix.lasexta.entity.AlertVO;
import com.velrilix.lasexta.entity.NotificationsVO;

import app.analytics.OmnitureMetadataBuilder;

import java.util.List;

/**
 * Data, errors and loading state all arrive as LiveData.
 */
public interface NotificationsViewContract extends NewsItemPresenter {
   void bindErrors(LiveData<OmnitureMetadataBuilder> errors);

   LiveData<List<AlertVO>> getData();

   LiveData<Boolean> getError();

   List<AlertVO> getItems();

   LiveData<OmnitureMetadataBuilder> getLoadingState();

   NotificationsVO getNotifications();

   void setSelectedId(String id);
}
