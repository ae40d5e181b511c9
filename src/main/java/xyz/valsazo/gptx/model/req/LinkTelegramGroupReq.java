package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * The group name is sent under the key tg_group, not group_name.
 */
public class LinkTelegramGroupReq {

    // 角色id
    @b_2("character_id")
    public int characterId;

    // group name
    @b_2("tg_group")
    public String groupName;

}
