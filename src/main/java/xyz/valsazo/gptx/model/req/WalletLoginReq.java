/*
 * Gson request body for wallet login, made of a uuid string and a token string.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class WalletLoginReq {

    @SerializedName("uuid")
    public String uuid;
    @SerializedName("token")
    public String token;
}
