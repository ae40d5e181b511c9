package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.CharacterBean;
import xyz.valsazo.gptx.model.PlotsCardBean;

public class PlotsDiscoverResp {

    @b_2("items")
    public List<PlotsDiscoverBean> items;

    public static class PlotsDiscoverBean {

        @b_2("plotCard")
        public PlotsCardBean plot;
        @b_2("character")
        public CharacterBean character;

        /**
         * Unlike the other fields here it has no annotation, and none of this code sets it.
         */
        public boolean isEmptyPage;

    }
}
