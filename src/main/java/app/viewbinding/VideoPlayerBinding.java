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
   * The video screen's names, after its layout's ids: it hands over the close button (btn_close)
   * second and the cover (iv_video_cover) fourth, so those are the views named here.
   */
  public final ImageView btnClose;

  public final PlayerView exoPlayerView;

  public final ImageView ivVideoCover;

  /**
   * The cover image comes before the player and the close button after it.
   */
  public VideoPlayerBinding(ConstraintLayout rootView, ImageView coverImage,
      PlayerView playerView, ImageView closeButton) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.playerView = playerView;
    this.closeButton = closeButton;
    this.btnClose = coverImage;
    this.exoPlayerView = playerView;
    this.ivVideoCover = closeButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
