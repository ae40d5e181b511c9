package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class TwitterLoginReq {

    /**
     * state and code are plain strings with no checks, and either may be null.
     */
    @b_2("state")
    public String state;

    @b_2("code")
    public String code;

    @b_2("account_source")
    public int accountSource;
}
