package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class GetEmailCodeReq {

    /**
     * The address is not validated here, and a null value is kept.
     */
    @b_2("email")
    public String email;
}
