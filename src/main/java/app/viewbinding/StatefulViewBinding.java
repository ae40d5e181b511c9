/*
 * Wraps four different layouts behind one binding type. Their views go into six general fields,
 * and stateIndex records which layout was used. Each constructor fixes stateIndex at 0, 1, 2 or 3
 * and maps its views onto the shared fields. getRoot and getActiveContainer switch on stateIndex
 * to choose and cast the root. The typed getters cast shared fields back to one layout's concrete
 * view types, so each works only on a binding built by the matching constructor.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wang.avi.AVLoadingIndicatorView;

import xyz.valsazo.gptx.mvp.chat.widgets.voice.AudioRecordWaveView;

public final class StatefulViewBinding implements ViewBinding {
  // Which of the four layouts this binding wraps; decides which view is the root.
  public final int stateIndex;
  /**
   * The root in states 0, 1 and 2. In state 3 it holds the LinearLayout icon column instead.
   */
  public final ViewGroup primaryContainer;
  public final TextView firstText;
  public final View secondaryContainer;
  public final TextView secondText;
  public final View tertiaryView;
  public final View quaternaryView;

  /**
   * Casts without checking that the view really is a ConstraintLayout. States 1 and 2 give
   * primaryContainer and every other state gives secondaryContainer. In state 0 that field holds a
   * LinearLayout, so the cast would throw; getRoot handles state 0 itself and never reaches this
   * method for it.
   */
  public final ConstraintLayout getActiveContainer() {
    switch (stateIndex) {
      case 1:
        return (ConstraintLayout) primaryContainer;
      case 2:
        return (ConstraintLayout) primaryContainer;
      default:
        return (ConstraintLayout) secondaryContainer;
    }
  }

  @Override
  public final View getRoot() {
    // State 0 returns the LinearLayout directly. The other states go through getActiveContainer: a
    // binding from the fourth constructor returns its first ConstraintLayout argument, and one
    // from the second or third returns theirs.
    switch (stateIndex) {
      case 0:
        return (LinearLayout) primaryContainer;
      case 1:
        return getActiveContainer();
      case 2:
        return getActiveContainer();
      default:
        return getActiveContainer();
    }
  }

  public StatefulViewBinding(LinearLayout leftContainer,
                             AVLoadingIndicatorView loadingBar,
                             LinearLayout rightContainer,
                             TextView leftLabel,
                             TextView rightLabel,
                             View rightIcon) {
    // Marks the LinearLayout form, the only one whose root is not a ConstraintLayout.
    stateIndex = 0;

    this.primaryContainer = leftContainer;
    this.secondaryContainer = rightContainer;
    this.tertiaryView = loadingBar;

    this.firstText = leftLabel;
    this.secondText = rightLabel;
    this.quaternaryView = rightIcon;
  }

  public StatefulViewBinding(ConstraintLayout leftContainer,
                             TextView leftLabel,
                             AppCompatImageView rightContainerLeft,
                             AppCompatImageView rightContainerRight,
                             TextView rightLabel,
                             AppCompatTextView bottomLabel) {
    stateIndex = 1;

    this.primaryContainer = leftContainer;
    // The first image is stored in secondaryContainer, which getActiveContainer does not read in
    // this state.
    this.secondaryContainer = rightContainerLeft;
    this.tertiaryView = rightContainerRight;

    this.firstText = leftLabel;
    this.secondText = rightLabel;
    this.quaternaryView = bottomLabel;
  }

  public StatefulViewBinding(ConstraintLayout leftContainer,
                             AudioRecordWaveView leftFrame,
                             ImageView rightImage,
                             ConstraintLayout rightContainer,
                             TextView leftText,
                             TextView rightHeaderText) {
    stateIndex = 2;

    this.primaryContainer = leftContainer;
    // The wave view sits in secondaryContainer, where getWaveView reads it back.
    this.secondaryContainer = leftFrame;
    this.tertiaryView = rightImage;

    this.firstText = leftText;
    this.secondText = rightHeaderText;
    this.quaternaryView = rightContainer;
  }

  public StatefulViewBinding(ConstraintLayout leftContainer,
                             ConstraintLayout statusColumn,
                             LinearLayout iconColumn,
                             AppCompatTextView animationView,
                             TextView mainLabel,
                             TextView timeLabel) {
    stateIndex = 3;

    // State 3 swaps roles: the root goes into secondaryContainer and the LinearLayout into
    // primaryContainer, matching getActiveContainer's default branch.
    this.secondaryContainer = leftContainer;
    this.tertiaryView = statusColumn;
    this.primaryContainer = iconColumn;

    this.quaternaryView = animationView;
    this.firstText = mainLabel;
    this.secondText = timeLabel;
  }

  // The mission row (item_earn_missions, state 1) under its views' names.

  /** btn_mission, the row's go / claim button. */
  public final TextView getBtnMission() {
    return firstText;
  }

  /** icon_mission, the mission's icon. */
  public final AppCompatImageView getIconMission() {
    // Casts tertiaryView, which holds an AppCompatImageView in state 1; what it holds in other
    // states depends on their constructors.
    return (AppCompatImageView) tertiaryView;
  }

  /** tv_mission_title. */
  public final TextView getTvMissionTitle() {
    return secondText;
  }

  /** tv_rewards_num, the CXC the mission pays. */
  public final AppCompatTextView getTvRewardsNum() {
    // Casts quaternaryView, which holds an AppCompatTextView in states 1 and 3 but a
    // ConstraintLayout in state 2, where this cast throws.
    return (AppCompatTextView) quaternaryView;
  }

  /** State 2 (the recording overlay): the wave view, in secondaryContainer. */
  public final xyz.valsazo.gptx.mvp.chat.widgets.voice.AudioRecordWaveView getWaveView() {
    // Meaningful only in state 2, where the second constructor argument was stored in
    // secondaryContainer.
    return (xyz.valsazo.gptx.mvp.chat.widgets.voice.AudioRecordWaveView) secondaryContainer;
  }

  /** State 2: the seconds recorded, in firstText. */
  public final TextView getTimeText() {
    // Reads the same field as getBtnMission, so the view it returns depends on the constructor
    // used; in state 2 it is the leftText argument.
    return firstText;
  }
}
