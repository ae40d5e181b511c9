package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.CharacterCategoryBean;

public class CharacterTagListResp {
    /**
     * Filled from the key tag_list, not items.
     */
    @b_2("tag_list")
    public List<CharacterCategoryBean> items;

}
