/*
 * Login body with state and code strings plus an int account_source.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class TwitterLoginReq {

    @SerializedName("state")
    public String state;

    @SerializedName("code")
    public String code;

    @SerializedName("account_source")
    public int accountSource;
}
