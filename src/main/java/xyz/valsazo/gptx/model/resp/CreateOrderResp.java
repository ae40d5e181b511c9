/*
 * Gson response for a created order, holding its id and a purchase_time stored as a long.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class CreateOrderResp {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("purchase_time")
    public long purchaseTime;
}
