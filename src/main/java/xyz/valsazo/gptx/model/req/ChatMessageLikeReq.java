/*
 * Identifies one chat message by an int character id and a string message id.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class ChatMessageLikeReq {

    //角色id
    @SerializedName("character_id")
    public int character_id;

    @SerializedName("message_id")
    public String messageId;

}
