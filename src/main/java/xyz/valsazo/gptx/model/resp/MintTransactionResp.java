package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

/**
 * A JSON-RPC style envelope (jsonrpc, result, id, chainId) nested one level down under response.
 */
public class MintTransactionResp {

    @b_2("response")
    public ResponseBean response;

    public static class ResponseBean {

        @b_2("jsonrpc")
        public String jsonrpc;
        @b_2("result")
        public ResultBean result;
        @b_2("id")
        public int id;
        @b_2("chainId")
        public int chainId;

        public static class ResultBean {

            @b_2("mint")
            public String mint;
            @b_2("mintAssociatedTokenAccount")
            public String mintAssociatedTokenAccount;
            @b_2("transaction")
            public TransactionBean transaction;
            @b_2("metadata")
            public String metadata;
            @b_2("uri")
            public String uri;

            /**
             * serialized holds the whole transaction as one string; isPartialSigned and signers
             * come alongside it.
             */
            public static class TransactionBean {

                @b_2("serialized")
                public String serialized;
                @b_2("isPartialSigned")
                public boolean isPartialSigned;
                @b_2("signers")
                public List<String> signers;
            }
        }
    }
}
