/*
 * Serves the menu by fetching it from the service once and keeping it in a companion field that
 * all instances share. The first fetch emits the service's menu as received and stores a copy with
 * the default section added. Later calls emit from that cached copy, passed through
 * withDefaultSection again.
 */
package app.repository

import android.util.Log
import com.velrilix.lasexta.data.comm.MenuListService
import com.velrilix.lasexta.data.entity.DefaultSections
import com.velrilix.lasexta.data.entity.MenuDTO
import io.reactivex.Single
import javax.inject.Inject

class MenuRepository @Inject constructor(private val menuService: MenuListService): MenuSource {

    // Puts the default section first when the menu does not already contain it
    private fun withDefaultSection(menu: MenuDTO): MenuDTO {
        val defaultSection = menu.sections?.firstOrNull { it == DefaultSections.defaultSection() }
        return if (defaultSection == null) {
            // If sections is null, the copy keeps null sections, so no default section is added.
            menu.copy(menu.id, menu.sections?.toMutableList()?.apply { add(0, DefaultSections.defaultSection()) })
        } else {
            menu
        }
    }

    override fun getMenuList(): Single<MenuDTO> {
        return cachedMenu?.let {
            Single
                .create<MenuDTO> { sub ->
                    sub.onSuccess(withDefaultSection(it))
                }.doOnError {
                    it.message?.let { message -> Log.e("javaClass", message) }
                }
        } ?: kotlin.run {
            menuService.getMenuList().doOnSuccess {
                // The !! throws if the service emits null, and doOnSuccess turns that into this
                // Single's error.
                cachedMenu = withDefaultSection(it!!)
            }
        }

    }

    companion object {
        private var cachedMenu: MenuDTO? = null
    }

}
