/*
 * Gson response for a character's recent chat: a page of RecentChatBean items, a has_more int
 * flag, and a story object with the latest plot name and its update time.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.RecentChatBean;

public class CharacterRecentChatResp {

    @SerializedName("has_more")
    public int hasMore;
    @SerializedName("items")
    public List<RecentChatBean> items;
    /**
     * The JSON key story is held as lastPlots.
     */
    @SerializedName("story")
    public LastPlotsBean lastPlots;

    public static class LastPlotsBean {

        @SerializedName("plot_name")
        public String plotsName;

        /**
         * update_ts is parsed as BigDecimal, so both integer and fractional numbers are accepted.
         * Callers must convert it to a time themselves.
         */
        @SerializedName("update_ts")
        public BigDecimal time;
    }
}
