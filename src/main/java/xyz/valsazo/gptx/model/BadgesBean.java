/*
 * Badge record parsed by Gson, with each JSON key mapped through SerializedName. The last four
 * fields have no SerializedName annotation. rewardsAccelerator is a BigDecimal, so its decimal
 * value is kept exact.
 */
package xyz.valsazo.gptx.model;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class BadgesBean {
    @SerializedName("rewards_accelerator")
    public BigDecimal rewardsAccelerator;

    /**
     * The JSON key "url" fills the field named imageUrl.
     */
    @SerializedName("url")
    public String imageUrl;
    @SerializedName("mint_status")
    public int mintStatus;
    @SerializedName("title")
    public String title;
    @SerializedName("requirements")
    public String requirements;

    @SerializedName("progress")
    public String progress;
    @SerializedName("level")
    public int level;
    @SerializedName("has")
    public int has;

    public String badgesTypeStr;
    public String badgesMintType;
    public int badgesResId;
    public int badgesUnableResId;
}
