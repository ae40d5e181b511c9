package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * Uses the same keys as PlotsCreateReq minus card_id, character_id and round_items. All fields are
 * strings that default to null.
 */
public class PlotsOptimizeContentReq {

    //遭遇名
    @b_2("plot_name")
    public String plotName;

    //遭遇简介
    @b_2("plot_description")
    public String plotDescription;

    //开场白
    @b_2("character_prologue")
    public String plotPrologue;

    //遭遇图片链接
    @b_2("plot_img_link")
    public String plotImgLink;

    //正向描述
    @b_2("image_prompt")
    public String imagePrompt;

    //图片参考
    @b_2("image_reference")
    public String imageReference;
}
