package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.CharacterBean;

public class ChatUnreadMessagesResp {

    /**
     * Each unread entry is a full CharacterBean.
     */
    @b_2("characters")
    public List<CharacterBean> characters;
}
