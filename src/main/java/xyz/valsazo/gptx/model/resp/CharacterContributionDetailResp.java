/*
 * Gson response that holds the CharacterBean list, under items, returned for a character
 * contribution detail request.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.CharacterBean;

public class CharacterContributionDetailResp {

    @SerializedName("items")
    public List<CharacterBean> items;
}
