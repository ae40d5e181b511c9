package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * 生成指导性剧情
 */
public class PlotsGenerateGuidedReq {

    //角色id
    @b_2("character_id")
    public int characterId;

    /**
     * Uses the same text keys as PlotsCreateReq but has no card id or image fields.
     */
    @b_2("plot_name")
    public String plotName;

    @b_2("plot_description")
    public String plotDescription;

    @b_2("character_prologue")
    public String plotPrologue;
}
