/*
 * Gson response that holds a character's question-and-answer entries as a QABean list under items.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.QABean;

public class CharacterQAListResp {

    @SerializedName("items")
    public List<QABean> items;
}
