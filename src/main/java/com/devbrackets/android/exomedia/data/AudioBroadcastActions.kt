/*
 * Supplies the intent action and state strings of the audio player. Each string is the prefix,
 * then .AudioBroadcastConstants., then a fixed suffix. AudioService broadcasts
 * getPlayingStateAction as the action and puts one of the state strings in its status extra, so
 * the sender and every receiver must read them under the same prefix.
 */
package com.devbrackets.android.exomedia.data

// Audio broadcast action names, each built lazily on the prefix.
internal object AudioBroadcastActions {

    /**
     * Each name reads the prefix only once, on its first getter call. Set the prefix before calling any getter,
     * or names read earlier keep the old prefix.
     */
    @JvmField
    var prefix = "com.devbrackets.android.exomedia.data"

    /**
     * lazy is synchronized by default, so threads racing on the first call all get the same
     * string.
     */
    private val listeningAudio = lazy {
        "$prefix.AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO"
    }
    /**
     * The ACTION_ strings (this one, listeningAudio, playingState and progressPosition) name
     * broadcasts; in AudioService the NEW_STATE strings travel as the status extra value, not as
     * actions.
     */
    private val gpiState = lazy {
        "$prefix.AudioBroadcastConstants.ACTION_NEW_GPI_STATE"
    }
    private val stateAdv = lazy {
        "$prefix.AudioBroadcastConstants.NEW_STATE_ADV"
    }
    private val stateLive = lazy {
        "$prefix.AudioBroadcastConstants.NEW_STATE_LIVE"
    }
    private val stateChangeProgram = lazy {
        "$prefix.AudioBroadcastConstants.NEW_STATE_CHANGE_PROGRAM"
    }
    private val playingState = lazy {
        "$prefix.AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE"
    }
    private val stateError = lazy {
        "$prefix.AudioBroadcastConstants.NEW_STATE_ERROR"
    }
    private val statePlaying = lazy {
        "$prefix.AudioBroadcastConstants.NEW_STATE_PLAYING"
    }
    private val statePaused = lazy {
        "$prefix.AudioBroadcastConstants.NEW_STATE_PAUSED"
    }
    private val stateStopped = lazy {
        "$prefix.AudioBroadcastConstants.NEW_STATE_STOPPED"
    }
    private val stateClosed = lazy {
        "$prefix.AudioBroadcastConstants.NEW_STATE_CLOSED"
    }
    private val statePlayingAd = lazy {
        "$prefix.AudioBroadcastConstants.NEW_STATE_PLAYING_AD"
    }
    private val progressPosition = lazy {
        "$prefix.AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION"
    }

    /**
     * With the default prefix, getListeningAudioAction() gives
     * "com.devbrackets.android.exomedia.data.AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO".
     */
    @JvmStatic
    fun getListeningAudioAction(): String = listeningAudio.value

    @JvmStatic
    fun getGpiStateAction(): String = gpiState.value

    /**
     * Suppose this getter has run and prefix is then set to "x". This getter keeps returning the
     * old-prefixed string, while a first call to getStateClosedAction returns
     * "x.AudioBroadcastConstants.NEW_STATE_CLOSED", so one broadcast would carry two different
     * prefixes.
     */
    @JvmStatic
    fun getPlayingStateAction(): String = playingState.value

    @JvmStatic
    fun getProgressPositionAction(): String = progressPosition.value

    @JvmStatic
    fun getStateAdvAction(): String = stateAdv.value

    @JvmStatic
    fun getStateChangeProgramAction(): String = stateChangeProgram.value

    @JvmStatic
    fun getStateClosedAction(): String = stateClosed.value

    @JvmStatic
    fun getStateErrorAction(): String = stateError.value

    @JvmStatic
    fun getStateLiveAction(): String = stateLive.value

    @JvmStatic
    fun getStatePausedAction(): String = statePaused.value

    @JvmStatic
    fun getStatePlayingAction(): String = statePlaying.value

    @JvmStatic
    fun getStatePlayingAdAction(): String = statePlayingAd.value

    @JvmStatic
    fun getStateStoppedAction(): String = stateStopped.value
}
