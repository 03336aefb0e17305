/*
 * Fetches the video configuration from its source and narrows it to the freewheel settings,
 * emitted as a single value.
 */
package app.config

import app.repository.VideoConfigSource
import com.velrilix.lasexta.shared.entity.FreeWheelConfigData
import io.reactivex.Single
import javax.inject.Inject

class FreeWheelConfigUseCase @Inject constructor(private val videoConfigRepository: VideoConfigSource): VideoConfigUseCase {
    override fun getFreeWheelConfig(): Single<FreeWheelConfigData> {
        return videoConfigRepository.getVideoConfigData().map { it.freewheel }
    }
}
