/*
 * Adds only a flag, as a plain public field for Java; every I3Plugin member keeps the interface's
 * own body, since none is overridden here.
 */
package com.devbrackets.android.exomedia.plugins.comscore

import com.devbrackets.android.exomedia.plugins.I3Plugin

/**
 * Comscore measurement of a player's content; while [adPlaying] is set, an ad is playing and the content
 * is not measured.
 */
class ComscorePlugin : I3Plugin {
    @JvmField
    var adPlaying = false
}
