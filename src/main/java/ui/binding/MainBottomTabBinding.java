package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of widget_main_bottom_tab_host (MainBottomTabHost): the five tab icons, their tab
 * containers and the chats tab's unread badge. Constructor arguments come in sorted id order; the
 * root is the host itself, since the layout is inflated into it.
 */
public final class MainBottomTabBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivChats;
    public final ImageView ivCreation;
    public final ImageView ivExplore;
    public final ImageView ivRewards;
    public final ImageView ivTeam;
    public final ConstraintLayout lnTabChats;
    public final LinearLayout lnTabCreate;
    public final LinearLayout lnTabExplore;
    public final LinearLayout lnTabRewards;
    public final LinearLayout lnTabTeam;
    public final TextView tvChatUnreadNum;
    /** Which variant of the bar built this binding; the host passes 1. */
    public final int variant;

    public MainBottomTabBinding(View rootView, ImageView ivChats, ImageView ivCreation, ImageView ivExplore,
            ImageView ivRewards, ImageView ivTeam, ConstraintLayout lnTabChats, LinearLayout lnTabCreate,
            LinearLayout lnTabExplore, LinearLayout lnTabRewards, LinearLayout lnTabTeam, TextView tvChatUnreadNum,
            int variant) {
        this.rootView = rootView;
        this.ivChats = ivChats;
        this.ivCreation = ivCreation;
        this.ivExplore = ivExplore;
        this.ivRewards = ivRewards;
        this.ivTeam = ivTeam;
        this.lnTabChats = lnTabChats;
        this.lnTabCreate = lnTabCreate;
        this.lnTabExplore = lnTabExplore;
        this.lnTabRewards = lnTabRewards;
        this.lnTabTeam = lnTabTeam;
        this.tvChatUnreadNum = tvChatUnreadNum;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
