package com.devbrackets.android.exomedia.data

// Audio broadcast action names, each built lazily on the prefix b_4.
internal object a_2 {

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
     * Getter letters don't follow field order: c() returns NEW_PLAYING_STATE and e() returns
     * NEW_STATE_ADV. With the default prefix, a() gives
     * "com.devbrackets.android.exomedia.data.AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO".
     */
    @JvmStatic
    fun a(): String = c_4.value

    @JvmStatic
    fun b(): String = d_4.value

    @JvmStatic
    fun c(): String = h_4.value

    @JvmStatic
    fun d(): String = o.value

    @JvmStatic
    fun e(): String = e_3.value

    @JvmStatic
    fun f(): String = g_3.value

    @JvmStatic
    fun g(): String = m_3.value

    @JvmStatic
    fun h(): String = i_3.value

    @JvmStatic
    fun i(): String = f_2.value

    @JvmStatic
    fun j(): String = k_3.value

    @JvmStatic
    fun k(): String = j_3.value

    @JvmStatic
    fun l(): String = n.value

    @JvmStatic
    fun m(): String = l_3.value
}
