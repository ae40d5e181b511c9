/*
 * Gson reads a JSON-RPC style reply whose result is a list of SOLTransactionBean entries. Its id
 * is a string here, unlike the int id in MintTransactionResp.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.SOLTransactionBean;

public class SOLTransactionResp {

    @SerializedName("jsonrpc")
    public String jsonrpc;
    @SerializedName("id")
    public String id;
    @SerializedName("chainId")
    public int chainId;
    @SerializedName("result")
    public List<SOLTransactionBean> result;

}
