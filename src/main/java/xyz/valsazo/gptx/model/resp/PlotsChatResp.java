/*
 * Gson reads a list of chat messages, each with an int type code, the text content and a string
 * id, from snake_case keys.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlotsChatResp {

    @SerializedName("messages")
    public List<MessagesBean> messages;

    public static class MessagesBean {

        @SerializedName("message_type")
        public int messageType;
        @SerializedName("message_content")
        public String messageContent;
        @SerializedName("message_id")
        public String messageId;
    }
}
