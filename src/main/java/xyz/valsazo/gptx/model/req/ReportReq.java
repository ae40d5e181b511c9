/*
 * Report body that can point at a creator, a character or a plots card, plus a category id and
 * free text.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class ReportReq extends Object {

    @SerializedName("creator_id")
    public String creatorId;

    /**
     * This is an Integer, unlike the int ids elsewhere, so it can be left null.
     */
    @SerializedName("character_id")
    public Integer characterId;

    @SerializedName("card_id")
    public String plotsCardId;

    @SerializedName("report_category_id")
    public int reportCategoryId;

    @SerializedName("report_content")
    public String reportContent;
}
