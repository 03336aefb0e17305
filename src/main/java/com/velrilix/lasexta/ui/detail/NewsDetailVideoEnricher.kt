/*
 * flatMap step between loading plugin data and consuming launch data. It merges the loaded data
 * into the video's tracking data and takes the section name from the current page. It returns the
 * launch-data source built from the result.
 */
package com.velrilix.lasexta.ui.detail

import com.velrilix.lasexta.entity.VideoVO
import com.velrilix.lasexta.util.analytics.OmniturePageData
import tracking.LaunchData
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class NewsDetailVideoEnricher(
    private val activity: NewsDetailActivity,
    private val data: OmniturePageData,
    private val video: VideoVO
) : Function<OmniturePageData, ObservableSource<out LaunchData>> {
    override fun apply(it: OmniturePageData): ObservableSource<out LaunchData> {
        data.mergeFrom(it)
        val currentData = activity.omnitureMgr.currentPageData
        data.sectionName = currentData?.sectionName
        return activity.omnitureMgr.buildPlugins(data, video.live, video.duration)
    }
}
