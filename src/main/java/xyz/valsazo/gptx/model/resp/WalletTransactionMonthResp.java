/*
 * Gson data holders for a monthly wallet summary: a list of items, each pairing an ISO date string
 * and a decimal amount with a separate display label.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WalletTransactionMonthResp {

    @SerializedName("items")
    public List<MonthItemBean> items;

    public static class MonthItemBean {

        @SerializedName("date")
        public String dateIsoTime;
        public String displayTime; //显示的时间
        @SerializedName("amount")
        public BigDecimal amount;

        /**
         * Builds an item in code from a display label and amount; this constructor leaves
         * dateIsoTime null.
         */
        public MonthItemBean(String displayTime, BigDecimal amount) {
            this.displayTime = displayTime;
            this.amount = amount;
        }
    }
}
