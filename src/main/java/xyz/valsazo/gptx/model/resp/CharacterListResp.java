package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.CharacterBean;

public class CharacterListResp {

    @b_2("has_more")
    public int hasMore;
    @b_2("items")
    public List<CharacterBean> items;
}
