/*
 * Gson response that nests the categorised badge lists under results and adds total_accelerator as
 * a BigDecimal, so fractional totals are kept exactly.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class BadgesMineResp {
    @SerializedName("results")
    public BadgesListResp badgesResults;

    @SerializedName("total_accelerator")
    public BigDecimal totalAccelerator;
}
