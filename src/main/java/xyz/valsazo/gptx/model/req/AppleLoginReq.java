/*
 * Gson-mapped login body holding a token and an int account_source.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class AppleLoginReq {

    @SerializedName("token")
    public String token;

    @SerializedName("account_source")
    public int accountSource;
}
