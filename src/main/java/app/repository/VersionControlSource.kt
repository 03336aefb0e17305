/*
 * Separate version checks for tablets and phones; InitialConfigUseCaseImpl picks one by its device
 * flag.
 */
package app.repository

import com.velrilix.lasexta.shared.entity.VersionControl
import io.reactivex.Single

interface VersionControlSource {
    fun getTabletVersionControl(): Single<VersionControl>

    fun getVersionControlPhone(): Single<VersionControl>
}
