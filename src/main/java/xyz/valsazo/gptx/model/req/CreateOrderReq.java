package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class CreateOrderReq extends Object {

    @b_2("id")
    public int id;

    @b_2("purchase_type")
    public int purchaseType;

    @b_2("purchase_num")
    public int purchaseNum;

    /**
     * nonce is supplied by the caller; nothing in this class generates it.
     */
    @b_2("nonce")
    public String nonce;

    @b_2("qonversion_id")
    public String qonversionId;
}
