/*
 * Passes a config URL straight to ConfigService and returns its result unchanged.
 */
package app.repository

import com.velrilix.lasexta.data.comm.ConfigService
import javax.inject.Inject

class ConfigRepository @Inject constructor(
        private val configService: ConfigService
) {

    fun fetchConfig(url: String) = configService.getConfig(url)
}
