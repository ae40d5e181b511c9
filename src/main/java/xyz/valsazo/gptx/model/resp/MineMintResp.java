package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.MineTool;

public class MineMintResp  {

    @b_2("hoes")
    public List<MineTool> hoes;
    @b_2("cart")
    public List<MineTool> cart;
    @b_2("latest_mint_time")
    public Long latestMintTime;
}
