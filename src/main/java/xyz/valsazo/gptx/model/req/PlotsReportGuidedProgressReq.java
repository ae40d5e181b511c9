package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class PlotsReportGuidedProgressReq {

    //遭遇卡id
    @b_2("card_id")
    public String plotsCardId;

    //角色id
    @b_2("character_id")
    public int characterId;

    /**
     * chatType is an int that is 0 when unset, while message and messageId hold the AI reply.
     */
    @b_2("chat_type")
    public int chatType;

    // AI回答的message
    @b_2("message")
    public String message;

    // AI回答的message id
    @b_2("message_id")
    public String messageId;

    // 用户输入的 message
    @b_2("user_content")
    public String userContent;
}
