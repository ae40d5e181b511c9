package xyz.valsazo.gptx.model.req;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.QABean;

/**
 * Sends the whole QA list for one character as items.
 */
public class UpdateCharacterQAListReq {

    @b_2("character_id")
    public int characterId;

    @b_2("items")
    public List<QABean> items;
}
