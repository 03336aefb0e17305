/*
 * Loads the startup configuration, menu and version data, as one asynchronous result.
 */
package app.config

import com.velrilix.lasexta.usecase.entity.InitialConfigBO
import io.reactivex.Single

interface InitialConfigUseCase {
    fun getInitialConfig(): Single<InitialConfigBO>
}
