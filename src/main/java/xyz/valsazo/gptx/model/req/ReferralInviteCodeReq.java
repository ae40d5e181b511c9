package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class ReferralInviteCodeReq {

    /**
     * The field is named inviterCode but is sent under invite_code.
     */
    @b_2("invite_code")
    public String inviterCode;

}
