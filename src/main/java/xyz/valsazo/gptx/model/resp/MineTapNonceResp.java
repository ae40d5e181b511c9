/*
 * Gson reads this reply into one public string, taken from the nonce key.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class MineTapNonceResp {

    @SerializedName("nonce")
    public String nonce;

}
