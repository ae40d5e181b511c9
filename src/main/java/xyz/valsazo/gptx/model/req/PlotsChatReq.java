/*
 * One chat turn within a plots card, made of card id, character id, chat type and the user's text;
 * the field question is sent as user_content.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class PlotsChatReq {

    //遭遇卡id
    @SerializedName("card_id")
    public String plotsCardId;

    @SerializedName("character_id")
    public int characterId;

    @SerializedName("chat_type")
    public int chatType;

    //用户生成的内容
    @SerializedName("user_content")
    public String question;

}
