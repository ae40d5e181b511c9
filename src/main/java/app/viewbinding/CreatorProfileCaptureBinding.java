/*
 * Binds the creator share card's views so the card can be filled in and drawn. inflate creates
 * view_creator_profile_capture and passes the root to bind. bind looks up the card's views in a
 * fixed order inside a labeled block. It either calls the constructor with all of them or throws
 * naming the first missing id. Several fields are named after what they show rather than after
 * their ids; bind maps each id to its field.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;
import me.jingbin.library.ByRecyclerView;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer;

/**
 * The creator card drawn for sharing (view_creator_profile_capture): avatar, name, @X name with its
 * badge, follower/following/character counts and up to two character cards.
 */
@SuppressWarnings("all")
public final class CreatorProfileCaptureBinding implements ViewBinding {
  /**
   * Private, unlike the other fields, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView captureIvCreatorAvatar;

  @NonNull
  public final LinearLayout lnFollowers;

  @NonNull
  public final LinearLayout lnFollowing;

  /** The X verification badge next to the @name. */
  @NonNull
  public final ThirdVerifiedContainer verifiedBadge;

  @NonNull
  public final ByRecyclerView capturedRecyclerView;

  @NonNull
  public final TextView tvCharacters;

  /** The number of characters the creator made. */
  @NonNull
  public final TextView charactersValue;

  @NonNull
  public final TextView capturedUserName;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView followersValue;

  @NonNull
  public final TextView followingValue;

  /** The creator's @X name. */
  @NonNull
  public final TextView capturedUserTwitterName;

  /**
   * Typed as plain View, so any view class at top_bg is accepted without a cast failure.
   */
  @NonNull
  public final View topBg;

  /**
   * Stores the views as given; the checks happen in bind before this is called.
   */
  public CreatorProfileCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView captureIvCreatorAvatar, @NonNull LinearLayout lnFollowers,
      @NonNull LinearLayout lnFollowing, @NonNull ThirdVerifiedContainer verifiedBadge,
      @NonNull ByRecyclerView capturedRecyclerView, @NonNull TextView tvCharacters,
      @NonNull TextView charactersValue, @NonNull TextView capturedUserName,
      @NonNull TextView tvFollowers, @NonNull TextView followersValue,
      @NonNull TextView followingValue, @NonNull TextView capturedUserTwitterName,
      @NonNull View topBg) {
    this.rootView = rootView;
    this.captureIvCreatorAvatar = captureIvCreatorAvatar;
    this.lnFollowers = lnFollowers;
    this.lnFollowing = lnFollowing;
    this.verifiedBadge = verifiedBadge;
    this.capturedRecyclerView = capturedRecyclerView;
    this.tvCharacters = tvCharacters;
    this.charactersValue = charactersValue;
    this.capturedUserName = capturedUserName;
    this.tvFollowers = tvFollowers;
    this.followersValue = followersValue;
    this.followingValue = followingValue;
    this.capturedUserTwitterName = capturedUserTwitterName;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the card root, the view to measure and draw when making the shared image.
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since the code calls parent.addView.
   */
  @NonNull
  public static CreatorProfileCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent only supplies layout params, and adding happens just
    // below when asked.
    View root = inflater.inflate(R.layout.view_creator_profile_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view of the card; the first one missing throws with its resource name. */
  @NonNull
  public static CreatorProfileCaptureBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so the throw after the block can name the view that was missing.
    int id;
    // A null lookup breaks out of this block to the throw. Only the first missing view in this
    // order is reported.
    missingId: {
      id = R.id.capture_iv_creator_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) break missingId;
      id = R.id.capture_ln_followers;
      LinearLayout lnFollowers = ViewBindings.findChildViewById(rootView, id);
      if (lnFollowers == null) break missingId;
      id = R.id.capture_ln_following;
      LinearLayout lnFollowing = ViewBindings.findChildViewById(rootView, id);
      if (lnFollowing == null) break missingId;
      // The capture_ln_verified_container view becomes the verifiedBadge field.
      id = R.id.capture_ln_verified_container;
      ThirdVerifiedContainer verified = ViewBindings.findChildViewById(rootView, id);
      if (verified == null) break missingId;
      id = R.id.capture_rv_characters;
      ByRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) break missingId;
      id = R.id.capture_tv_characters;
      TextView tvCharacters = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacters == null) break missingId;
      // The capture_tv_characters_num view becomes the charactersValue field.
      id = R.id.capture_tv_characters_num;
      TextView charactersNum = ViewBindings.findChildViewById(rootView, id);
      if (charactersNum == null) break missingId;
      id = R.id.capture_tv_creator_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) break missingId;
      id = R.id.capture_tv_followers;
      TextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) break missingId;
      // The capture_tv_followers_num and capture_tv_following_num views become followersValue and
      // followingValue.
      id = R.id.capture_tv_followers_num;
      TextView followersNum = ViewBindings.findChildViewById(rootView, id);
      if (followersNum == null) break missingId;
      id = R.id.capture_tv_following_num;
      TextView followingNum = ViewBindings.findChildViewById(rootView, id);
      if (followingNum == null) break missingId;
      // The capture_tv_verified_name view becomes the capturedUserTwitterName field.
      id = R.id.capture_tv_verified_name;
      TextView verifiedName = ViewBindings.findChildViewById(rootView, id);
      if (verifiedName == null) break missingId;
      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) break missingId;
      // Arguments follow the constructor's parameter order, which differs from some field names.
      // For example, name fills capturedUserName and verifiedName fills capturedUserTwitterName. A
      // wrong order here would put views in the wrong fields.
      return new CreatorProfileCaptureBinding((ConstraintLayout) rootView, avatar, lnFollowers,
          lnFollowing, verified, recycler, tvCharacters, charactersNum, name, tvFollowers,
          followersNum, followingNum, verifiedName, topBg);
    }
    // Reached only after a break. For example, with top_bg absent, id still holds R.id.top_bg and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
