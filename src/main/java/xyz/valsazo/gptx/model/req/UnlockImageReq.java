/*
 * Names an image by its int img_id together with an int character id.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class UnlockImageReq {

    //角色id
    @SerializedName("character_id")
    public int characterId;

    //img id
    @SerializedName("img_id")
    public int imgId;
}
