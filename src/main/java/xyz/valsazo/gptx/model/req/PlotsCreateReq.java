/*
 * Full body for saving a plots card: its identifiers, name, description, prologue, the guided
 * round list, and the image link, prompt and reference. Java names differ from the JSON keys in
 * places. For example, plotPrologue goes out as character_prologue and plotGuidedList as
 * round_items, so the keys can only be changed in the annotations.
 */
package xyz.valsazo.gptx.model.req;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.PlotsGuidedBean;

public class PlotsCreateReq {

    //遭遇卡id
    @SerializedName("card_id")
    public String cardId;

    @SerializedName("character_id")
    public int characterId;

    //遭遇名
    @SerializedName("plot_name")
    public String plotName;

    //遭遇简介
    @SerializedName("plot_description")
    public String plotDescription;

    //开场白
    @SerializedName("character_prologue")
    public String plotPrologue;

    //指导性剧情列表
    @SerializedName("round_items")
    public List<PlotsGuidedBean> plotGuidedList;

    //遭遇图片链接
    @SerializedName("plot_img_link")
    public String plotImgLink;

    //正向描述
    @SerializedName("image_prompt")
    public String imagePrompt;

    //图片参考
    @SerializedName("image_reference")
    public String imageReference;
}
