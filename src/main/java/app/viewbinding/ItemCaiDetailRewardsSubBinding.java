/*
 * Maps one history entry's layout to its title and points text views. inflate builds the layout
 * and hands it to bind, which finds both views by id and passes them with the root to the
 * constructor. A missing view ends bind with a NullPointerException naming its id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;

/**
 * One entry under a day of the CAI points history: its name and its points.
 */
@SuppressWarnings("all")
public final class ItemCaiDetailRewardsSubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalPoints;

  /** variant is always 0: the layout has one form. */
  public ItemCaiDetailRewardsSubBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull TextView tvTotalPoints, int variant) {
    // The variant argument is not stored; only the three views are kept.
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTotalPoints = tvTotalPoints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaiDetailRewardsSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given only for layout params; when attachToParent is true, parent must be non-null
    // for addView below.
    View root = inflater.inflate(R.layout.item_cai_detail_rewards_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each kept view by id; the first missing one is named in the exception. */
  @NonNull
  public static ItemCaiDetailRewardsSubBinding bind(@NonNull View rootView) {
    int id;
    // Leaving by break keeps id set to the view that was not found; success returns inside.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_points;
      TextView tvTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPoints == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new ItemCaiDetailRewardsSubBinding((LinearLayout) rootView, tvTitle, tvTotalPoints, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
