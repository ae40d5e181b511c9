/*
 * Order creation body with an int id, purchase type and count, a nonce string and a qonversion_id
 * string, all mapped by Gson.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class CreateOrderReq extends Object {

    @SerializedName("id")
    public int id;

    @SerializedName("purchase_type")
    public int purchaseType;

    @SerializedName("purchase_num")
    public int purchaseNum;

    @SerializedName("nonce")
    public String nonce;

    @SerializedName("qonversion_id")
    public String qonversionId;
}
