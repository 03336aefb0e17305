package app.repository

import com.velrilix.lasexta.data.comm.PlayerService
import io.reactivex.Single
import javax.inject.Inject

class PlayerRepository @Inject constructor(private val playerService: PlayerService): PlayerSource {
    /**
     * Passes the url through unchanged to the service.
     */
    override fun getDirectAudio(url: String): Single<String> {
        return playerService.getDirectAudio(url)
    }

}
