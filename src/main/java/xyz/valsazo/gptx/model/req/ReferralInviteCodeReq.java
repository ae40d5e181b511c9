/*
 * Sends an invite code; the field inviterCode maps to the key invite_code.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class ReferralInviteCodeReq {

    @SerializedName("invite_code")
    public String inviterCode;

}
