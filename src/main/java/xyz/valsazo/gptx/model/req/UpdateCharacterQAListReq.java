/*
 * Gson request body that pairs a character_id with the full list of QABean entries for that
 * character, sent under the items key.
 */
package xyz.valsazo.gptx.model.req;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.QABean;

public class UpdateCharacterQAListReq {

    @SerializedName("character_id")
    public int characterId;

    @SerializedName("items")
    public List<QABean> items;
}
