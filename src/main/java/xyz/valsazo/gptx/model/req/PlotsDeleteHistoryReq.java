package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * Pairs a numeric character id with a string card id.
 */
public class PlotsDeleteHistoryReq {

    //角色id
    @b_2("character_id")
    public int characterId;

    //遭遇卡id
    @b_2("card_id")
    public String plotsCardId;
}
