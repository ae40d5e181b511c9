/*
 * Holds rewritten plot text; note that the key character_prologue fills plotPrologue, alongside
 * plot_name and plot_description.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class PlotsOptimizeContentResp {

    @SerializedName("character_prologue")
    public String plotPrologue;
    @SerializedName("plot_name")
    public String plotName;
    @SerializedName("plot_description")
    public String plotDescription;
}
