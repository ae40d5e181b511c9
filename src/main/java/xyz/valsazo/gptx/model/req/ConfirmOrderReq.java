/*
 * Reports an order outcome with an order id, a status code and a notification status.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class ConfirmOrderReq {

    @SerializedName("order_id")
    public String orderId;

    // 0：支付异常 1：支付成功 2：取消支付
    @SerializedName("order_status")
    public int orderStatus;

    @SerializedName("notification_status")
    public int notificationStatus;



    /**
     * Use these constants for orderStatus rather than raw numbers; 0 is also the int default, so
     * an unset status is sent as failed.
     */
    public static final int ORDER_STATUS_FAILED = 0;
    public static final int ORDER_STATUS_SUCCESS = 1;
    public static final int ORDER_STATUS_CANCEL = 2;

}
