/*
 * Login body with a token, an int account_source and an email string.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class GoogleLoginReq {

    @SerializedName("token")
    public String token;

    @SerializedName("account_source")
    public int accountSource;

    @SerializedName("email")
    public String email;

}
