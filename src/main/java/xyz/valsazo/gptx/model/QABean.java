package xyz.valsazo.gptx.model;

import com.google.gson.annotations.SerializedName;

/**
 * One question and answer of a character's knowledge list.
 */
public class QABean {
    @SerializedName("question")
    public String question;
    @SerializedName("answer")
    public String answer;

    public QABean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
