/*
 * Holds typed references to the CAI rules screen's views: the root ConstraintLayout, the title bar
 * and twenty-eight rule texts. inflate builds the layout from activity_rules_cai, optionally adds
 * it to a parent, and then hands the root to bind. bind looks up each child id in a fixed order
 * and either returns a binding whose fields are all set or throws, naming the first id it could
 * not find. The fields are final, so a binding always points at the views of the one root it was
 * made from.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * The CAI rules screen: its title bar and the rule texts that CAIRulesActivity fills with
 * highlighted spans. The other views of the layout are checked by the activity but not kept.
 */
@SuppressWarnings("all")
public final class ActivityRulesCaiBinding implements ViewBinding {
  /**
   * The top-level ConstraintLayout of activity_rules_cai, the same object bind received; getRoot
   * returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind finds this view by the title_view id and assigns it as a CommonTitleView, so a view of
   * another class at that id fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final CommonTitleView titleView;

  /**
   * Accelerator rule texts; each field name follows its view id, e.g. tvAccelerator3_1 is found at
   * tv_accelerator3_1.
   */
  @NonNull
  public final TextView tvAccelerator1;

  @NonNull
  public final TextView tvAccelerator2;

  @NonNull
  public final TextView tvAccelerator3;

  @NonNull
  public final TextView tvAccelerator3_1;

  @NonNull
  public final TextView tvAccelerator3_2;

  @NonNull
  public final TextView tvAccelerator3_3;

  @NonNull
  public final TextView tvAccelerator4;

  @NonNull
  public final TextView tvAccelerator5;

  /**
   * Active-point rule texts, found right after the eight accelerator texts.
   */
  @NonNull
  public final TextView tvActivePoint1;

  @NonNull
  public final TextView tvActivePoint2;

  @NonNull
  public final TextView tvActivePoint2_1;

  @NonNull
  public final TextView tvActivePoint2_2;

  /**
   * Other-points rule texts; the digits after the underscore come straight from the layout ids,
   * not from any position in a list.
   */
  @NonNull
  public final TextView tvOtherPoints1_1;

  @NonNull
  public final TextView tvOtherPoints2_1;

  @NonNull
  public final TextView tvOtherPoints2_2;

  @NonNull
  public final TextView tvOtherPoints2_3;

  @NonNull
  public final TextView tvOtherPoints2_4;

  @NonNull
  public final TextView tvOtherPoints2_6;

  @NonNull
  public final TextView tvOtherPoints3_1;

  @NonNull
  public final TextView tvOtherPoints3_2;

  /**
   * Passive-point rule texts, the last group bind looks up.
   */
  @NonNull
  public final TextView tvPassivePoint1_2;

  @NonNull
  public final TextView tvPassivePoint1_3;

  @NonNull
  public final TextView tvPassivePoint1_4;

  @NonNull
  public final TextView tvPassivePoint1_5;

  @NonNull
  public final TextView tvPassivePoint2_2;

  @NonNull
  public final TextView tvPassivePoint2_3;

  @NonNull
  public final TextView tvPassivePoint3_2;

