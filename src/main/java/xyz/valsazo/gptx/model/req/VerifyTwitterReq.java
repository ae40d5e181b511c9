package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class VerifyTwitterReq {

    /**
     * State and code are sent as a pair.
     */
    @b_2("state")
    public String state;
    @b_2("code")
    public String code;
}
