/*
 * Gson reads transaction history grouped by day. The reply gives a cursor string and a has_more
 * int flag. Each DaysBean holds a date string, a BigDecimal total and its own entries, each with a
 * name, an int type and a BigDecimal amount.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WalletTransactionDaysResp {

    @SerializedName("cursor")
    public String cursor;
    @SerializedName("has_more")
    public int hasMore;
    @SerializedName("items")
    public List<DaysBean> items;

    public static class DaysBean {

        @SerializedName("date")
        public String date;
        @SerializedName("total")
        public BigDecimal total;
        /**
         * This inner items list holds one day's entries and is separate from the outer items list
         * of days.
         */
        @SerializedName("items")
        public List<ItemsBean> items;

        public static class ItemsBean {

            @SerializedName("tx_name")
            public String txName;
            @SerializedName("tx_type")
            public int txType;
            @SerializedName("amount")
            public BigDecimal amount;
        }
    }
}
