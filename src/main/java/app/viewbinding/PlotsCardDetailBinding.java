package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;

/**
 * Binding of the plot card detail (activity_plots_detail): a card with a front (cover and name)
 * and a back (cover, name, id, date and the description as HTML) that flip into each other.
 * PlotsCardDetailActivity looks the views up; the constructor stores them without checks.
 */
public final class PlotsCardDetailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView btnClose;
    public final TextView btnEdit;
    public final TextView btnStartPlot;
    public final LinearLayout btnSwitchCard;
    public final RoundConstraintLayout clCardBack;
    public final RoundConstraintLayout clCardFont;
    public final ImageView ivBg;
    public final ImageView ivPlotsCoverBack;
    public final ImageView ivPlotsCoverFront;
    public final TextView tvPlotsCardDateBack;
    public final TextView tvPlotsCardIdBack;
    public final WebView tvPlotsIntroBack;
    public final TextView tvPlotsNameBack;
    public final TextView tvPlotsNameFront;
    public final TextView tvSwitchCard;

    public PlotsCardDetailBinding(ConstraintLayout root, ImageView btnClose, TextView btnEdit,
            TextView btnStartPlot, LinearLayout btnSwitchCard, RoundConstraintLayout clCardBack,
            RoundConstraintLayout clCardFont, ImageView ivBg, ImageView ivPlotsCoverBack,
            ImageView ivPlotsCoverFront, TextView tvPlotsCardDateBack, TextView tvPlotsCardIdBack,
            WebView tvPlotsIntroBack, TextView tvPlotsNameBack, TextView tvPlotsNameFront,
            TextView tvSwitchCard) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnEdit = btnEdit;
        this.btnStartPlot = btnStartPlot;
        this.btnSwitchCard = btnSwitchCard;
        this.clCardBack = clCardBack;
        this.clCardFont = clCardFont;
        this.ivBg = ivBg;
        this.ivPlotsCoverBack = ivPlotsCoverBack;
        this.ivPlotsCoverFront = ivPlotsCoverFront;
        this.tvPlotsCardDateBack = tvPlotsCardDateBack;
        this.tvPlotsCardIdBack = tvPlotsCardIdBack;
        this.tvPlotsIntroBack = tvPlotsIntroBack;
        this.tvPlotsNameBack = tvPlotsNameBack;
        this.tvPlotsNameFront = tvPlotsNameFront;
        this.tvSwitchCard = tvSwitchCard;
    }

    @Override
    public View getRoot() {
        return root;
    }

    // The names the flip handler uses for these views.

    public RoundConstraintLayout getFrontCard() {
        return clCardFont;
    }

    public RoundConstraintLayout getBackCard() {
        return clCardBack;
    }

    /** The hint under the switch button, naming the side a tap flips to. */
    public TextView getSwitchTip() {
        return tvSwitchCard;
    }
}
