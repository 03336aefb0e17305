/*
 * Hands direct-audio requests for a URL to PlayerService and returns its Single unchanged, with no
 * caching or error handling.
 */
package app.repository

import com.velrilix.lasexta.data.comm.PlayerService
import com.velrilix.lasexta.data.entity.DirectAudioDTO
import io.reactivex.Single
import javax.inject.Inject

class PlayerRepository @Inject constructor(private val playerService: PlayerService): PlayerSource {
    override fun getDirectAudio(url: String): Single<DirectAudioDTO> {
        return playerService.getDirectAudio(url)
    }

}
