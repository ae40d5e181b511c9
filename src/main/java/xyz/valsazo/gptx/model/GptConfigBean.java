/*
 * Gson model with one config value, question_limit, as an int that stays 0 when the key is
 * missing.
 */
package xyz.valsazo.gptx.model;

import com.google.gson.annotations.SerializedName;

public class GptConfigBean {
    @SerializedName("question_limit")
    public int questionLimit;
}
