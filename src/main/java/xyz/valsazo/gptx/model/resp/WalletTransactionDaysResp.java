package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;
import java.util.List;

import ke.b_2;

/**
 * Paged by a string cursor plus an int hasMore. Each day nests its own items list next to that
 * day's total.
 */
public class WalletTransactionDaysResp {

    @b_2("cursor")
    public String cursor;
    @b_2("has_more")
    public int hasMore;
    @b_2("items")
    public List<DaysBean> items;

    public static class DaysBean {

        @b_2("date")
        public String date;
        @b_2("total")
        public BigDecimal total;
        @b_2("items")
        public List<ItemsBean> items;

        public static class ItemsBean {

            @b_2("tx_name")
            public String txName;
            @b_2("tx_type")
            public int txType;
            @b_2("amount")
            public BigDecimal amount;
        }
    }
}
