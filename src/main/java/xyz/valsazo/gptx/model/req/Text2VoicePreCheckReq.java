/*
 * Check body that carries a character id and chat type but no text.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class Text2VoicePreCheckReq {

    @SerializedName("character_id")
    public int characterId;

    @SerializedName("chat_type")
    public int chatType;

}
