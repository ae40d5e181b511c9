package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class CreateOrderResp {
    @b_2("order_id")
    public String orderId;
    @b_2("purchase_time")
    public long purchaseTime;
}
