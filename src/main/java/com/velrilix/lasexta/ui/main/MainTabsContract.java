package com.velrilix.lasexta.ui.main;

import androidx.lifecycle.LiveData;

import app.analytics.OmnitureMetadataBuilder;
import com.velrilix.lasexta.entity.MainTabSectionType;
import com.velrilix.lasexta.entity.TabVO;

/**
 * Each observe method returns untyped LiveData, so callers must cast emitted values themselves.
 * The tab navigator is held as an OmnitureMetadataBuilder.
 */
public interface MainTabsContract {
    LiveData observeError();

    LiveData observeLoading();

    LiveData observeNavigation();

    LiveData observeSections();

    LiveData observeTabBadges();

    LiveData observeTabs();

    void onPause();

    void onResume();

    void openSection(MainTabSectionType mainTabSectionType);

    void scrollToTab(int i);

    void setTabPosition(int i);

    LiveData observeSelectedTab();

    OmnitureMetadataBuilder getTabNavigator();

    void setTabNavigator(OmnitureMetadataBuilder builder);

    void clearTabs();

    TabVO getCurrentTab();

    void refreshTabs();
}
