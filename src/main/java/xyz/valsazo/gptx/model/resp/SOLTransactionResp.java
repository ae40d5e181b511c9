package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.SOLTransactionBean;

public class SOLTransactionResp {

    @b_2("jsonrpc")
    public String jsonrpc;
    /**
     * id is a String here, while the id in MintTransactionResp.ResponseBean is an int.
     */
    @b_2("id")
    public String id;
    @b_2("chainId")
    public int chainId;
    @b_2("result")
    public List<SOLTransactionBean> result;

}
