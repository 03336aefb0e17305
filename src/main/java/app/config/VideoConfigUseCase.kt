/*
 * Provides the FreeWheel advertising configuration as a single asynchronous value.
 */
package app.config

import com.velrilix.lasexta.shared.entity.FreeWheelConfigData
import io.reactivex.Single

interface VideoConfigUseCase {
    fun getFreeWheelConfig(): Single<FreeWheelConfigData>
}
