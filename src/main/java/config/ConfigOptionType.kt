/*
 * Four settings options; what each one opens is decided where they are read.
 */
package config

/**
 * The options of the settings screen, each opening its own target.
 */
enum class ConfigOptionType {
    SHARE_APP,
    EVALUATE_APP,
    LEGAL,
    PRIVACY
}
