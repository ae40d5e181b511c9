package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

public class PlotsChatResp {

    @b_2("messages")
    public List<MessagesBean> messages;

    /**
     * Also reused as the completion inside PlotsHistoryResp.LastMsgBean.
     */
    public static class MessagesBean {

        @b_2("message_type")
        public int messageType;
        @b_2("message_content")
        public String messageContent;
        @b_2("message_id")
        public String messageId;
    }
}
