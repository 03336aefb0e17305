/*
 * Contract for the main tabbed screen: the observe methods expose its state as LiveData, while the
 * void methods are inputs that change that state. Most inputs have a matching stream.
 */
package com.velrilix.lasexta.ui.main;

import androidx.lifecycle.LiveData;

import app.analytics.OmnitureMetadataBuilder;
import com.velrilix.lasexta.entity.MainDirectAudioVO;
import com.velrilix.lasexta.entity.MainTabSectionType;
import com.velrilix.lasexta.entity.TabVO;
import com.velrilix.lasexta.entity.TabsVO;

/**
 * Each observe method returns the LiveData of one part of the main screen. The screen's metadata is
 * held as an OmnitureMetadataBuilder.
 */
public interface MainTabsContract {
    LiveData<MainTabSectionType> observeOpenedSection();

    LiveData<MainViewModel.ViewError> observeError();

    LiveData<MainTabSectionType> observeReselectedTab();

    LiveData<TabsVO> observeSections();

    LiveData<MainTabSectionType> observeSelectedTab();

    LiveData<OmnitureMetadataBuilder> observeTabMetadata();

    void showError();

    /**
     * Results surface through observeTabMetadata.
     */
    void updateTabMetadata();

    void openSection(MainTabSectionType mainTabSectionType);

    void selectTabAt(int position);

    /**
     * Reselection has its own stream, observeReselectedTab, apart from observeSelectedTab.
     */
    void reselectTabAt(int position);

    LiveData<MainDirectAudioVO> observeDirectAudio();

    OmnitureMetadataBuilder getScreenMetadata();

    void setScreenMetadata(OmnitureMetadataBuilder builder);

    void clearError();

    TabVO getCurrentTab();

    /**
     * Results surface through observeDirectAudio.
     */
    void loadDirectAudio();
}
