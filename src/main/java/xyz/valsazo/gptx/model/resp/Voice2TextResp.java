package xyz.valsazo.gptx.model.resp;

import ke.b_2;

/**
 * Holds the transcribed text as a single string.
 */
public class Voice2TextResp {
    @b_2("text")
    public String text;
}
