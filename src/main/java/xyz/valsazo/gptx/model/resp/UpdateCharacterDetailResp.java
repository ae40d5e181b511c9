/*
 * Wraps the single CharacterBean returned under the character key.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.CharacterBean;

public class UpdateCharacterDetailResp {

    @SerializedName("character")
    public CharacterBean character;
}
