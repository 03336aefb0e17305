/*
 * Delivers the remote menu structure once, as a raw data transfer object.
 */
package app.repository

import com.velrilix.lasexta.data.entity.MenuDTO
import io.reactivex.Single

interface MenuSource {
    fun getMenuList(): Single<MenuDTO>
}
