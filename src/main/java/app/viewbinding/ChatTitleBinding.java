/*
 * Gives the chat title bar's views to the chat screens as typed fields. inflate creates
 * view_chat_title and passes its root to bind. bind checks the ids one after another and either
 * calls the constructor with all five views or throws naming the first missing id. walletView and
 * balanceView are set from one argument, so both names point at the same balance widget.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.CXCBalanceView;

/**
 * Views of the chat screens' title bar (ChatTitleView): back, the character's avatar and name, the
 * assistant's chat model, and the wallet balance, which the screens name walletView or balanceView.
 */
public final class ChatTitleBinding implements ViewBinding {
    /**
     * The bar's top-level view. bind casts the inflated root to LinearLayout, so the layout root
     * must be one.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final CircleImageView ivCharacterAvatar;
    @NonNull
    public final TextView tvCharacterName;
    /** The picked chat model's name, shown in the assistant's room. */
    @NonNull
    public final TextView tvChatModel;
    @NonNull
    public final CXCBalanceView walletView;
    /** The same view as walletView. */
    @NonNull
    public final CXCBalanceView balanceView;

    /**
     * Stores the views as given, with no null checks of its own.
     */
    public ChatTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull CircleImageView ivCharacterAvatar, @NonNull TextView tvCharacterName,
            @NonNull TextView tvChatModel, @NonNull CXCBalanceView walletView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivCharacterAvatar = ivCharacterAvatar;
        this.tvCharacterName = tvCharacterName;
        this.tvChatModel = tvChatModel;
        this.walletView = walletView;
        // The same object as walletView, so a change through one name shows through the other.
        this.balanceView = walletView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * attachToParent true needs a non-null parent, since the code calls parent.addView.
     */
    @NonNull
    public static ChatTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here; adding to it happens just below when
        // asked.
        View root = inflater.inflate(R.layout.view_chat_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatTitleBinding bind(@NonNull View rootView) {
        // The nested ifs go as deep as the lookups succeed. Whichever id was assigned last before
        // a null is the one left in id for the message below.
        int id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack != null) {
            id = R.id.iv_character_avatar;
            CircleImageView ivCharacterAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivCharacterAvatar != null) {
                id = R.id.tv_character_name;
                TextView tvCharacterName = ViewBindings.findChildViewById(rootView, id);
                if (tvCharacterName != null) {
                    id = R.id.tv_chat_model;
                    TextView tvChatModel = ViewBindings.findChildViewById(rootView, id);
                    if (tvChatModel != null) {
                        id = R.id.wallet_view;
                        CXCBalanceView walletView = ViewBindings.findChildViewById(rootView, id);
                        if (walletView != null) {
                            // Reached only when all five views were found.
                            return new ChatTitleBinding((LinearLayout) rootView, ivBack,
                                    ivCharacterAvatar, tvCharacterName, tvChatModel, walletView);
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. For example, if tv_chat_model is absent, id
        // still holds R.id.tv_chat_model here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
