/*
 * Order body holding only an int product_id and a notification_status.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class CreateStripeOrderReq {

    @SerializedName("product_id")
    public int productId;

    @SerializedName("notification_status")
    public int notificationStatus;
}
