/*
 * Sends the character id together with the plot's name, description and prologue; the prologue
 * field is serialized as character_prologue.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * 生成指导性剧情
 */
public class PlotsGenerateGuidedReq {

    //角色id
    @SerializedName("character_id")
    public int characterId;

    @SerializedName("plot_name")
    public String plotName;

    @SerializedName("plot_description")
    public String plotDescription;

    @SerializedName("character_prologue")
    public String plotPrologue;
}
