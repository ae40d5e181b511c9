package xyz.valsazo.gptx.model.resp;

import ke.b_2;

/**
 * Holds the URL of the produced audio as a string.
 */
public class VoiceCloneResp {

    @b_2("audio_url")
    public String audioUrl;
}
