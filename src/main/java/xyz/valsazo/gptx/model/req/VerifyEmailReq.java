package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class VerifyEmailReq {

    /**
     * The email and code are sent together in one request.
     */
    @b_2("email")
    public String email;
    @b_2("code")
    public String code;
}
