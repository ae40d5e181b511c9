package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class MineBoostResp {
    @b_2("last_time")
    public int lastTime;
}
