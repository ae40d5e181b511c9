package xyz.valsazo.gptx.model.resp;

import ke.b_2;

/**
 * The Java name unreadCount differs from its annotated name red_count.
 */
public class MineUnreadMessagesResp {

    @b_2("red_count")
    public int unreadCount;

}
