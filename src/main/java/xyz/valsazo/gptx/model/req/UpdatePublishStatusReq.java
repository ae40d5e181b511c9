/*
 * Gson request body that sets a character's publish_status, an int code, by its character_id.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class UpdatePublishStatusReq {
    @SerializedName("character_id")
    public int characterId;
    @SerializedName("publish_status")
    public int publishStatus;
}
