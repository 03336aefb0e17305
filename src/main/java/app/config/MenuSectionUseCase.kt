/*
 * Looks up one menu section by type: the menu is fetched, its sections and subsections become
 * business objects, entries lacking a name or with an unknown type string are dropped, and the
 * first match is emitted.
 */
package app.config

import app.repository.KeyValueRepository
import app.repository.MenuSource
import analytics.SectionType
import com.velrilix.lasexta.data.entity.MenuDTO
import com.velrilix.lasexta.data.entity.SectionDTO
import com.velrilix.lasexta.data.entity.SubSectionDTO
import com.velrilix.lasexta.usecase.entity.MenuListBO
import com.velrilix.lasexta.usecase.entity.SectionBO
import com.velrilix.lasexta.usecase.entity.SubSectionBO
import io.reactivex.Single
import javax.inject.Inject

class MenuSectionUseCase @Inject constructor(private val menuListRepository: MenuSource, private val keyValueRepository: KeyValueRepository) : MainUseCase {
    override fun getSectionByType(type: SectionType): Single<SectionBO> {
        return menuListRepository.getMenuList().map { menuDTO -> findSection(type, menuDTO) }
    }

    /**
     * If no mapped section has the requested type, first throws NoSuchElementException; if the
     * menu has no section list, the double bang throws; inside map, either one reaches the
     * subscriber as an error.
     */
    private fun findSection(type: SectionType, menuDTO: MenuDTO) =
            MenuListBO(menuDTO.sections!!.mapSections()).sections.first { section -> (section.type == type) }

    /**
     * This mapping repeats the one in InitialConfigUseCaseImpl. A new type string must be added to
     * both, or the two lookups will disagree on which sections exist.
     */
    private fun List<SectionDTO>.mapSections() = mapNotNull { section ->
        section.name?.let { name ->
            section.type.toTabType()?.let { tabType ->
                SectionBO(name, tabType, section.url, section.sections.mapSubSections())
            }
        }
    }

    /**
     * A null subsection list yields null rather than an empty list, so that SectionBO receives
     * null.
     */
    private fun List<SubSectionDTO>?.mapSubSections() = this?.mapNotNull { subSection ->
        subSection.name?.let { subSectionName ->
            subSection.type.toTabType()?.let { tabType ->
                SubSectionBO(subSectionName, tabType, subSection.url)
            }
        }
    }

    /**
     * Null or any unlisted string yields null, which makes both mappers skip that entry; for
     * example, TYPE_WEB_HOME becomes TAB_WEB_HOME.
     */
    private fun String?.toTabType() = when (this) {
        "TYPE_NOTIFICATIONS" -> SectionType.TAB_NOTIFICATIONS
        "TYPE_DIRECT_AUDIO" -> SectionType.TAB_DIRECT_AUDIO
        "TYPE_WEB_HOME" -> SectionType.TAB_WEB_HOME
        "TYPE_CONFIGURATION" -> SectionType.TAB_CONFIGURATION
        else -> null
    }
}
