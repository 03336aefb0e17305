/*
 * Looks up the menu section of a given tab type, asynchronously.
 */
package app.config

import analytics.SectionType
import com.velrilix.lasexta.usecase.entity.SectionBO
import io.reactivex.Single

interface MainUseCase {
    fun getSectionByType(type: SectionType): Single<SectionBO>
}
