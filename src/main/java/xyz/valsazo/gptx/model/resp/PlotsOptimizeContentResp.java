package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class PlotsOptimizeContentResp {

    /**
     * plotPrologue is annotated character_prologue, not plot_prologue.
     */
    @b_2("character_prologue")
    public String plotPrologue;
    @b_2("plot_name")
    public String plotName;
    @b_2("plot_description")
    public String plotDescription;
}
