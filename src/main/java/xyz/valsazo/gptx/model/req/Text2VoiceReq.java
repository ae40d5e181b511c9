/*
 * Pairs an int character id with a text string, both mapped by Gson.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class Text2VoiceReq {

    @SerializedName("character_id")
    public int characterId;

    @SerializedName("text")
    public String text;

}
