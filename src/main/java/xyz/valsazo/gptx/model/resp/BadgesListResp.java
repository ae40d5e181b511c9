package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.BadgesBean;

public class BadgesListResp {

    /**
     * Java names differ from the keys, for example create_genius maps to creativeBadgesList.
     */
    @b_2("active_contributor")
    public List<BadgesBean> activeBadgesList;

    @b_2("create_genius")
    public List<BadgesBean> creativeBadgesList;

    @b_2("social_influencer")
    public List<BadgesBean> socialBadgesList;
}
