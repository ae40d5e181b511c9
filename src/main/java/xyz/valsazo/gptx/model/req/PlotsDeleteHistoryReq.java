/*
 * Identifies a plots history entry by int character id and string card id.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class PlotsDeleteHistoryReq {

    //角色id
    @SerializedName("character_id")
    public int characterId;

    //遭遇卡id
    @SerializedName("card_id")
    public String plotsCardId;
}
