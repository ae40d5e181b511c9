/*
 * Carries a single string, the authorization URL read from auth_url.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class TwitterAuthUrlResp {

    /**
     * auth_url :   授权地址
     */

    @SerializedName("auth_url")
    public String authUrl;
}
