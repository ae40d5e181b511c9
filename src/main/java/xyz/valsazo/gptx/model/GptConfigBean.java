package xyz.valsazo.gptx.model;

import serialization.SerializedName;

public class GptConfigBean {
    @SerializedName("question_limit")
    public int questionLimit;
}
