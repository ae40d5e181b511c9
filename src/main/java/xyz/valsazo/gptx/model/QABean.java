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

    /** The saved entry's id; null for an entry not saved yet, which Gson then leaves out. */
    @SerializedName("id")
    public Integer id;
}
