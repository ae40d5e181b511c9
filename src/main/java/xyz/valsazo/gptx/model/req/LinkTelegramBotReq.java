package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * Pairs one character id with one bot token string.
 */
public class LinkTelegramBotReq {

    // 角色id
    @b_2("character_id")
    public int characterId;

    // tgBot token
    @b_2("tg_bot_token")
    public String tgBotToken;

}
