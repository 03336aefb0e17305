/*
 * Delivers the video configuration data once, as a single asynchronous value.
 */
package app.repository

import com.velrilix.lasexta.shared.entity.VideoConfigData
import io.reactivex.Single

interface VideoConfigSource {
    fun getVideoConfigData(): Single<VideoConfigData>
}
