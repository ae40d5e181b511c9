/*
 * Exposes the subscription layout's root and thirteen named child views as fields. inflate creates
 * the layout and may add it to a parent, while bind reads the views from a tree the caller already
 * has. bind looks up each id in turn and stops at the first absent one with a NullPointerException
 * that names it, so a returned binding has every field set. notificationSwitch is filled from the
 * same argument as switchFreeTrial, so a listener or checked state set through either name acts on
 * one SwitchCompat.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.AutoLoopPlusGalleryView;

/**
 * Binding of activity_subscribe_plus, the Plus subscription screen (SubscribePlusActivity builds it).
 */
public final class ActivitySubscribePlusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final ConstraintLayout clWeekSubscribe;

    @NonNull
    public final ConstraintLayout clYearSubscribe;

    @NonNull
    public final AutoLoopPlusGalleryView loopGallery;

    @NonNull
    public final SwitchCompat switchFreeTrial;

    @NonNull
    public final TextView tvBottomTip;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvRestore;

    @NonNull
    public final TextView tvTerms;

    @NonNull
    public final TextView tvWeekPrice;

    @NonNull
    public final TextView tvYearPrice;

    @NonNull
    public final TextView tvYearSalePercent;

    /** The same view as switchFreeTrial, under the name some callers use. */
    @NonNull
    public final SwitchCompat notificationSwitch;

    public ActivitySubscribePlusBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView btnContinue, @NonNull ConstraintLayout clWeekSubscribe, @NonNull ConstraintLayout clYearSubscribe, @NonNull AutoLoopPlusGalleryView loopGallery, @NonNull SwitchCompat switchFreeTrial, @NonNull TextView tvBottomTip, @NonNull TextView tvPrivacy, @NonNull TextView tvRestore, @NonNull TextView tvTerms, @NonNull TextView tvWeekPrice, @NonNull TextView tvYearPrice, @NonNull TextView tvYearSalePercent) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnContinue = btnContinue;
        this.clWeekSubscribe = clWeekSubscribe;
        this.clYearSubscribe = clYearSubscribe;
        this.loopGallery = loopGallery;
        this.switchFreeTrial = switchFreeTrial;
        this.tvBottomTip = tvBottomTip;
        this.tvPrivacy = tvPrivacy;
        this.tvRestore = tvRestore;
        this.tvTerms = tvTerms;
        this.tvWeekPrice = tvWeekPrice;
        this.tvYearPrice = tvYearPrice;
        this.tvYearSalePercent = tvYearSalePercent;
        // Taken from the switchFreeTrial argument rather than from a parameter of its own, so the
        // two names cannot diverge.
        this.notificationSwitch = switchFreeTrial;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubscribePlusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout parameters are generated for that container.
        // Attaching stays false because the add is done by hand below; attachToParent true with a
        // null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.activity_subscribe_plus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is added before bind runs, so if a view is missing the exception comes after
        // the root is already in the parent.
        return bind(root);
    }

    /** Throws NullPointerException naming the first view that is missing. */
    @NonNull
    public static ActivitySubscribePlusBinding bind(@NonNull View rootView) {
        // id is reused for every lookup so each message names the view just sought. The order of
        // these blocks decides which missing id is reported when several are absent.
        int id = R.id.btn_close;
        ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_continue;
        TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
        if (btnContinue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.cl_week_subscribe;
        ConstraintLayout clWeekSubscribe = ViewBindings.findChildViewById(rootView, id);
        if (clWeekSubscribe == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.cl_year_subscribe;
        ConstraintLayout clYearSubscribe = ViewBindings.findChildViewById(rootView, id);
        if (clYearSubscribe == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loopGallery;
        AutoLoopPlusGalleryView loopGallery = ViewBindings.findChildViewById(rootView, id);
        if (loopGallery == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.switch_free_trial;
        SwitchCompat switchFreeTrial = ViewBindings.findChildViewById(rootView, id);
        if (switchFreeTrial == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_bottom_tip;
        TextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
        if (tvBottomTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_privacy;
        TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
        if (tvPrivacy == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_restore;
        TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
        if (tvRestore == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_terms;
        TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
        if (tvTerms == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_week_price;
        TextView tvWeekPrice = ViewBindings.findChildViewById(rootView, id);
        if (tvWeekPrice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_year_price;
        TextView tvYearPrice = ViewBindings.findChildViewById(rootView, id);
        if (tvYearPrice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_year_sale_percent;
        TextView tvYearSalePercent = ViewBindings.findChildViewById(rootView, id);
        if (tvYearSalePercent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException here, after all the lookups have passed.
        return new ActivitySubscribePlusBinding((LinearLayout) rootView, btnClose, btnContinue, clWeekSubscribe, clYearSubscribe, loopGallery, switchFreeTrial, tvBottomTip, tvPrivacy, tvRestore, tvTerms, tvWeekPrice, tvYearPrice, tvYearSalePercent);
    }
}
