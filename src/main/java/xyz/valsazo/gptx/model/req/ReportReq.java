package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class ReportReq extends Object {

    @b_2("creator_id")
    public String creatorId;

    /**
     * Declared as Integer, not int, so it can be left null.
     */
    @b_2("character_id")
    public Integer characterId;

    @b_2("card_id")
    public String plotsCardId;

    @b_2("report_category_id")
    public int reportCategoryId;

    @b_2("report_content")
    public String reportContent;
}
