/*
 * Fetches version-control data for tablet or phone and keeps the first successful result in one
 * companion field. Both getters read and write that same field. Once either one has succeeded, the
 * other returns the cached value instead of calling its own endpoint.
 */
package app.repository

import com.velrilix.lasexta.data.comm.VersionControlService
import com.velrilix.lasexta.shared.entity.VersionControl
import io.reactivex.Single
import javax.inject.Inject

class VersionControlRepository @Inject constructor(private val versionControlService: VersionControlService) :
    VersionControlSource {

    override fun getTabletVersionControl(): Single<VersionControl> {
        return cachedVersionControl?.let {
            Single.create<VersionControl> { sub ->
                sub.onSuccess(it)
            }
        } ?: kotlin.run {
            versionControlService.getVersionControlTablet().doOnSuccess {
                cachedVersionControl = it
            }
        }

    }

    companion object {
        /**
         * Null until a service call succeeds; nothing shown here ever clears it.
         */
        private var cachedVersionControl: VersionControl? = null
    }

    override fun getVersionControlPhone(): Single<VersionControl> {
        return cachedVersionControl?.let {
            Single.create<VersionControl> { sub ->
                sub.onSuccess(it)
            }
        } ?: kotlin.run {
            versionControlService.getVersionControlPhone().doOnSuccess {
                cachedVersionControl = it
            }
        }
    }
}
