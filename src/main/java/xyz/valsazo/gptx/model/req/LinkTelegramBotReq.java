/*
 * Binds a character, given by int id, to a bot token string.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class LinkTelegramBotReq {

    // 角色id
    @SerializedName("character_id")
    public int characterId;

    // tgBot token
    @SerializedName("tg_bot_token")
    public String tgBotToken;

}
