/*
 * Builds the startup configuration by zipping the menu request with the device-specific version
 * control request. Menu sections and subsections are then mapped into business objects. Section
 * and subsection type strings go through toTabType, and entries with no name or no known type
 * vanish from the result. The tablet flag is fixed at injection, so an instance always asks the
 * same version source.
 */
package app.config

import app.repository.KeyValueSource
import app.repository.MenuSource
import app.repository.VersionControlSource
import analytics.SectionType
import com.velrilix.lasexta.data.entity.MenuDTO
import com.velrilix.lasexta.data.entity.SectionDTO
import com.velrilix.lasexta.data.entity.SubSectionDTO
import com.velrilix.lasexta.shared.entity.VersionControl
import com.velrilix.lasexta.usecase.entity.InitialConfigBO
import com.velrilix.lasexta.usecase.entity.MenuListBO
import com.velrilix.lasexta.usecase.entity.SectionBO
import com.velrilix.lasexta.usecase.entity.SubSectionBO
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

/**
 * isTablet comes from the graph's is_tablet binding and is read on every getInitialConfig call to
 * pick the version request.
 */
class InitialConfigUseCaseImpl @Inject constructor(
    private val menuListRepository: MenuSource,
    private val versionControlRepository: VersionControlSource,
    private val keyValueRepository: KeyValueSource,
    @Named("is_tablet") private val isTablet: Boolean
    ) : InitialConfigUseCase {

    /**
     * Emits the menu together with version control. Any exception in the combining lambda,
     * including a null section list, becomes the error of the returned Single.
     */
    override fun getInitialConfig(): Single<InitialConfigBO> {
        // Chooses the tablet or phone version control from the injected flag.
        val versionControlSingle = if (isTablet) versionControlRepository.getTabletVersionControl() else versionControlRepository.getVersionControlPhone()
        // The zip subscribes to both requests and emits only when both succeed. If either fails,
        // the whole config fails.
        return Single.zip(menuListRepository.getMenuList(), versionControlSingle, { menuDTO: MenuDTO, versionControl: VersionControl ->
            InitialConfigBO(MenuListBO(menuDTO.sections!!.mapSections()), versionControl)
        })
    }

    /**
     * Drops any section that has no name or whose type string is not recognised. A null subsection
     * list stays null rather than becoming empty.
     */
    private fun List<SectionDTO>.mapSections() = mapNotNull { section ->
        section.name?.let { name ->
            section.type.toTabType()?.let { tabType ->
                SectionBO(name, tabType, section.url, section.sections.mapSubSections())
            }
        }
    }

    /**
     * Applies the same filtering as for sections, one level down. For example, subsections
     * ("Live", "TYPE_DIRECT_AUDIO"), (null, "TYPE_WEB_HOME") and ("X", "OTHER") give a single
     * SubSectionBO, for Live.
     */
    private fun List<SubSectionDTO>?.mapSubSections() = this?.mapNotNull { subSection ->
        subSection.name?.let { subSectionName ->
            subSection.type.toTabType()?.let { tabType ->
                SubSectionBO(subSectionName, tabType, subSection.url)
            }
        }
    }

    /**
     * Null and unknown strings map to null, so those entries are skipped instead of failing the
     * mapping.
     */
    private fun String?.toTabType() = when (this) {
        "TYPE_NOTIFICATIONS" -> SectionType.TAB_NOTIFICATIONS
        "TYPE_DIRECT_AUDIO" -> SectionType.TAB_DIRECT_AUDIO
        "TYPE_WEB_HOME" -> SectionType.TAB_WEB_HOME
        "TYPE_CONFIGURATION" -> SectionType.TAB_CONFIGURATION
        else -> null
    }
}
