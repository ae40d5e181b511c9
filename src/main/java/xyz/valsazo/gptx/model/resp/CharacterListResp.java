/*
 * Gson response for one page of characters. has_more is an int flag that tells whether another
 * page exists, rather than a boolean.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.CharacterBean;

public class CharacterListResp {

    @SerializedName("has_more")
    public int hasMore;
    @SerializedName("items")
    public List<CharacterBean> items;
}
