/*
 * Holds the root and thirteen child views of the settings layout as public fields, for the screen
 * that shows the version, the user id and the menu rows. It has no inflate or bind, so whatever
 * builds it must find the views and pass them in. Nothing checks them, and getRoot simply returns
 * the root it was given.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * The settings screen (activity_setting): the version icon, the menu rows, the title and the
 * user id and version labels, under a LinearLayout root.
 */
public final class SettingBinding implements ViewBinding {
  /**
   * Public here, unlike the bindings that keep their root private; getRoot returns this same
   * object typed as View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivVersion;

  @NonNull
  public final LinearLayout lnAboutUs;

  @NonNull
  public final LinearLayout lnDebug;

  @NonNull
  public final LinearLayout lnEmailSupport;

  @NonNull
  public final LinearLayout lnDiscord;

  @NonNull
  public final LinearLayout lnTelegram;

  @NonNull
  public final LinearLayout lnTwitter;

  @NonNull
  public final LinearLayout lnLogout;

  @NonNull
  public final LinearLayout lnSecurityPrivacy;

  @NonNull
  public final LinearLayout lnShare;

  @NonNull
  public final CommonTitleView titleView;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvVersion;

  /**
   * Arguments follow the field order. The ten LinearLayout parameters share one type, so swapping
   * two of them still compiles and silently wires the wrong row.
   */
  public SettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVersion,
      @NonNull LinearLayout lnAboutUs, @NonNull LinearLayout lnDebug,
      @NonNull LinearLayout lnEmailSupport, @NonNull LinearLayout lnDiscord,
      @NonNull LinearLayout lnTelegram, @NonNull LinearLayout lnTwitter,
      @NonNull LinearLayout lnLogout, @NonNull LinearLayout lnSecurityPrivacy,
      @NonNull LinearLayout lnShare, @NonNull CommonTitleView titleView,
      @NonNull TextView tvUserId, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivVersion = ivVersion;
    this.lnAboutUs = lnAboutUs;
    this.lnDebug = lnDebug;
    this.lnEmailSupport = lnEmailSupport;
    this.lnDiscord = lnDiscord;
    this.lnTelegram = lnTelegram;
    this.lnTwitter = lnTwitter;
    this.lnLogout = lnLogout;
    this.lnSecurityPrivacy = lnSecurityPrivacy;
    this.lnShare = lnShare;
    this.titleView = titleView;
    this.tvUserId = tvUserId;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
