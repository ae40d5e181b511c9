package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * The int fields default to 0 and the strings to null when unset.
 */
public class CreateCharacterReq extends Object {

    @b_2("character_type")
    public int characterType;

    @b_2("character_name")
    public String characterName;

    @b_2("character_prompt")
    public String characterPrompt;

    @b_2("content_level")
    public int contentLevel;

}
