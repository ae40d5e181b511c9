/*
 * Entry in a recent-chat list that is either a character chat or a plot chat, told apart by type.
 * Gson fills character and the nested LastMessageBean. lastPlots has no SerializedName.
 */
package xyz.valsazo.gptx.model;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.resp.CharacterRecentChatResp;

public class RecentChatBean {
    public static int MESSAGE_TYPE_CHARACTER = 0;
    public static int MESSAGE_TYPE_PLOTS = 1;

    /**
     * The initializer runs through the implicit constructor, so an entry built by Gson starts as
     * MESSAGE_TYPE_CHARACTER.
     */
    public int type = MESSAGE_TYPE_CHARACTER;

    @SerializedName("character")
    public CharacterBean character;

    /**
     * The JSON key "message" fills lastMessage.
     */
    @SerializedName("message")
    public LastMessageBean lastMessage;

    public CharacterRecentChatResp.LastPlotsBean lastPlots;

    public static class LastMessageBean {
        @SerializedName("completion")
        public String completion;

        @SerializedName("chat_type")
        public int chatType;

        @SerializedName("message_id")
        public String messageId;

        @SerializedName("unread")
        public int unread;

        @SerializedName("create_ts")
        public BigDecimal createTs;
    }
}
