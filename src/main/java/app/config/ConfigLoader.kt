/*
 * Turns a config fetched from a repository into a fixed list of setting options. loadConfig maps
 * the fetched ConfigDTO through buildOptions. Any error from the fetch or the mapping is replaced
 * by the same list built with no DTO, so the returned Single never fails. The share and evaluate
 * entries come only from string resources, while the legal and privacy entries take their URLs
 * from the DTO's url extras.
 */
package app.config

import android.content.res.Resources
import app.repository.ConfigRepository
import resources.ConfigStrings
import com.velrilix.lasexta.data.entity.ConfigDTO
import com.velrilix.lasexta.data.entity.UrlExtraDTO
import com.velrilix.lasexta.usecase.entity.ConfigBO
import com.velrilix.lasexta.usecase.entity.ConfigOptionBO
import config.ConfigOptionType
import io.reactivex.Single
import javax.inject.Inject

class ConfigLoader @Inject constructor(
    private val configRepository: ConfigRepository,
    private val resources: Resources
) {
    /**
     * Callers always receive four options, in the order share, evaluate, legal, privacy; on
     * failure only the legal and privacy values become empty strings.
     */
    fun loadConfig(url: String): Single<ConfigBO> {
        return configRepository.fetchConfig(url)
            .map(this::mapConfig)
            .onErrorReturn(this::fallbackConfig)
    }

    private fun mapConfig(configDTO: ConfigDTO): ConfigBO = ConfigBO(buildOptions(configDTO))

    /**
     * The error is discarded; passing null makes findUrl return "" for both URL options.
     */
    private fun fallbackConfig(error: Throwable): ConfigBO = ConfigBO(buildOptions(null))

    private fun buildOptions(dto: ConfigDTO?): List<ConfigOptionBO> {
        val shareOption = ConfigOptionBO(
            resources.getString(ConfigStrings.shareTitle),
            ConfigOptionType.SHARE_APP,
            resources.getString(ConfigStrings.shareValue)
        )
        val evaluateOption = ConfigOptionBO(
            resources.getString(ConfigStrings.evaluateTitle),
            ConfigOptionType.EVALUATE_APP,
            resources.getString(ConfigStrings.evaluateValue)
        )
        val legalOption = ConfigOptionBO(
            resources.getString(ConfigStrings.legalTitle),
            ConfigOptionType.LEGAL,
            findUrl("legal", dto)
        )
        val privacyOption = ConfigOptionBO(
            resources.getString(ConfigStrings.privacyTitle),
            ConfigOptionType.PRIVACY,
            findUrl("privacidad", dto)
        )
        return listOf(shareOption, evaluateOption, legalOption, privacyOption)
    }

    // URL of the first extra of the given type that has one, or "" when there is none.
    private fun findUrl(type: String, dto: ConfigDTO?): String =
        dto?.urlExtras?.firstOrNull { it.type == type && it.url != null }?.url ?: ""
}
