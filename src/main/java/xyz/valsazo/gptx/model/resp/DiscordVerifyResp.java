package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class DiscordVerifyResp {

    @b_2("discord_id")
    public String discordId;

    @b_2("valid")
    public boolean valid;
}
