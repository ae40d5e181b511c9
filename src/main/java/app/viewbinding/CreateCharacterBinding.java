/*
 * Binds the create/edit character form's views to final fields. inflate creates
 * activity_create_character and calls bind. bind casts the root and passes it to a private
 * constructor that fills every field through require, one id at a time. A missing view stops
 * construction at that point with a NullPointerException naming the id. Because of this, no partly
 * filled binding ever reaches the caller.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.hdodenhof.circleimageview.CircleImageView;
import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.R;

/**
 * Create/edit character screen: the form (name, prompt, avatar, tags, voice, description, intro message, Telegram bot and group links) in a scroll view, with the title bar and save button above it. groupEdit holds the parts shown only once the character exists.
 */
public final class CreateCharacterBinding implements ViewBinding {
    /**
     * The form's top-level view. bind casts the inflated root to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clContainer;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView btnSave;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * A constraint Group. Visibility set on it applies to every view it references in the layout,
     * not to one container.
     */
    @NonNull
    public final Group groupEdit;
    @NonNull
    public final LinearLayout topSection;
    @NonNull
    public final LinearLayout sectionAnchor;
    @NonNull
    public final LinearLayout middleSection;
    @NonNull
    public final LinearLayout bottomSection;
    @NonNull
    public final CircleImageView ivCharacterAvatar;
    @NonNull
    public final ImageView btnEditAvatar;
    @NonNull
    public final LinearLayout lnAvatarDemo;
    @NonNull
    public final ImageView ivNsfwChecked;
    @NonNull
    public final EditText etName;
    @NonNull
    public final TextView tvNameInputNum;
    @NonNull
    public final EditText etPrompt;
    @NonNull
    public final TextView tvPromptInputNum;
    @NonNull
    public final LinearLayout lnAddExample;
    @NonNull
    public final LinearLayout lnHowCreateCharacter;
    @NonNull
    public final LinearLayout lnAddTags;
    @NonNull
    public final ByRecyclerView rvSelectedTags;
    @NonNull
    public final LinearLayout lnSelectedVoice;
    @NonNull
    public final CircleImageView ivVoiceAvatar;
    @NonNull
    public final TextView tvVoiceName;
    @NonNull
    public final TextView tvVoiceTag;
    @NonNull
    public final ImageView ivVoicePlay;
    @NonNull
    public final SwitchCompat switchVoice;
    @NonNull
    public final LinearLayout lnCreateCustomVoice;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final TextView tvDescriptionInputNum;
    @NonNull
    public final EditText etIntroMessage;
    @NonNull
    public final TextView tvIntroMessageInputNum;
    @NonNull
    public final SwitchCompat switchIntroMessage;
    @NonNull
    public final ConstraintLayout clQaPart;
    @NonNull
    public final EditText etLinkTgBot;
    @NonNull
    public final TextView btnLinkTgBot;
    @NonNull
    public final ImageView btnTgBotFaq;
    @NonNull
    public final EditText etLinkTgGroup;
    @NonNull
    public final TextView btnLinkTgGroup;
    @NonNull
    public final ImageView btnTgGroupFaq;

    /**
     * Private, so bind is the only way in and the root is always an inflated view. The assignments
     * run in field order and stop at the first require that throws. The order therefore decides
     * which missing id gets reported.
     */
    private CreateCharacterBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // Every field's type comes from inference on require's generic return. If the view found
        // has another class than the field, the cast fails here with a ClassCastException, not
        // inside require.
        this.clContainer = require(rootView, R.id.cl_container);
        this.tvTitle = require(rootView, R.id.tv_title);
        this.btnClose = require(rootView, R.id.btn_close);
        this.btnSave = require(rootView, R.id.btn_save);
        this.scrollView = require(rootView, R.id.scroll_view);
        this.groupEdit = require(rootView, R.id.group_edit);
        this.topSection = require(rootView, R.id.top_section);
        this.sectionAnchor = require(rootView, R.id.section_anchor);
        this.middleSection = require(rootView, R.id.middle_section);
        this.bottomSection = require(rootView, R.id.bottom_section);
        this.ivCharacterAvatar = require(rootView, R.id.iv_character_avatar);
        this.btnEditAvatar = require(rootView, R.id.btn_edit_avatar);
        this.lnAvatarDemo = require(rootView, R.id.ln_avatar_demo);
        this.ivNsfwChecked = require(rootView, R.id.iv_nsfw_checked);
        this.etName = require(rootView, R.id.et_name);
        this.tvNameInputNum = require(rootView, R.id.tv_name_input_num);
        this.etPrompt = require(rootView, R.id.et_prompt);
        this.tvPromptInputNum = require(rootView, R.id.tv_prompt_input_num);
        this.lnAddExample = require(rootView, R.id.ln_add_example);
        this.lnHowCreateCharacter = require(rootView, R.id.ln_how_create_character);
        this.lnAddTags = require(rootView, R.id.ln_add_tags);
        this.rvSelectedTags = require(rootView, R.id.rv_selected_tags);
        this.lnSelectedVoice = require(rootView, R.id.ln_selected_voice);
        this.ivVoiceAvatar = require(rootView, R.id.iv_voice_avatar);
        this.tvVoiceName = require(rootView, R.id.tv_voice_name);
        this.tvVoiceTag = require(rootView, R.id.tv_voice_tag);
        this.ivVoicePlay = require(rootView, R.id.iv_voice_play);
        this.switchVoice = require(rootView, R.id.switch_voice);
        this.lnCreateCustomVoice = require(rootView, R.id.ln_create_custom_voice);
        this.etDescription = require(rootView, R.id.et_description);
        this.tvDescriptionInputNum = require(rootView, R.id.tv_description_input_num);
        this.etIntroMessage = require(rootView, R.id.et_intro_message);
        this.tvIntroMessageInputNum = require(rootView, R.id.tv_intro_message_input_num);
        this.switchIntroMessage = require(rootView, R.id.switch_intro_message);
        this.clQaPart = require(rootView, R.id.cl_qa_part);
        this.etLinkTgBot = require(rootView, R.id.et_link_tg_bot);
        this.btnLinkTgBot = require(rootView, R.id.btn_link_tg_bot);
        this.btnTgBotFaq = require(rootView, R.id.btn_tg_bot_faq);
        this.etLinkTgGroup = require(rootView, R.id.et_link_tg_group);
        this.btnLinkTgGroup = require(rootView, R.id.btn_link_tg_group);
        this.btnTgGroupFaq = require(rootView, R.id.btn_tg_group_faq);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a form with no parent, which therefore is never attached.
     */
    @NonNull
    public static CreateCharacterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null with false means no layout params come from a parent; the root keeps what
        // the inflater gives it without one.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since the code calls parent.addView.
     */
    @NonNull
    public static CreateCharacterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; adding to it happens just below when asked.
        View root = inflater.inflate(R.layout.activity_create_character, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateCharacterBinding bind(@NonNull View rootView) {
        // The cast fails with a ClassCastException if the root is not a ConstraintLayout, before
        // any child lookup is tried.
        return new CreateCharacterBinding((ConstraintLayout) rootView);
    }

    /** The view with [id] under [root]; a missing one throws with its resource name. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V require(View root, int id) {
        // The cast is unchecked because of type erasure, so no check happens here; the caller's
        // assignment performs the real type check.
        V view = (V) ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Uses the resource name rather than the numeric id, matching the message format of
            // the other bindings in this package.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // Never null at this point, which keeps every field non-null once the constructor returns.
        return view;
    }
}
