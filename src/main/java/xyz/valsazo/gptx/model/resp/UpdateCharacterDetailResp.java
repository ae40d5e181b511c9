package xyz.valsazo.gptx.model.resp;

import ke.b_2;

import xyz.valsazo.gptx.model.CharacterBean;

/**
 * Wraps one character, unlike UpdateCharacterResp, which holds a list.
 */
public class UpdateCharacterDetailResp {

    @b_2("character")
    public CharacterBean character;
}
