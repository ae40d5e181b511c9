package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class ChatMessageLikeReq {

    //角色id
    @b_2("character_id")
    public int character_id;

    /**
     * The message id is a string, unlike the numeric character id.
     */
    @b_2("message_id")
    public String messageId;

}
