/*
 * Fetches the live audio programme description found at a URL and maps it.
 */
package app.config

import com.velrilix.lasexta.usecase.entity.DirectAudioBO
import io.reactivex.Single

interface PlayerUseCase {
    fun getDirectAudio(url: String): Single<DirectAudioBO>
}
