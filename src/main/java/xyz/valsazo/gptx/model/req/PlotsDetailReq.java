/*
 * Same two keys as the delete request: character_id and card_id.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class PlotsDetailReq {

    //角色id
    @SerializedName("character_id")
    public int characterId;

    //遭遇卡id
    @SerializedName("card_id")
    public String plotsCardId;
}
