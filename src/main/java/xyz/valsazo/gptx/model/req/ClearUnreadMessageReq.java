/*
 * Body holding only the character_id key, serialized by Gson.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class ClearUnreadMessageReq {

    @SerializedName("character_id")
    public int characterId;

}
