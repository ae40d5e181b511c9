package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class AppleLoginReq {

    @b_2("token")
    public String token;

    /**
     * An int, so it is 0 unless set and can never be null.
     */
    @b_2("account_source")
    public int accountSource;
}
