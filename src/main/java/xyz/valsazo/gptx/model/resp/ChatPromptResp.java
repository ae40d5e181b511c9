package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

public class ChatPromptResp  {

    @b_2("total_cnt")
    public int totalCnt;
    @b_2("items")
    public List<String> items;
}
