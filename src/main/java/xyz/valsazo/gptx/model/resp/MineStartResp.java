package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class MineStartResp {

    @b_2("awarded")
    public int award = 0;

}
