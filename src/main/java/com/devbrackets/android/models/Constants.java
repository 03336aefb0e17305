/*
 * String names for messages received and sent, plus content type labels, all compared as exact
 * strings. Receiver and sender names are grouped separately.
 */
package com.devbrackets.android.models;

public class Constants {
    /**
     * RECEIVER_PLAY and RECEIVER_PAUSE hold the same values as SENDER_PLAY and SENDER_PAUSE, so
     * the string alone does not show a message's direction.
     */
    public static final String RECEIVER_PLAY = "play";
    public static final String RECEIVER_PAUSE = "pause";
    public static final String RECEIVER_STATUS = "status";
    public static final String RECEIVER_SEEKED = "seeked";
    public static final String RECEIVER_PROGRESS = "progress";
    public static final String RECEIVER_ENDED = "ended";
    public static final String RECEIVER_AD_START = "adsStart";
    public static final String RECEIVER_AD_END = "adsEnd";
    // Sender
    public static final String SENDER_SELECT_VIDEO = "select_video";
    public static final String SENDER_ADD_PLAY = "add_play";
    public static final String SENDER_ADD = "add";
    public static final String SENDER_DELETE = "delete";
    public static final String SENDER_NEXT = "next";
    public static final String SENDER_PREV = "prev";
    public static final String SENDER_PLAY = "play";
    public static final String SENDER_PAUSE = "pause";
    public static final String SENDER_STOP = "stop";
    public static final String SENDER_SEEK = "seek";

    /**
     * Two of these labels contain non-ASCII characters written as Unicode escapes, so an exact
     * match needs those same accented characters and the same case.
     */
    public static final String TYPE_VIDEO = "V\u00cdDEO";
    public static final String TYPE_CHANNEL = "Canal";
    public static final String TYPE_CREATOR = "Creador";
    public static final String TYPE_GENRE = "G\u00e9nero";
    public static final String TYPE_FORMAT = "Formato";
}
