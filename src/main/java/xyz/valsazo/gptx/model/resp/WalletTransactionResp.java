package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

public class WalletTransactionResp {

    @b_2("items")
    public List<WalletTx> items;

    @b_2("has_more")
    public int hasMore;

    public static class WalletTx {
        @b_2("amount")
        public String amount = "0";

        @b_2("tx_id")
        public String txId;

        @b_2("tx_name")
        public String typeName;

        @b_2("type")
        public int type;

        /**
         * txTs starts as the object's creation time in epoch milliseconds.
         */
        @b_2("tx_ts")
        public long txTs = System.currentTimeMillis();
    }
}
