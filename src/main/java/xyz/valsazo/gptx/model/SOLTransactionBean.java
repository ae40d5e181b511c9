/*
 * Gson model of a transaction record: type, status, balances before and after, a signature, block
 * time and lamport amounts, with sender, receiver and amount in the nested DataBean. Its JSON keys
 * are camelCase, unlike the other models.
 */
package xyz.valsazo.gptx.model;

import java.math.BigInteger;

import com.google.gson.annotations.SerializedName;

public class SOLTransactionBean {
    public static final String TPE_TRANSFER_SOL = "transfer-sol";

    @SerializedName("type")
    public String type;

    @SerializedName("status")
    public String status;

    @SerializedName("postBalance")
    public long postBalance;

    @SerializedName("preBalance")
    public long preBalance;

    @SerializedName("data")
    public DataBean data;

    @SerializedName("signature")
    public String signature;

    /**
     * BigInteger fields parse integers of any size. The two balance fields above are long.
     */
    @SerializedName("lamportsChange")
    public BigInteger lamportsChange;

    @SerializedName("lamportsFee")
    public BigInteger lamportsFee;

    @SerializedName("blockTime")
    public long blockTime;

    public static class DataBean {
        @SerializedName("sender")
        public String sender;

        @SerializedName("receiver")
        public String receiver;

        @SerializedName("lamportsTransfered")
        public BigInteger lamportsTransfered;
    }
}
