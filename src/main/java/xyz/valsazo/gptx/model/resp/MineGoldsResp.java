/*
 * Gson response carrying only the mined gold amount, kept as a string.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class MineGoldsResp {

    @SerializedName("mine_gold_num")
    public String mineGoldNum;
}
