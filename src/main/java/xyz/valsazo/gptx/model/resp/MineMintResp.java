/*
 * Gson response after a mint: updated hoe and cart lists plus latest_mint_time. That time is a
 * boxed Long, so it stays null when absent, unlike the 0 default in MineDetailResp.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.MineTool;

public class MineMintResp  {

    @SerializedName("hoes")
    public List<MineTool> hoes;
    @SerializedName("cart")
    public List<MineTool> cart;
    @SerializedName("latest_mint_time")
    public Long latestMintTime;
}
