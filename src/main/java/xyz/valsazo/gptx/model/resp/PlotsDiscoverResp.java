/*
 * Gson reads a list of discovered plots; each item joins a plot card with its character.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.CharacterBean;
import xyz.valsazo.gptx.model.PlotsCardBean;

public class PlotsDiscoverResp {

    @SerializedName("items")
    public List<PlotsDiscoverBean> items;

    public static class PlotsDiscoverBean {

        @SerializedName("plotCard")
        public PlotsCardBean plot;
        @SerializedName("character")
        public CharacterBean character;

        public boolean isEmptyPage;

    }
}
