package xyz.valsazo.gptx.model.resp;

import android.graphics.drawable.Drawable;

import java.util.List;

import ke.b_2;

import m2.k_2;

import org.bouncycastle.util.d_2;

import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.model.CharacterBean;
import xyz.valsazo.gptx.model.PlotsCardBean;

public class CharacterProfileResp {

    @b_2("metrics")
    public MetricsBean metrics;
    @b_2("intimacy")
    public IntimacyBean intimacy;
    @b_2("character")
    public CharacterBean character;
    @b_2("plot_cards")
    public List<PlotsCardBean> plotCards;

    public static class MetricsBean {

        @b_2("total_user_cnt")
        public int totalUserCnt;
        @b_2("total_msg_cnt")
        public int totalMsgCnt;
    }

    public static class IntimacyBean {

        @b_2("level")
        public int level;
    }

    /**
     * 亲密度icon
     */
    public static Drawable getIntimacyLevelRes(int level) {
        switch (level) {
            case 1:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy1);

            case 2:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy2);

            case 3:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy3);

            case 4:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy4);

            case 5:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy5);

            case 6:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy6);

            case 7:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy7);

            case 8:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy8);

            case 9:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy9);

            case 10:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy10);

            case 11:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy11);

            case 12:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy12);

            case 13:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy13);

            case 14:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy14);

            case 15:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy15);

            // Out-of-range levels fall back to the first icon.
            default:
                return k_2.getDrawable(d_2.b, R.drawable.ic_character_intimacy1);
        }
    }
}
