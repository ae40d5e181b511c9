/*
 * Holds one email string, sent under the email key.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class GetEmailCodeReq {

    @SerializedName("email")
    public String email;
}
