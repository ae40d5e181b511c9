package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class WalletLoginReq {

    /**
     * The uuid and token are sent together.
     */
    @b_2("uuid")
    public String uuid;
    @b_2("token")
    public String token;
}
