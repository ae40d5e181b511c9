package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class MineGoldsResp {

    @b_2("mine_gold_num")
    public String mineGoldNum;
}
