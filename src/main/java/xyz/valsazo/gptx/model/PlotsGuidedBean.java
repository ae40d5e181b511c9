/*
 * Gson model of one round entry in a plot: round number, sender type and text.
 */
package xyz.valsazo.gptx.model;

import com.google.gson.annotations.SerializedName;

public class PlotsGuidedBean {

    public static int TYPE_MSG_AI = 1;
    public static int TYPE_MSG_USER = 2;

    /**
     * roundId is an Integer, so a missing round_id stays null rather than 0.
     */
    @SerializedName("round_id")
    public Integer roundId; //轮数

    @SerializedName("content_type")
    public int contentType;//消息类型 1-ai 2-用户

    @SerializedName("content")
    public String content;
}
