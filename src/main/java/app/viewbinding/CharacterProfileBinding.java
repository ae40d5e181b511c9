/*
 * Holds the character profile screen's views for typed access: the constructor takes the root and
 * twenty-five child views and stores each one unchanged in a public final field, and getRoot
 * returns the root. Nothing here looks views up or checks them, so a binding is only as correct as
 * the views handed to the constructor.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.widgets.ExpandableTextView;
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer;
import xyz.valsazo.gptx.widgets.capture.CharacterProfileCaptureView;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * Character profile screen (R.layout.activity_character_profile): avatar, name, creator, level and
 * description, the owner's edit/publish controls and review status, chat and intimacy buttons, the
 * counters, the tag list and the plot cards. CharacterProfileActivity looks the views up and passes
 * them in this order.
 */
public final class CharacterProfileBinding implements ViewBinding {
    /**
     * Declared as ConstraintLayout rather than View, so callers reach ConstraintLayout methods
     * without a cast; getRoot widens it to View.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout btnAddPlotsCard;
    @NonNull
    public final TextView btnChat;
    @NonNull
    public final LinearLayout btnEditCharacter;
    @NonNull
    public final ImageView btnIntimacy;
    @NonNull
    public final LinearLayout btnJoinGroup;
    @NonNull
    public final LinearLayout btnPublicCharacter;
    @NonNull
    public final CharacterProfileCaptureView captureView;
    @NonNull
    public final ConstraintLayout clPlotsContainer;
    @NonNull
    public final ExpandableTextView expandTextView;
    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility shows or hides every
     * view it references together, so toggle the group rather than each member, or the group's
     * next layout pass can override a member's own visibility.
     */
    @NonNull
    public final Group groupCharacterEditBtn;
    @NonNull
    public final CircleImageView ivCharacterAvatar;
    @NonNull
    public final ImageView ivPublicCharacter;
    @NonNull
    public final LinearLayout lnReviewStatus;
    @NonNull
    public final ThirdVerifiedContainer lnVerifiedContainer;
    /**
     * rvCharacterCategory and rvPlotsCard share the ByRecyclerView type, so giving one the other's
     * adapter or data raises no type error.
     */
    @NonNull
    public final ByRecyclerView rvCharacterCategory;
    @NonNull
    public final ByRecyclerView rvPlotsCard;
    @NonNull
    public final CommonTitleView titleView;
    @NonNull
    public final TextView tvCharacterName;
    @NonNull
    public final TextView tvCreator;
    @NonNull
    public final TextView tvGroupMembers;
    @NonNull
    public final TextView tvLevel;
    @NonNull
    public final TextView tvPublicCharacter;
    @NonNull
    public final TextView tvReviewStatus;
    @NonNull
    public final TextView tvTotalChatters;
    @NonNull
    public final TextView tvTotalMessages;

    /**
     * After rootView the parameters run in alphabetical order of their names, btnAddPlotsCard to
     * tvTotalMessages, each stored in the field of the same name; a new view belongs in its sorted
     * place here and in the caller. The last eight are all TextViews, so a swapped pair there
     * still compiles and wires the wrong text.
     */
    public CharacterProfileBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnAddPlotsCard,
            @NonNull TextView btnChat,
            @NonNull LinearLayout btnEditCharacter,
            @NonNull ImageView btnIntimacy,
            @NonNull LinearLayout btnJoinGroup,
            @NonNull LinearLayout btnPublicCharacter,
            @NonNull CharacterProfileCaptureView captureView,
            @NonNull ConstraintLayout clPlotsContainer,
            @NonNull ExpandableTextView expandTextView,
            @NonNull Group groupCharacterEditBtn,
            @NonNull CircleImageView ivCharacterAvatar,
            @NonNull ImageView ivPublicCharacter,
            @NonNull LinearLayout lnReviewStatus,
            @NonNull ThirdVerifiedContainer lnVerifiedContainer,
            @NonNull ByRecyclerView rvCharacterCategory,
            @NonNull ByRecyclerView rvPlotsCard,
            @NonNull CommonTitleView titleView,
            @NonNull TextView tvCharacterName,
            @NonNull TextView tvCreator,
            @NonNull TextView tvGroupMembers,
            @NonNull TextView tvLevel,
            @NonNull TextView tvPublicCharacter,
            @NonNull TextView tvReviewStatus,
            @NonNull TextView tvTotalChatters,
            @NonNull TextView tvTotalMessages) {
        // References are stored as given; none is null-checked, so the @NonNull annotations rest
        // on the caller.
        this.rootView = rootView;
        this.btnAddPlotsCard = btnAddPlotsCard;
        this.btnChat = btnChat;
        this.btnEditCharacter = btnEditCharacter;
        this.btnIntimacy = btnIntimacy;
        this.btnJoinGroup = btnJoinGroup;
        this.btnPublicCharacter = btnPublicCharacter;
        this.captureView = captureView;
        this.clPlotsContainer = clPlotsContainer;
        this.expandTextView = expandTextView;
        this.groupCharacterEditBtn = groupCharacterEditBtn;
        this.ivCharacterAvatar = ivCharacterAvatar;
        this.ivPublicCharacter = ivPublicCharacter;
        this.lnReviewStatus = lnReviewStatus;
        this.lnVerifiedContainer = lnVerifiedContainer;
        this.rvCharacterCategory = rvCharacterCategory;
        this.rvPlotsCard = rvPlotsCard;
        this.titleView = titleView;
        this.tvCharacterName = tvCharacterName;
        this.tvCreator = tvCreator;
        this.tvGroupMembers = tvGroupMembers;
        this.tvLevel = tvLevel;
        this.tvPublicCharacter = tvPublicCharacter;
        this.tvReviewStatus = tvReviewStatus;
        this.tvTotalChatters = tvTotalChatters;
        this.tvTotalMessages = tvTotalMessages;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns rootView as a View, the one member ViewBinding requires.
        return rootView;
    }
}
