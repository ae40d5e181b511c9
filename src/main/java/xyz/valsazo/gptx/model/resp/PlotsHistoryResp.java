/*
 * Gson reads one page of plot chat history: a has_more int flag plus items. Each item joins a plot
 * card, its character and the last message, whose completion reuses PlotsChatResp.MessagesBean.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.CharacterBean;
import xyz.valsazo.gptx.model.PlotsCardBean;

public class PlotsHistoryResp {

    @SerializedName("has_more")
    public int hasMore;
    @SerializedName("items")
    public List<PlotsHistoryBean> items;

    public static class PlotsHistoryBean {

        @SerializedName("plotCard")
        public PlotsCardBean plot;
        @SerializedName("character")
        public CharacterBean character;
        /**
         * Read from the JSON key lastestMsg exactly as spelled; changing that key string would
         * stop Gson filling the field.
         */
        @SerializedName("lastestMsg")
        public LastMsgBean lastMsg;
    }

    public static class LastMsgBean {

        /**
         * BigDecimal keeps the timestamp exact whatever its size or decimal part.
         */
        @SerializedName("create_ts")
        public BigDecimal createTs;
        @SerializedName("completion")
        public PlotsChatResp.MessagesBean completion;
    }
}
