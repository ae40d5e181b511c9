package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

/**
 * Serves three layouts. The constructor used sets state, and the generic view fields hold
 * different views in each.
 */
public final class MultiStateBinding implements ViewBinding {
    // Which of the constructors built this binding; decides the root's layout type
    public final int state;
    public final ViewGroup container;

    public final View fourthView;
    public final View secondView;
    public final View thirdView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View firstView;
    /**
     * State 1 only (the category edit panel): its Done button, shown once the order was changed
     * (titleText); the sliding panel (firstView); the mask behind it (thirdView). Null otherwise.
     */
    public View saveView;
    public View contentLayout;
    public View maskView;
    /** State 0 only: the third button of the passive-points card (btn_team_building). */
    public TextView hintView;

    public MultiStateBinding(LinearLayout container, TextView tvEmptyTitle, TextView tvEmptySubtitle, TextView tvEmptyHint, LinearLayout content, TextView tvContentTitle, TextView tvContentItem, TextView tvContentHint) {
        this.state = 0;
        this.container = container;
        this.titleText = tvEmptyTitle;
        this.subtitleText = tvEmptySubtitle;
        this.firstView = content;
        this.secondView = tvContentTitle;
        this.thirdView = tvContentItem;
        this.fourthView = tvContentHint;
        this.hintView = tvEmptyHint;
    }

    /**
     * In state 1, firstView is the content layout, fourthView is the list, and subtitleText holds
     * tvItem.
     */
    public MultiStateBinding(ConstraintLayout container, TextView tvTitle, ConstraintLayout content, ImageView ivBadge, View viewBadgeHalo, ByRecyclerView listView, TextView tvItem, TextView tvHint) {
        this.state = 1;
        this.container = container;
        this.titleText = tvTitle;
        this.firstView = content;
        this.secondView = ivBadge;
        this.thirdView = viewBadgeHalo;
        this.fourthView = listView;
        this.subtitleText = tvItem;
        this.saveView = tvTitle;
        this.contentLayout = content;
        this.maskView = viewBadgeHalo;
    }

    /**
     * In state 2, firstView is a halo view and thirdView is the list, so check state before
     * casting a generic field.
     */
    public MultiStateBinding(ConstraintLayout container, View viewPermissionHalo, View icon, ImageView ivPermissionBadge, ByRecyclerView listView, View animation, TextView tvEmptyTitle, TextView tvEmptySubtitle) {
        this.state = 2;
        this.container = container;
        this.firstView = viewPermissionHalo;
        this.secondView = ivPermissionBadge;
        this.thirdView = listView;
        this.fourthView = animation;
        this.titleText = tvEmptyTitle;
        this.subtitleText = tvEmptySubtitle;
    }

    @Override
    public final View getRoot() {
        // Any state other than 0 or 1 also yields a ConstraintLayout root.
        switch (this.state) {
            case 0:
                return (LinearLayout) this.container;
            case 1:
                return (ConstraintLayout) this.container;
            default:
                return (ConstraintLayout) this.container;
        }
    }

    /** The card's root container (CAICalculationView shows or hides the passive-points card by it). */
    public final ViewGroup getLnContainer() {
        return container;
    }

    /** The passive-points card's views by their layout names (state 0, CXTCalculationView). */
    public final TextView getBtnCreateCharacter() {
        return titleText;
    }

    public final TextView getBtnInvite() {
        return subtitleText;
    }

    public final TextView getBtnTeamBuilding() {
        return hintView;
    }

    public final TextView getTvCommissionInvite() {
        return (TextView) secondView;
    }

    public final TextView getTvCreateCharacter() {
        return (TextView) thirdView;
    }

    public final TextView getTvTeamBuilding() {
        return (TextView) fourthView;
    }
}
