/*
 * Gson request body that sends an authorization code with its code_verifier and a url string for
 * the Discord verification call.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class VerifyDiscordReq {

    @SerializedName("code")
    public String code;

    @SerializedName("code_verifier")
    public String codeVerifier;

    @SerializedName("url")
    public String url;
}
