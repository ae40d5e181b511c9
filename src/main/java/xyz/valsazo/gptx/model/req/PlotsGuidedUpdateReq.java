package xyz.valsazo.gptx.model.req;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.PlotsGuidedBean;

/**
 * guideList is sent as round_items, the same key PlotsCreateReq uses.
 */
public class PlotsGuidedUpdateReq {

    //角色id
    @b_2("character_id")
    public int characterId;

    //遭遇id
    @b_2("card_id")
    public String plotsCardId;

    //指导性剧情列表
    @b_2("round_items")
    public List<PlotsGuidedBean> guideList;
}
