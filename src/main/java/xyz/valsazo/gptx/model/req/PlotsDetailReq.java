package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * Has the same two fields and keys as PlotsDeleteHistoryReq.
 */
public class PlotsDetailReq {

    //角色id
    @b_2("character_id")
    public int characterId;

    //遭遇卡id
    @b_2("card_id")
    public String plotsCardId;
}
