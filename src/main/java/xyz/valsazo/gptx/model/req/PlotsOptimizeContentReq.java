/*
 * Carries the same text and image fields as PlotsCreateReq, using identical JSON keys, but has no
 * card id, character id or guided rounds. The two classes therefore serialize those shared fields
 * the same way.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class PlotsOptimizeContentReq {

    //遭遇名
    @SerializedName("plot_name")
    public String plotName;

    //遭遇简介
    @SerializedName("plot_description")
    public String plotDescription;

    //开场白
    @SerializedName("character_prologue")
    public String plotPrologue;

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
