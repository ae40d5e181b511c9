package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * Only the character id is sent, and it is 0 if unset.
 */
public class ClearUnreadMessageReq {

    @b_2("character_id")
    public int characterId;

}
