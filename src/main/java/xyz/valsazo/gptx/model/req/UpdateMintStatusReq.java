/*
 * Gson request body that reports a status for a mint, together with a signature string. The Java
 * names mintAddress and mintStatus are written as the keys mint and status.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class UpdateMintStatusReq {
    @SerializedName("mint")
    public String mintAddress;
    @SerializedName("status")
    public int mintStatus;
    @SerializedName("signature")
    public String signature;
}
