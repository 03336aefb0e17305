package app.config

import analytics.AnalyticsTab
import com.velrilix.lasexta.usecase.entity.SectionBO
import io.reactivex.Single

interface MainUseCase {
    fun getSectionByType(type: AnalyticsTab): Single<SectionBO>
}
