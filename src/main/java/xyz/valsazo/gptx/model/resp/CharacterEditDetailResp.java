/*
 * Gson response that wraps a single CharacterBean, under the character key, for the edit screen.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.CharacterBean;

public class CharacterEditDetailResp {

    @SerializedName("character")
    public CharacterBean character;
}
