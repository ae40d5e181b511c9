package xyz.valsazo.gptx.model.req;

import java.math.BigDecimal;

import ke.b_2;

public class TapAddCXTReq extends Object {

    /**
     * BigDecimal keeps the points exact, unlike a double. It is null if unset.
     */
    @b_2("tap_cxt_points")
    public BigDecimal tapCxtPoints;

    @b_2("batch_id")
    public String batchId;

    @b_2("tap_count")
    public int tapCount;
}
