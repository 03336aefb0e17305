/*
 * InitialConfigUseCaseImpl maps each recognised menu type string to one of these constants.
 */
package analytics

/**
 * The tab types of the main menu. The names are those of MainTabSectionType, which is looked up
 * by name from these.
 */
enum class SectionType {
    TAB_WEB_HOME,
    TAB_NOTIFICATIONS,
    TAB_DIRECT_AUDIO,
    TAB_CONFIGURATION
}
