package xyz.valsazo.gptx.model.resp;

import ke.b_2;

import xyz.valsazo.gptx.model.CharacterBean;
import xyz.valsazo.gptx.model.PlotsCardBean;

/**
 * Pairs one character with one plot card in a single response.
 */
public class PlotsDetailResp {

    @b_2("character")
    public CharacterBean character;
    @b_2("plotCard")
    public PlotsCardBean plotCard;

}
