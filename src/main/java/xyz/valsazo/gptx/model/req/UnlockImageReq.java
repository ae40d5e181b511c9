package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * Both ids are ints, so each is 0 when not set.
 */
public class UnlockImageReq {

    //角色id
    @b_2("character_id")
    public int characterId;

    //img id
    @b_2("img_id")
    public int imgId;
}
