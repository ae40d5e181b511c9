/*
 * Holds typed references to the active-points card's views, taken once from a root LinearLayout so
 * callers reach them without repeated lookups. Only bind builds one, from a root view the caller
 * already has. bind walks the ids in a fixed order and either returns a filled binding or throws,
 * naming the first id it could not find. getRoot returns that same root, and every field is final
 * once bind returns.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;

/**
 * The active-points card of the points calculation views (CAICalculationView, CXTCalculationView):
 * its Discord, Telegram and X buttons and texts. lnContainer is the card's root, shown or hidden
 * as the card's tab is picked.
 */
@SuppressWarnings("all")
public final class ActivePointsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnGoDiscord;

  @NonNull
  public final TextView btnGoTelegram;

  @NonNull
  public final TextView btnGoTwitter;

  /**
   * Same object as rootView, because bind passes the root in both places, so hiding lnContainer
   * hides the whole card.
   */
  @NonNull
  public final LinearLayout lnContainer;

  @NonNull
  public final TextView tvDiscord;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvTelegram;

  @NonNull
  public final TextView tvTwitter;

  public ActivePointsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGoDiscord,
      @NonNull TextView btnGoTelegram,
      @NonNull TextView btnGoTwitter,
      @NonNull LinearLayout lnContainer,
      @NonNull TextView tvDiscord,
      @NonNull TextView tvOnline,
      @NonNull TextView tvTelegram,
      @NonNull TextView tvTwitter) {
    this.rootView = rootView;
    this.btnGoDiscord = btnGoDiscord;
    this.btnGoTelegram = btnGoTelegram;
    this.btnGoTwitter = btnGoTwitter;
    this.lnContainer = lnContainer;
    this.tvDiscord = tvDiscord;
    this.tvOnline = tvOnline;
    this.tvTelegram = tvTelegram;
    this.tvTwitter = tvTwitter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Looks up each kept view by id; the first missing one is named in the exception. */
  @NonNull
  public static ActivePointsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the failure exit: each null lookup breaks past the return and leaves
    // id set to the view that was not found, so the throw below can name it.
    missingId: {
      id = R.id.btn_go_discord;
      // findChildViewById searches the views below rootView, not rootView itself, which is why the
      // container is never looked up by id.
      TextView btnGoDiscord = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDiscord == null) {
        break missingId;
      }

      id = R.id.btn_go_telegram;
      TextView btnGoTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btnGoTelegram == null) {
        break missingId;
      }

      id = R.id.btn_go_twitter;
      TextView btnGoTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnGoTwitter == null) {
        break missingId;
      }

      id = R.id.tv_discord;
      TextView tvDiscord = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscord == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_telegram;
      TextView tvTelegram = ViewBindings.findChildViewById(rootView, id);
      if (tvTelegram == null) {
        break missingId;
      }

      id = R.id.tv_twitter;
      TextView tvTwitter = ViewBindings.findChildViewById(rootView, id);
      if (tvTwitter == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a card whose root is another layout type fails
      // with ClassCastException after all seven lookups have succeeded, not with the missing-view
      // exception.
      return new ActivePointsBinding((LinearLayout) rootView, btnGoDiscord, btnGoTelegram, btnGoTwitter, (LinearLayout) rootView, tvDiscord, tvOnline, tvTelegram, tvTwitter);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
