package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class RestoreReq {

    @b_2("is_active")
    public int isActive;

    @b_2("is_restore")
    public int isRestore;

    @b_2("product_id")
    public String productId;

    /**
     * Both dates are longs that are 0 when unset, and nothing here fixes their unit.
     */
    @b_2("expiration_date")
    public long expirationDate;

    @b_2("started_date")
    public long startedDate;

    @b_2("renew_state")
    public int renewState;

}
