package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class Text2VoiceReq {

    @b_2("character_id")
    public int characterId;

    /**
     * Has no chat type field, unlike Text2VoicePreCheckReq.
     */
    @b_2("text")
    public String text;

}
