/*
 * Tap report with points as a BigDecimal, which keeps decimal values exact, plus a batch id string
 * and a tap count.
 */
package xyz.valsazo.gptx.model.req;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class TapAddCXTReq extends Object {

    @SerializedName("tap_cxt_points")
    public BigDecimal tapCxtPoints;

    @SerializedName("batch_id")
    public String batchId;

    @SerializedName("tap_count")
    public int tapCount;
}
