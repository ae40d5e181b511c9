package xyz.valsazo.gptx.model.req;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.PlotsGuidedBean;

/**
 * plotPrologue goes out as character_prologue and plotGuidedList as round_items, so field names
 * differ from keys.
 */
public class PlotsCreateReq {

    //遭遇卡id
    @b_2("card_id")
    public String cardId;

    /**
     * The only int field here, so it stays 0 when unset.
     */
    @b_2("character_id")
    public int characterId;

    //遭遇名
    @b_2("plot_name")
    public String plotName;

    //遭遇简介
    @b_2("plot_description")
    public String plotDescription;

    //开场白
    @b_2("character_prologue")
    public String plotPrologue;

    //指导性剧情列表
    @b_2("round_items")
    public List<PlotsGuidedBean> plotGuidedList;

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
