/*
 * Pairs one CharacterBean with one PlotsCardBean, which Gson reads from the character and plotCard
 * keys.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.CharacterBean;
import xyz.valsazo.gptx.model.PlotsCardBean;

public class PlotsDetailResp {

    @SerializedName("character")
    public CharacterBean character;
    @SerializedName("plotCard")
    public PlotsCardBean plotCard;

}
