package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class Text2VoicePreCheckReq {

    /**
     * Holds no text, because Text2VoiceReq carries the text itself.
     */
    @b_2("character_id")
    public int characterId;

    @b_2("chat_type")
    public int chatType;

}
