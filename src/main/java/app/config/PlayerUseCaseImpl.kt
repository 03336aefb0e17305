/*
 * Maps the live audio DTO from the player repository into the business objects the player uses.
 * The nested media item becomes a VideoBO whose play URL prefers an MP4 source. Its Omniture,
 * comScore with Kantar, and FreeWheel tracking blocks are each mapped separately. The Omniture and
 * comScore conversions turn exceptions into null, and the Kantar and FreeWheel ones return null
 * for a null DTO, so a result never depends on tracking data being present.
 */
package app.config

import app.repository.PlayerSource
import com.velrilix.lasexta.data.entity.ComscoreVideoDTO
import com.velrilix.lasexta.data.entity.DirectAudioDTO
import com.velrilix.lasexta.data.entity.FreeWheelDTO
import com.velrilix.lasexta.data.entity.KantarVideoDTO
import com.velrilix.lasexta.data.entity.OmnitureDTO
import com.velrilix.lasexta.data.entity.SourcesVideoDTO
import com.velrilix.lasexta.data.entity.VideoDTO
import com.velrilix.lasexta.shared.entity.ComscoreData
import com.velrilix.lasexta.shared.entity.FreeWheelData
import com.velrilix.lasexta.shared.entity.KantarData
import com.velrilix.lasexta.shared.entity.OmnitureData
import com.velrilix.lasexta.usecase.entity.DirectAudioBO
import com.velrilix.lasexta.usecase.entity.VideoBO
import io.reactivex.Single
import javax.inject.Inject

class PlayerUseCaseImpl @Inject constructor(private val playerRepository: PlayerSource) :
    PlayerUseCase {
    /**
     * Repository errors pass through the map unchanged, and an exception thrown while mapping
     * becomes the Single's error.
     */
    override fun getDirectAudio(url: String): Single<DirectAudioBO> = playerRepository.getDirectAudio(url).map { it.toDirectAudio() }

    /**
     * The image URL gets "64.jpg" appended with no separator. For example, "img/" becomes
     * "img/64.jpg".
     */
    private fun DirectAudioDTO.toDirectAudio() =
            DirectAudioBO(title, description, "${imgUrl}64.jpg", startTime, endTime, mediaItem.toVideoBO())

    /**
     * Plays the first source whose type is "video/mp4". Otherwise it falls back to source, or to
     * an empty string when source is null.
     */
    fun VideoDTO.toVideoBO(): VideoBO {
        // Starts from the top-level source so that a missing MP4 entry still leaves something to
        // play.
        var urlToPlay = source ?: ""

        try {
            // A null type compares unequal here rather than throwing. Any exception leaves the
            // fallback URL in place.
            val urlVideo = this.sources.firstOrNull { it: SourcesVideoDTO ->
                it.type.equals("video/mp4")
            }

            // Example: sources ("application/x-mpegURL", a) and ("video/mp4", b) give b; with no
            // MP4 entry, the fallback set above stays.
            if (null != urlVideo) urlToPlay = urlVideo.src
        } catch (e: Exception) {
            // keeps the default source
        }

        return VideoBO(id, imgThumb, imgPoster, live, autoplay, urlToPlay, omniture.toOmnitureData(live), comscore.toComscoreData(id), freewheel.toFreeWheelData(), duration, titulo, descripcion)
    }

    /**
     * Any exception while building the data yields null, so bad tracking data never stops the
     * video from mapping.
     */
    private fun OmnitureDTO.toOmnitureData(live: Boolean) = try {
        OmnitureData(section, channel, type, name, embeddedMode, videoType, live)
    }
    catch (e: Exception) {
        null
    }

    /**
     * An exception here, including one from the nested mapping, drops the whole block as null.
     */
    private fun ComscoreVideoDTO.toComscoreData(id: String) = try {
        ComscoreData(comscoreTag, channel, kantar.toKantarData(id), contentForm)
    } catch (exception: Exception) {
        null
    }

    /**
     * Kantar fields that are null become the literal "*null", except programID, which falls back
     * to the video id. For example, a null programID with id "v1" yields programID "v1".
     */
    private fun KantarVideoDTO?.toKantarData(id: String) =
        this?.let { KantarData(it.programID ?: id, it.firstBroadcastDate ?: "*null", it.firstBroadcastTime ?: "*null", it.typeTvStream ?: "*null", it.kantarGenre ?: "*null", it.channelId ?: "*null") }

    /**
     * A null DTO gives null data rather than an empty object.
     */
    private fun FreeWheelDTO?.toFreeWheelData() =
        this?.let { FreeWheelData(it.live, it.prerolls, it.midrolls, it.postrolls, it.prerollsDuration, it.cuepoints, it.tags) }
}
