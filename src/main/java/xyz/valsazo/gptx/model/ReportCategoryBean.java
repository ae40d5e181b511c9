/*
 * Pairs a numeric report category id with its display name, set through the constructor and with
 * no JSON mapping.
 */
package xyz.valsazo.gptx.model;

public class ReportCategoryBean {
    public int reportCategoryId;
    public String reportCategoryName;

    public ReportCategoryBean(int reportCategoryId, String reportCategoryName) {
        this.reportCategoryId = reportCategoryId;
        this.reportCategoryName = reportCategoryName;
    }
}
