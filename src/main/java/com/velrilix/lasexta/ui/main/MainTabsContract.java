package com.velrilix.lasexta.ui.main;

import androidx.lifecycle.LiveData;

import app.analytics.OmnitureMetadataBuilder;
import com.velrilix.lasexta.entity.MainDirectAudioVO;
import com.velrilix.lasexta.entity.MainTabSectionType;
import com.velrilix.lasexta.entity.TabVO;
import com.velrilix.lasexta.entity.TabsVO;

/**
 * Each observe method returns the LiveData of one part of the main screen. The tab navigator is
 * held as an OmnitureMetadataBuilder.
 */
public interface MainTabsContract {
    LiveData<MainTabSectionType> observeError();

    LiveData<MainViewModel.ViewError> observeLoading();

    LiveData<MainTabSectionType> observeNavigation();

    LiveData<TabsVO> observeSections();

    LiveData<MainTabSectionType> observeTabBadges();

    LiveData<OmnitureMetadataBuilder> observeTabs();

    void onPause();

    void onResume();

    void openSection(MainTabSectionType mainTabSectionType);

    void scrollToTab(int i);

    void setTabPosition(int i);

    LiveData<MainDirectAudioVO> observeSelectedTab();

    OmnitureMetadataBuilder getTabNavigator();

    void setTabNavigator(OmnitureMetadataBuilder builder);

    void clearTabs();

    TabVO getCurrentTab();

    void refreshTabs();
}
