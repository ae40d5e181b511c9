/*
 * Holds the transcribed text read from the text key.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class Voice2TextResp {
    @SerializedName("text")
    public String text;
}
