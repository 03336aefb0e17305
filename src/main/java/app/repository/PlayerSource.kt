/*
 * Fetches the raw live audio description from a given URL, emitted once.
 */
package app.repository

import com.velrilix.lasexta.data.entity.DirectAudioDTO
import io.reactivex.Single

interface PlayerSource {
    fun getDirectAudio(url: String): Single<DirectAudioDTO>
}
