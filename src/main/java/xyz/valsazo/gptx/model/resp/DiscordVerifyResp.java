/*
 * Gson response from Discord verification: the discord_id string and a valid boolean.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class DiscordVerifyResp {

    @SerializedName("discord_id")
    public String discordId;

    @SerializedName("valid")
    public boolean valid;
}
