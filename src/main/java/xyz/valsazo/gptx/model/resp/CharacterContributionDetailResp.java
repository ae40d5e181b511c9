package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.CharacterBean;

public class CharacterContributionDetailResp {

    /**
     * A list of full CharacterBean entries, not counts.
     */
    @b_2("items")
    public List<CharacterBean> items;
}
