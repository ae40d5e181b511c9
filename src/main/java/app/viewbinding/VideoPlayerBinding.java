package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A cover image, a PlayerView and a close button under a ConstraintLayout root returned by b().
 */
public final class VideoPlayerBinding implements ViewBinding {
  public final ImageView closeButton;

  public final ImageView coverImage;

  public final PlayerView playerView;

  public final ConstraintLayout rootView;

  /**
   * The cover image comes before the player and the close button after it.
   */
  public VideoPlayerBinding(ConstraintLayout rootView, ImageView coverImage,
      PlayerView playerView, ImageView closeButton) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.playerView = playerView;
    this.closeButton = closeButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
