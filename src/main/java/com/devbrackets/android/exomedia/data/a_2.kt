package com.devbrackets.android.exomedia.data

// Audio broadcast action names, each built lazily on the prefix b_4.
internal object AudioBroadcastActions {

    /**
     * Each name reads b_4 only once, on its first getter call. Set b_4 before calling any getter,
     * or names read earlier keep the old prefix.
     */
    @JvmField
    var b_4 = "com.devbrackets.android.exomedia.data"

    /**
     * lazy is synchronized by default, so threads racing on the first call all get the same
     * string.
     */
    private val c_4 = lazy {
        "$b_4.AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO"
    }
    private val d_4 = lazy {
        "$b_4.AudioBroadcastConstants.ACTION_NEW_GPI_STATE"
    }
    private val e_3 = lazy {
        "$b_4.AudioBroadcastConstants.NEW_STATE_ADV"
    }
    private val f_2 = lazy {
        "$b_4.AudioBroadcastConstants.NEW_STATE_LIVE"
    }
    private val g_3 = lazy {
        "$b_4.AudioBroadcastConstants.NEW_STATE_CHANGE_PROGRAM"
    }
    private val h_4 = lazy {
        "$b_4.AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE"
    }
    private val i_3 = lazy {
        "$b_4.AudioBroadcastConstants.NEW_STATE_ERROR"
    }
    private val j_3 = lazy {
        "$b_4.AudioBroadcastConstants.NEW_STATE_PLAYING"
    }
    private val k_3 = lazy {
        "$b_4.AudioBroadcastConstants.NEW_STATE_PAUSED"
    }
    private val l_3 = lazy {
        "$b_4.AudioBroadcastConstants.NEW_STATE_STOPPED"
    }
    private val m_3 = lazy {
        "$b_4.AudioBroadcastConstants.NEW_STATE_CLOSED"
    }
    private val n = lazy {
        "$b_4.AudioBroadcastConstants.NEW_STATE_PLAYING_AD"
    }
    private val o = lazy {
        "$b_4.AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION"
    }

    /**
     * With the default prefix, getListeningAudioAction() gives
     * "com.devbrackets.android.exomedia.data.AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO".
     */
    @JvmStatic
    fun getListeningAudioAction(): String = c_4.value

    @JvmStatic
    fun getGpiStateAction(): String = d_4.value

    @JvmStatic
    fun getPlayingStateAction(): String = h_4.value

    @JvmStatic
    fun getProgressPositionAction(): String = o.value

    @JvmStatic
    fun getStateAdvAction(): String = e_3.value

    @JvmStatic
    fun getStateChangeProgramAction(): String = g_3.value

    @JvmStatic
    fun getStateClosedAction(): String = m_3.value

    @JvmStatic
    fun getStateErrorAction(): String = i_3.value

    @JvmStatic
    fun getStateLiveAction(): String = f_2.value

    @JvmStatic
    fun getStatePausedAction(): String = k_3.value

    @JvmStatic
    fun getStatePlayingAction(): String = j_3.value

    @JvmStatic
    fun getStatePlayingAdAction(): String = n.value

    @JvmStatic
    fun getStateStoppedAction(): String = l_3.value
}
