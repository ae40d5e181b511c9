/*
 * Wraps a list of CharacterBean objects read from the items key.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.CharacterBean;

public class UpdateCharacterResp {

    @SerializedName("items")
    public List<CharacterBean> items;
}
