/*
 * Holds the views of the yesterday-earnings dialog as fields, so the dialog can set the earned
 * amount and rate, show or hide the upgrade and verification rows, handle the buttons and pass the
 * capture view on. It does no lookup: the constructor stores the 26 references it is given, and
 * getRoot returns the root for the dialog to display. Because several parameters share a type, the
 * caller's argument order alone decides which view lands in which field.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import xyz.valsazo.gptx.widgets.capture.EarnedYesterdayCaptureView;

/**
 * Binding of dialog_earned_cxt_yesterday (EarnedYesterdayDialog): yesterday's earnings, the
 * upgrade and verification rows, the action buttons and the capture view used for sharing. The
 * dialog looks the views up itself and passes them in sorted id order.
 */
public final class EarnedYesterdayBinding implements ViewBinding {
    /**
     * Private; the root is reachable only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageView btnClose;
    public final TextView btnCreateCharacter;
    public final TextView btnGoDiscord;
    public final TextView btnGoTelegram;
    public final TextView btnGoTwitter;
    public final TextView btnInvite;
    public final TextView btnMoreCxt;
    public final TextView btnShare;
    public final TextView btnSubscribePlus;
    /**
     * Kept with its concrete class, so callers can use that class's own methods without a cast.
     */
    public final EarnedYesterdayCaptureView captureView;
    /**
     * A ConstraintLayout Group sets the visibility of the views it references, so showing or
     * hiding it shows or hides that whole set at once.
     */
    public final Group groupTotalEarned;
    public final ImageView ivStep2;
    public final ImageView ivStep3;
    public final ImageView ivStep4;
    public final LinearLayout lnUpgradePlus;
    public final LinearLayout lnVerifiedDiscord;
    public final LinearLayout lnVerifiedTelegram;
    public final LinearLayout lnVerifiedTitle;
    public final LinearLayout lnVerifiedTwitter;
    public final AppCompatTextView tvEarnedCxt;
    public final TextView tvEarnedRate;
    public final TextView tvSubscribePlus;
    public final TextView tvVerificationDiscord;
    public final TextView tvVerificationTelegram;
    public final TextView tvVerificationTwitter;

    /**
     * Eight TextView parameters sit next to each other, from btnCreateCharacter to
     * btnSubscribePlus. Swapping two of them compiles and silently binds the wrong button, so the
     * call must follow this exact order.
     */
    public EarnedYesterdayBinding(ConstraintLayout rootView, ImageView btnClose, TextView btnCreateCharacter,
            TextView btnGoDiscord, TextView btnGoTelegram, TextView btnGoTwitter, TextView btnInvite,
            TextView btnMoreCxt, TextView btnShare, TextView btnSubscribePlus, EarnedYesterdayCaptureView captureView,
            Group groupTotalEarned, ImageView ivStep2, ImageView ivStep3, ImageView ivStep4,
            LinearLayout lnUpgradePlus, LinearLayout lnVerifiedDiscord, LinearLayout lnVerifiedTelegram,
            LinearLayout lnVerifiedTitle, LinearLayout lnVerifiedTwitter, AppCompatTextView tvEarnedCxt,
            TextView tvEarnedRate, TextView tvSubscribePlus, TextView tvVerificationDiscord,
            TextView tvVerificationTelegram, TextView tvVerificationTwitter) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnCreateCharacter = btnCreateCharacter;
        this.btnGoDiscord = btnGoDiscord;
        this.btnGoTelegram = btnGoTelegram;
        this.btnGoTwitter = btnGoTwitter;
        this.btnInvite = btnInvite;
        this.btnMoreCxt = btnMoreCxt;
        this.btnShare = btnShare;
        this.btnSubscribePlus = btnSubscribePlus;
        this.captureView = captureView;
        this.groupTotalEarned = groupTotalEarned;
        this.ivStep2 = ivStep2;
        this.ivStep3 = ivStep3;
        this.ivStep4 = ivStep4;
        this.lnUpgradePlus = lnUpgradePlus;
        this.lnVerifiedDiscord = lnVerifiedDiscord;
        this.lnVerifiedTelegram = lnVerifiedTelegram;
        this.lnVerifiedTitle = lnVerifiedTitle;
        this.lnVerifiedTwitter = lnVerifiedTwitter;
        this.tvEarnedCxt = tvEarnedCxt;
        this.tvEarnedRate = tvEarnedRate;
        this.tvSubscribePlus = tvSubscribePlus;
        this.tvVerificationDiscord = tvVerificationDiscord;
        this.tvVerificationTelegram = tvVerificationTelegram;
        this.tvVerificationTwitter = tvVerificationTwitter;
    }

    /**
     * Returns ConstraintLayout rather than View, so callers get its layout methods without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
