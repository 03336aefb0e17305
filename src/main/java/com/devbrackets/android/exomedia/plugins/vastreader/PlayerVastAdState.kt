/*
 * Subclasses get one callback per audio ad; the text may be null.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

/**
 * Told when an audio ad starts playing, with the ad's title or its "position/total" text.
 */
abstract class PlayerVastAdState {
    abstract fun onVastAdPlaying(vastTitle: String?)
}
