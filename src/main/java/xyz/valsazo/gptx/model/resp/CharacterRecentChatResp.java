package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;
import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.RecentChatBean;

public class CharacterRecentChatResp {

    @b_2("has_more")
    public int hasMore;
    @b_2("items")
    public List<RecentChatBean> items;
    @b_2("story")
    public LastPlotsBean lastPlots;

    public static class LastPlotsBean {

        @b_2("plot_name")
        public String plotsName;

        @b_2("update_ts")
        public BigDecimal time;
    }
}
