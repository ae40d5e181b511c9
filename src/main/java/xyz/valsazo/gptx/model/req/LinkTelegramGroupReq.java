/*
 * Binds a character to a group name, with groupName sent under the tg_group key.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class LinkTelegramGroupReq {

    // 角色id
    @SerializedName("character_id")
    public int characterId;

    // group name
    @SerializedName("tg_group")
    public String groupName;

}
