/*
 * Reports one plots chat exchange: the card and character ids, the chat type, the AI reply text
 * and its id, and the user's input. Its card_id, character_id, chat_type and user_content keys
 * match PlotsChatReq.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class PlotsReportGuidedProgressReq {

    //遭遇卡id
    @SerializedName("card_id")
    public String plotsCardId;

    //角色id
    @SerializedName("character_id")
    public int characterId;

    @SerializedName("chat_type")
    public int chatType;

    // AI回答的message
    @SerializedName("message")
    public String message;

    // AI回答的message id
    @SerializedName("message_id")
    public String messageId;

    // 用户输入的 message
    @SerializedName("user_content")
    public String userContent;
}
