package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * question is sent as user_content, so the field name differs from its key.
 */
public class PlotsChatReq {

    //遭遇卡id
    @b_2("card_id")
    public String plotsCardId;

    @b_2("character_id")
    public int characterId;

    @b_2("chat_type")
    public int chatType;

    //用户生成的内容
    @b_2("user_content")
    public String question;

}
