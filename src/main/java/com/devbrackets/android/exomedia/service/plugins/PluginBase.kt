package com.devbrackets.android.exomedia.service.plugins

import android.os.Parcelable

/**
 * A plugin's data as it travels to the audio service inside the service configuration.
 */
abstract class PluginBase : Parcelable
