/*
 * Resource ids, not texts: each is resolved with a Context. Legal and privacy have only titles,
 * while share and evaluate also have a value.
 */
package resources

import com.velrilix.lasexta.R

/**
 * The texts of the settings options, and the values that share and rate use.
 */
object ConfigStrings {
    val shareTitle = R.string.config_share_title
    val shareValue = R.string.config_share_value
    val evaluateTitle = R.string.config_evaluate_title
    val evaluateValue = R.string.config_evaluate_value
    val legalTitle = R.string.config_legal_title
    val privacyTitle = R.string.config_privacy_title
}
