/*
 * Holds the audio URL string read from the audio_url key.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class VoiceCloneResp {

    @SerializedName("audio_url")
    public String audioUrl;
}
