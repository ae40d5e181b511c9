/*
 * Gson fills a nested reply to a mint request from the @SerializedName keys. An outer wrapper
 * holds a JSON-RPC style envelope with a version string, an int id and a chain id. Its result
 * carries the mint and associated token account strings, metadata, a uri and a transaction object.
 * That object holds the serialized form, a partial-signing flag and a list of signers. Nothing
 * here checks or transforms the values.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MintTransactionResp {

    @SerializedName("response")
    public ResponseBean response;

    public static class ResponseBean {

        @SerializedName("jsonrpc")
        public String jsonrpc;
        @SerializedName("result")
        public ResultBean result;
        @SerializedName("id")
        public int id;
        @SerializedName("chainId")
        public int chainId;

        public static class ResultBean {

            @SerializedName("mint")
            public String mint;
            @SerializedName("mintAssociatedTokenAccount")
            public String mintAssociatedTokenAccount;
            @SerializedName("transaction")
            public TransactionBean transaction;
            @SerializedName("metadata")
            public String metadata;
            @SerializedName("uri")
            public String uri;

            public static class TransactionBean {

                @SerializedName("serialized")
                public String serialized;
                @SerializedName("isPartialSigned")
                public boolean isPartialSigned;
                @SerializedName("signers")
                public List<String> signers;
            }
        }
    }
}
