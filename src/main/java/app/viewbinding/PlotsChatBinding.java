package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView;
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatBottomGuidedView;
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer;
import xyz.valsazo.gptx.widgets.capture.PlotsChatCaptureView;
import xyz.valsazo.gptx.widgets.common.recycleview.FadingEdgeRecyclerView;

/**
 * Binding of the plots chat room (activity_plots_chat). PlotsChatRoomActivity looks the views up
 * and passes them in; the constructor stores them without checks.
 */
public final class PlotsChatBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView btnClose;
    public final ImageView btnMore;
    public final PlotsChatCaptureView captureView;
    public final ChatBottomInputView chatInputContainer;
    public final PlotsChatBottomGuidedView clPlotsGuideContainer;
    public final ImageView ivBackgroundCover;
    public final LinearLayout lnNewUserGuide;
    public final ThirdVerifiedContainer lnVerifiedContainer;
    public final FadingEdgeRecyclerView rvChat;
    public final TextView tvCharacterName;
    public final TextView tvCreator;
    public final TextView tvTitle;

    public PlotsChatBinding(ConstraintLayout root, ImageView btnClose, ImageView btnMore,
            PlotsChatCaptureView captureView, ChatBottomInputView chatInputContainer,
            PlotsChatBottomGuidedView clPlotsGuideContainer, ImageView ivBackgroundCover,
            LinearLayout lnNewUserGuide, ThirdVerifiedContainer lnVerifiedContainer,
            FadingEdgeRecyclerView rvChat, TextView tvCharacterName, TextView tvCreator,
            TextView tvTitle) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnMore = btnMore;
        this.captureView = captureView;
        this.chatInputContainer = chatInputContainer;
        this.clPlotsGuideContainer = clPlotsGuideContainer;
        this.ivBackgroundCover = ivBackgroundCover;
        this.lnNewUserGuide = lnNewUserGuide;
        this.lnVerifiedContainer = lnVerifiedContainer;
        this.rvChat = rvChat;
        this.tvCharacterName = tvCharacterName;
        this.tvCreator = tvCreator;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The first-visit hint over the chat (ln_new_user_guide), as the guide handlers name it. */
    public LinearLayout getGuideLayout() {
        return lnNewUserGuide;
    }

    /** The first-visit mask (ln_new_user_guide) as the guided-rounds setup names it; a tap hides it. */
    public LinearLayout getGuideMaskView() {
        return lnNewUserGuide;
    }

    /** The top bar's more button, which anchors the room's menu popup. */
    public ImageView getMenuButton() {
        return btnMore;
    }

    /** The message list. */
    public FadingEdgeRecyclerView getRecyclerView() {
        return rvChat;
    }

    /** The guided-rounds bar above the input. */
    public PlotsChatBottomGuidedView getGuidedView() {
        return clPlotsGuideContainer;
    }
}
