package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class GoogleLoginReq {

    @b_2("token")
    public String token;

    @b_2("account_source")
    public int accountSource;

    /**
     * Unlike AppleLoginReq, this request also carries the email.
     */
    @b_2("email")
    public String email;

}
