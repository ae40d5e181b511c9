package layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import me.jingbin.library.ByRecyclerView;
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer;

/**
 * Views of the chat share capture (view_chat_capture). ChatCaptureView looks the views up itself
 * and builds this holder; variant is the layout kind it was built for, kept as given.
 */
public final class ChatCaptureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View bottomBg;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ImageView ivShareLogo;
    @NonNull
    public final CircleImageView ivUserAvatar;
    @NonNull
    public final ThirdVerifiedContainer lnVerifiedContainer;
    /** The chat rows (rv_capture_chat). */
    @NonNull
    public final ByRecyclerView recyclerView;
    @NonNull
    public final View topBg;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvUserTwitter;
    public final int variant;

    public ChatCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBg,
            @NonNull View bottomDivider, @NonNull ImageView ivShareLogo,
            @NonNull CircleImageView ivUserAvatar, @NonNull ThirdVerifiedContainer lnVerifiedContainer,
            @NonNull ByRecyclerView recyclerView, @NonNull View topBg, @NonNull TextView tvUserName,
            @NonNull TextView tvUserTwitter, int variant) {
        this.rootView = rootView;
        this.bottomBg = bottomBg;
        this.bottomDivider = bottomDivider;
        this.ivShareLogo = ivShareLogo;
        this.ivUserAvatar = ivUserAvatar;
        this.lnVerifiedContainer = lnVerifiedContainer;
        this.recyclerView = recyclerView;
        this.topBg = topBg;
        this.tvUserName = tvUserName;
        this.tvUserTwitter = tvUserTwitter;
        this.variant = variant;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