  public ActivityRulesCaiBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleView titleView,
      @NonNull TextView tvAccelerator1,
      @NonNull TextView tvAccelerator2,
      @NonNull TextView tvAccelerator3,
      @NonNull TextView tvAccelerator3_1,
      @NonNull TextView tvAccelerator3_2,
      @NonNull TextView tvAccelerator3_3,
      @NonNull TextView tvAccelerator4,
      @NonNull TextView tvAccelerator5,
      @NonNull TextView tvActivePoint1,
      @NonNull TextView tvActivePoint2,
      @NonNull TextView tvActivePoint2_1,
      @NonNull TextView tvActivePoint2_2,
      @NonNull TextView tvOtherPoints1_1,
      @NonNull TextView tvOtherPoints2_1,
      @NonNull TextView tvOtherPoints2_2,
      @NonNull TextView tvOtherPoints2_3,
      @NonNull TextView tvOtherPoints2_4,
      @NonNull TextView tvOtherPoints2_6,
      @NonNull TextView tvOtherPoints3_1,
      @NonNull TextView tvOtherPoints3_2,
      @NonNull TextView tvPassivePoint1_2,
      @NonNull TextView tvPassivePoint1_3,
      @NonNull TextView tvPassivePoint1_4,
      @NonNull TextView tvPassivePoint1_5,
      @NonNull TextView tvPassivePoint2_2,
      @NonNull TextView tvPassivePoint2_3,
      @NonNull TextView tvPassivePoint3_2) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.tvAccelerator1 = tvAccelerator1;
    this.tvAccelerator2 = tvAccelerator2;
    this.tvAccelerator3 = tvAccelerator3;
    this.tvAccelerator3_1 = tvAccelerator3_1;
    this.tvAccelerator3_2 = tvAccelerator3_2;
    this.tvAccelerator3_3 = tvAccelerator3_3;
    this.tvAccelerator4 = tvAccelerator4;
    this.tvAccelerator5 = tvAccelerator5;
    this.tvActivePoint1 = tvActivePoint1;
    this.tvActivePoint2 = tvActivePoint2;
    this.tvActivePoint2_1 = tvActivePoint2_1;
    this.tvActivePoint2_2 = tvActivePoint2_2;
    this.tvOtherPoints1_1 = tvOtherPoints1_1;
    this.tvOtherPoints2_1 = tvOtherPoints2_1;
    this.tvOtherPoints2_2 = tvOtherPoints2_2;
    this.tvOtherPoints2_3 = tvOtherPoints2_3;
    this.tvOtherPoints2_4 = tvOtherPoints2_4;
    this.tvOtherPoints2_6 = tvOtherPoints2_6;
    this.tvOtherPoints3_1 = tvOtherPoints3_1;
    this.tvOtherPoints3_2 = tvOtherPoints3_2;
    this.tvPassivePoint1_2 = tvPassivePoint1_2;
    this.tvPassivePoint1_3 = tvPassivePoint1_3;
    this.tvPassivePoint1_4 = tvPassivePoint1_4;
    this.tvPassivePoint1_5 = tvPassivePoint1_5;
    this.tvPassivePoint2_2 = tvPassivePoint2_2;
    this.tvPassivePoint2_3 = tvPassivePoint2_3;
    this.tvPassivePoint3_2 = tvPassivePoint3_2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent with attach set to false still lets the inflater take layout params
   * from parent, and it returns the layout's own root rather than parent, which is the view bind
   * needs.
   */
  @NonNull
  public static ActivityRulesCaiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rules_cai, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a required id is absent the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /** Looks up each kept view by id; the first missing one is named in the exception. */
  @NonNull
  public static ActivityRulesCaiBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the failure exit: any null lookup breaks past the return with id still
    // holding the id that failed, so the code after the block can name it.
    missingId: {
      id = R.id.title_view;
      // The lookup order decides which view the exception names: if tv_accelerator4 and
      // tv_passive_point3_2 are both absent, the message names tv_accelerator4, because its check
      // comes first.
      CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // findChildViewById searches the views below rootView, never rootView itself, so only the
      // root's children and their descendants can match these ids.
      id = R.id.tv_accelerator1;
      TextView tvAccelerator1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccelerator1 == null) {
        break missingId;
      }

      id = R.id.tv_accelerator2;
      TextView tvAccelerator2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccelerator2 == null) {
        break missingId;
      }

      id = R.id.tv_accelerator3;
      TextView tvAccelerator3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccelerator3 == null) {
        break missingId;
      }

      id = R.id.tv_accelerator3_1;
      TextView tvAccelerator3_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccelerator3_1 == null) {
        break missingId;
      }

      id = R.id.tv_accelerator3_2;
      TextView tvAccelerator3_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccelerator3_2 == null) {
        break missingId;
      }

      id = R.id.tv_accelerator3_3;
      TextView tvAccelerator3_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccelerator3_3 == null) {
        break missingId;
      }

      id = R.id.tv_accelerator4;
      TextView tvAccelerator4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccelerator4 == null) {
        break missingId;
      }

      id = R.id.tv_accelerator5;
      TextView tvAccelerator5 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccelerator5 == null) {
        break missingId;
      }

      // Reaching this lookup means the title and all eight accelerator texts were found.
      id = R.id.tv_active_point1;
      TextView tvActivePoint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvActivePoint1 == null) {
        break missingId;
      }

      id = R.id.tv_active_point2;
      TextView tvActivePoint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvActivePoint2 == null) {
        break missingId;
      }

      id = R.id.tv_active_point2_1;
      TextView tvActivePoint2_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvActivePoint2_1 == null) {
        break missingId;
      }

      id = R.id.tv_active_point2_2;
      TextView tvActivePoint2_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvActivePoint2_2 == null) {
        break missingId;
      }

      // A failure from here on means the title, the accelerator texts and the four active-point
      // texts were all found.
      id = R.id.tv_other_points1_1;
      TextView tvOtherPoints1_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPoints1_1 == null) {
        break missingId;
      }

      id = R.id.tv_other_points2_1;
      TextView tvOtherPoints2_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPoints2_1 == null) {
        break missingId;
      }

      id = R.id.tv_other_points2_2;
      TextView tvOtherPoints2_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPoints2_2 == null) {
        break missingId;
      }

      id = R.id.tv_other_points2_3;
      TextView tvOtherPoints2_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPoints2_3 == null) {
        break missingId;
      }

      id = R.id.tv_other_points2_4;
      TextView tvOtherPoints2_4 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPoints2_4 == null) {
        break missingId;
      }

      id = R.id.tv_other_points2_6;
      TextView tvOtherPoints2_6 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPoints2_6 == null) {
        break missingId;
      }

      id = R.id.tv_other_points3_1;
      TextView tvOtherPoints3_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPoints3_1 == null) {
        break missingId;
      }

      id = R.id.tv_other_points3_2;
      TextView tvOtherPoints3_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPoints3_2 == null) {
        break missingId;
      }

      // The seven passive-point lookups come last, so a layout that is missing only passive texts
      // gets through twenty-one successful lookups before it fails.
      id = R.id.tv_passive_point1_2;
      TextView tvPassivePoint1_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassivePoint1_2 == null) {
        break missingId;
      }

      id = R.id.tv_passive_point1_3;
      TextView tvPassivePoint1_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassivePoint1_3 == null) {
        break missingId;
      }

      id = R.id.tv_passive_point1_4;
      TextView tvPassivePoint1_4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassivePoint1_4 == null) {
        break missingId;
      }

      id = R.id.tv_passive_point1_5;
      TextView tvPassivePoint1_5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassivePoint1_5 == null) {
        break missingId;
      }

      id = R.id.tv_passive_point2_2;
      TextView tvPassivePoint2_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassivePoint2_2 == null) {
        break missingId;
      }

      id = R.id.tv_passive_point2_3;
      TextView tvPassivePoint2_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassivePoint2_3 == null) {
        break missingId;
      }

      // Once this check passes, all twenty-eight child views are non-null and the block ends in
      // the return below.
      id = R.id.tv_passive_point3_2;
      TextView tvPassivePoint3_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPassivePoint3_2 == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another layout type fails here with
      // ClassCastException. The arguments must follow the constructor's parameter order exactly:
      // all the texts share the TextView type, so swapping two of them would still compile and
      // bind a rule text to the wrong field.
      return new ActivityRulesCaiBinding((ConstraintLayout) rootView, titleView, tvAccelerator1, tvAccelerator2, tvAccelerator3, tvAccelerator3_1, tvAccelerator3_2, tvAccelerator3_3, tvAccelerator4, tvAccelerator5, tvActivePoint1, tvActivePoint2, tvActivePoint2_1, tvActivePoint2_2, tvOtherPoints1_1, tvOtherPoints2_1, tvOtherPoints2_2, tvOtherPoints2_3, tvOtherPoints2_4, tvOtherPoints2_6, tvOtherPoints3_1, tvOtherPoints3_2, tvPassivePoint1_2, tvPassivePoint1_3, tvPassivePoint1_4, tvPassivePoint1_5, tvPassivePoint2_2, tvPassivePoint2_3, tvPassivePoint3_2);
    }
    // Reached only through a break; getResourceName turns the int id into its full package:id/name
    // form so the message says which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
