/*
 * String tags for messages between sender and receiver. The groups are sender commands,
 * content-type labels and receiver events.
 */
package com.devbrackets.android.chromecast.models;

public class Constants {
    //    Events that the server can send to the receiver
    public static final String SENDER_ADD_PLAY = "add_play";
    /**
     * Values are sent and matched as exact strings, so changing one breaks agreement with the
     * other side.
     */
    public static final String SENDER_SELECT_VIDEO = "select_video";
  /*      prev: change to previous video
        next: change to next video*/

    public static final String SENDER_PREV = "prev";
    public static final String SENDER_NEXT = "next";

    public static final String SENDER_PLAY = "play";
    public static final String SENDER_PAUSE = "pause";
    public static final String SENDER_SEEK = "seek";
    public static final String SENDER_STOP = "stop";


    public static final String SENDER_ADD = "add";
    public static final String SENDER_DELETE = "delete";
    /**
     * The type labels include accented characters and capitals, and a comparison must match them
     * exactly.
     */
    public static final String TYPE_VIDEO = "VÍDEO";
    public static final String TYPE_CHANNEL = "Canal";
    public static final String TYPE_CREATOR = "Creador";
    public static final String TYPE_FORMAT = "Formato";
    public static final String TYPE_GENRE = "Género";

    //    Events that the receiver can send to the server
    public static final String RECEIVER_STATUS = "status";

    /**
     * The progress, ended and status events come from the receiver, so the sender only compares
     * incoming actions against these.
     */
    public static final String RECEIVER_PROGRESS = "progress";
    public static final String RECEIVER_ENDED = "ended";

    public static final String RECEIVER_PLAYING = "playing";
    public static final String RECEIVER_WAITING = "waiting";
    /**
     * "play" and "pause" are used by both sender and receiver constants. The direction must come
     * from context, not from the value alone.
     */
    public static final String RECEIVER_PLAY = "play";
    public static final String RECEIVER_SEEKED = "seeked";
    public static final String RECEIVER_PAUSE = "pause";
    public static final String RECEIVER_AD_START = "adsStart";
    public static final String RECEIVER_AD_END = "adsEnd";
}
