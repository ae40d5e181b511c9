/*
 * Gson request body that sends the state and code strings for the Twitter verification call.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class VerifyTwitterReq {

    @SerializedName("state")
    public String state;
    @SerializedName("code")
    public String code;
}
