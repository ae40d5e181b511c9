/*
 * Keeps direct references to the accelerator card's views, so CXTCalculationView reads them as
 * fields instead of searching by id. The constructor only stores each argument in its same-named
 * final field, so a binding is complete once built and is never rewired. getRoot hands back the
 * card's outer LinearLayout for showing or hiding.
 */
package ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * The accelerator card of CXTCalculationView (view_airdrop_cxt_calculation's accelerator_binding):
 * the booster values and the Plus, X, Discord, Telegram and badges buttons. The card's root is
 * also lnContainer, shown or hidden as its tab is picked. CXTCalculationView looks the views up.
 */
public final class AcceleratorBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnGoBadges;
    public final TextView btnGoDiscord;
    public final TextView btnGoTelegram;
    public final TextView btnGoTwitter;
    public final LinearLayout btnPlus;
    public final ImageView ivPlus;
    public final LinearLayout lnContainer;
    public final TextView tvBoosterBadges;
    public final TextView tvBoosterPlus;
    public final TextView tvDefaultBoosterValue;
    public final TextView tvPlus;
    public final TextView tvVerificationDiscord;
    public final TextView tvVerificationTelegram;
    public final TextView tvVerificationTwitter;

    /**
     * Parameters follow the field order: root first, then the rest by name. Many are TextViews, so
     * swapping two still compiles but binds the wrong view, for example passing the Discord button
     * as btnGoTelegram.
     */
    public AcceleratorBinding(LinearLayout rootView, TextView btnGoBadges, TextView btnGoDiscord,
            TextView btnGoTelegram, TextView btnGoTwitter, LinearLayout btnPlus, ImageView ivPlus,
            LinearLayout lnContainer, TextView tvBoosterBadges, TextView tvBoosterPlus,
            TextView tvDefaultBoosterValue, TextView tvPlus, TextView tvVerificationDiscord,
            TextView tvVerificationTelegram, TextView tvVerificationTwitter) {
        this.rootView = rootView;
        this.btnGoBadges = btnGoBadges;
        this.btnGoDiscord = btnGoDiscord;
        this.btnGoTelegram = btnGoTelegram;
        this.btnGoTwitter = btnGoTwitter;
        this.btnPlus = btnPlus;
        this.ivPlus = ivPlus;
        this.lnContainer = lnContainer;
        this.tvBoosterBadges = tvBoosterBadges;
        this.tvBoosterPlus = tvBoosterPlus;
        this.tvDefaultBoosterValue = tvDefaultBoosterValue;
        this.tvPlus = tvPlus;
        this.tvVerificationDiscord = tvVerificationDiscord;
        this.tvVerificationTelegram = tvVerificationTelegram;
        this.tvVerificationTwitter = tvVerificationTwitter;
    }

    /**
     * Typed as View, as ViewBinding declares; a caller that needs LinearLayout methods reads
     * rootView instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
