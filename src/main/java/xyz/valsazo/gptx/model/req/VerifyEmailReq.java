/*
 * Gson request body that pairs an email address with the verification code sent for it.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class VerifyEmailReq {

    @SerializedName("email")
    public String email;
    @SerializedName("code")
    public String code;
}
