package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class UpdateMintStatusReq {
    /**
     * The Java name differs from its key "mint"; rename one without the other with care.
     */
    @b_2("mint")
    public String mintAddress;
    @b_2("status")
    public int mintStatus;
    @b_2("signature")
    public String signature;
}
