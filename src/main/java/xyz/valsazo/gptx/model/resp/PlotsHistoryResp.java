package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;
import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.CharacterBean;
import xyz.valsazo.gptx.model.PlotsCardBean;

public class PlotsHistoryResp {

    /**
     * hasMore is an int, not a boolean.
     */
    @b_2("has_more")
    public int hasMore;
    @b_2("items")
    public List<PlotsHistoryBean> items;

    public static class PlotsHistoryBean {

        @b_2("plotCard")
        public PlotsCardBean plot;
        @b_2("character")
        public CharacterBean character;
        @b_2("lastestMsg")
        public LastMsgBean lastMsg;
    }

    /**
     * createTs is a BigDecimal here, unlike the string timestamps in other responses; completion
     * reuses PlotsChatResp.MessagesBean.
     */
    public static class LastMsgBean {

        @b_2("create_ts")
        public BigDecimal createTs;
        @b_2("completion")
        public PlotsChatResp.MessagesBean completion;
    }
}
