package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.QABean;

public class CharacterQAListResp {

    /**
     * Same QABean type as the one sent in UpdateCharacterQAListReq.
     */
    @b_2("items")
    public List<QABean> items;
}
