/*
 * Gson model for one page of wallet transactions: the items plus a has_more flag sent as an int
 * rather than a boolean.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WalletTransactionResp {

    @SerializedName("items")
    public List<WalletTx> items;

    @SerializedName("has_more")
    public int hasMore;

    public static class WalletTx {
        @SerializedName("amount")
        public String amount = "0";

        @SerializedName("tx_id")
        public String txId;

        @SerializedName("tx_name")
        public String typeName;

        @SerializedName("type")
        public int type;

        /**
         * WalletTx has an implicit no-argument constructor, so Gson runs these initializers: a
         * record missing amount reads "0", and one missing tx_ts gets the parse time in
         * milliseconds.
         */
        @SerializedName("tx_ts")
        public long txTs = System.currentTimeMillis();
    }
}
