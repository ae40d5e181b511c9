/*
 * Sends one card's guided round list as round_items, alongside the character and card ids. The
 * list elements are PlotsGuidedBean objects serialized by Gson.
 */
package xyz.valsazo.gptx.model.req;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.PlotsGuidedBean;

public class PlotsGuidedUpdateReq {

    //角色id
    @SerializedName("character_id")
    public int characterId;

    //遭遇id
    @SerializedName("card_id")
    public String plotsCardId;

    //指导性剧情列表
    @SerializedName("round_items")
    public List<PlotsGuidedBean> guideList;
}
