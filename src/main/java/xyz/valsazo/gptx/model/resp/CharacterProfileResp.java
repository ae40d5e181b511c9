/*
 * Gson response for a character profile page: usage metrics, an intimacy level, the character
 * itself and its plot cards. A static helper turns an intimacy level number into one of fifteen
 * drawables, loaded through the application-wide context. Because the helper takes the level as an
 * argument, callers pass intimacy.level in explicitly.
 */
package xyz.valsazo.gptx.model.resp;

import android.graphics.drawable.Drawable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import androidx.core.content.ContextCompat;

import xyz.valsazo.gptx.AppGlobals;

import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.model.CharacterBean;
import xyz.valsazo.gptx.model.PlotsCardBean;

public class CharacterProfileResp {

    @SerializedName("metrics")
    public MetricsBean metrics;
    @SerializedName("intimacy")
    public IntimacyBean intimacy;
    @SerializedName("character")
    public CharacterBean character;
    @SerializedName("plot_cards")
    public List<PlotsCardBean> plotCards;

    /**
     * Totals are plain ints, so counts beyond Integer.MAX_VALUE cannot be held.
     */
    public static class MetricsBean {

        @SerializedName("total_user_cnt")
        public int totalUserCnt;
        @SerializedName("total_msg_cnt")
        public int totalMsgCnt;
    }

    /**
     * Only the number is parsed; getIntimacyLevelRes maps it to an icon.
     */
    public static class IntimacyBean {

        @SerializedName("level")
        public int level;
    }

    /**
     * 亲密度icon
     */
    public static Drawable getIntimacyLevelRes(int level) {
        // Levels 1 through 15 each map to their own drawable. Every case loads through
        // AppGlobals.context, so that context must be set before the first call.
        switch (level) {
            case 1:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy1);

            case 2:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy2);

            case 3:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy3);

            case 4:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy4);

            case 5:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy5);

            case 6:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy6);

            case 7:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy7);

            case 8:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy8);

            case 9:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy9);

            case 10:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy10);

            case 11:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy11);

            case 12:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy12);

            case 13:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy13);

            case 14:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy14);

            case 15:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy15);

            // Any other value, such as 0, a negative level or 16, shows the level-1 icon, the same
            // as level 1 itself.
            default:
                return ContextCompat.getDrawable(AppGlobals.context, R.drawable.ic_character_intimacy1);
        }
    }
}
