/*
 * Gson model of an unread chat message, made of an id, an int type and a content string. The two
 * nested static classes, a daily report and a video, are separate types and not fields of the
 * outer class.
 */
package xyz.valsazo.gptx.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChatUnreadMessageBean {

    @SerializedName("message_id")
    public String messageId;

    @SerializedName("message_type")
    public int messageType;

    @SerializedName("message_content")
    public String messageContent;

    public static class AssistantDailyReportBean {
        @SerializedName("title")
        public String title;

        /**
         * The JSON key "data" fills dailyItemList.
         */
        @SerializedName("data")
        public List<String> dailyItemList;
    }

    public static class AssistantVideoBean {
        @SerializedName("cover")
        public String cover;

        @SerializedName("url")
        public String url;

        /**
         * The JSON key "title" fills lastMessageContent.
         */
        @SerializedName("title")
        public String lastMessageContent;

        @SerializedName("duration")
        public int duration;
    }
}
