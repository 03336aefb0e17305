/*
 * Fetches video configuration from the service and turns its stream into a Single, which fails
 * unless exactly one item is emitted.
 */
package app.repository

import com.velrilix.lasexta.data.comm.VideoConfigService
import com.velrilix.lasexta.shared.entity.VideoConfigData
import io.reactivex.Single
import javax.inject.Inject

class VideoConfigRepository @Inject constructor(private val videoConfigService: VideoConfigService): VideoConfigSource{
    override fun getVideoConfigData(): Single<VideoConfigData> {
        return videoConfigService.getVideoConfig().singleOrError()
    }

}
