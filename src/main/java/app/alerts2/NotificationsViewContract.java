/*
 * Declares what a notifications screen presenter offers beyond NewsItemPresenter. It has a
 * loadAlerts entry that takes a URL, observable alert lists, an error flag and tracking metadata,
 * and direct getters for the current items and the NotificationsVO.
 */
package app.alerts2;

import R.NewsItemPresenter;

import androidx.lifecycle.LiveData;

import com.velrilix.lasexta.entity.AlertVO;
import com.velrilix.lasexta.entity.NotificationsVO;

import app.analytics.OmnitureMetadataBuilder;

import java.util.List;

/**
 * Data, errors and the tracked page all arrive as LiveData.
 */
public interface NotificationsViewContract extends NewsItemPresenter {
   void bindTracking(LiveData<OmnitureMetadataBuilder> trackingData);

   LiveData<List<AlertVO>> getData();

   LiveData<Boolean> getError();

   List<AlertVO> getItems();

   LiveData<OmnitureMetadataBuilder> getTrackedPage();

   NotificationsVO getNotifications();

   void loadAlerts(String url);
}
