package xyz.valsazo.gptx.model.resp;

import ke.b_2;

import xyz.valsazo.gptx.model.CharacterBean;

public class CharacterEditDetailResp {

    /**
     * Wraps a single character under the key character.
     */
    @b_2("character")
    public CharacterBean character;
}
