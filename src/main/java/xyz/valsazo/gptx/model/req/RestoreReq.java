/*
 * Restore body describing a subscription: active and restore flags as ints, a product id string,
 * expiration and start times as longs, and a renew state.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class RestoreReq {

    @SerializedName("is_active")
    public int isActive;

    @SerializedName("is_restore")
    public int isRestore;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("expiration_date")
    public long expirationDate;

    @SerializedName("started_date")
    public long startedDate;

    @SerializedName("renew_state")
    public int renewState;

}
