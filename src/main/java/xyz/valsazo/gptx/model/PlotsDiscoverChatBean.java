/*
 * Holds one chat message with its type, text, voice playback state and like state; each new
 * instance gets a uuid from DensityUtils.generateUuid() in its constructor.
 */
package xyz.valsazo.gptx.model;

import dk.DensityUtils;

public class PlotsDiscoverChatBean {
    public static int MESSAGE_TYPE_PLOTS_NAME = 0;
    public static int MESSAGE_TYPE_PLOTS_INTRO = 1;
    public static int MESSAGE_TYPE_TEXT = 2;
    public static int VOICE_STATUS_LOADING = 1;
    public static int VOICE_STATUS_PLAYING = 2;
    public static int VOICE_STATUS_STOP = 0;
    public String uuid;
    public int messageType;
    public String content;
    public int characterType;
    /**
     * Starts at VOICE_STATUS_STOP (0), so a new message is neither loading nor playing.
     */
    public int voicePlayingStatus = VOICE_STATUS_STOP;
    public int likeStatus;

    public PlotsDiscoverChatBean() {
        this.uuid = DensityUtils.generateUuid();
    }
}
