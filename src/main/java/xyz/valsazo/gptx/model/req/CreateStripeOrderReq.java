package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class CreateStripeOrderReq {

    /**
     * productId is an int here, unlike the string productId in RestoreReq.
     */
    @b_2("product_id")
    public int productId;

    @b_2("notification_status")
    public int notificationStatus;
}
