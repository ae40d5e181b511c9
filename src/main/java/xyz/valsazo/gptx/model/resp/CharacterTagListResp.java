/*
 * Gson response that reads the tag_list key into a list of CharacterCategoryBean named items.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.CharacterCategoryBean;

public class CharacterTagListResp {
    @SerializedName("tag_list")
    public List<CharacterCategoryBean> items;

}
