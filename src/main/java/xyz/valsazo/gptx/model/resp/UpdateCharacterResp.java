package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.CharacterBean;

/**
 * Holds a list of characters, while UpdateCharacterDetailResp holds just one.
 */
public class UpdateCharacterResp {

    @b_2("items")
    public List<CharacterBean> items;
}
