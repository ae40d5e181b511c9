/*
 * Binds a question-and-answer row: a ConstraintLayout with a delete ImageView and two
 * ScrollEditText fields. bind looks up five child views by id and throws when any is absent, then
 * builds the binding from three of them. The constructor also sets etQuestion and etAnswer to the
 * same objects as questionInput and answerInput.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.common.edittext.ScrollEditText;

@SuppressWarnings("all")
public final class QuestionAnswerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ScrollEditText answerInput;

  @NonNull
  public final ScrollEditText questionInput;

  /** questionInput and answerInput under the Q&A screen's names. */
  @NonNull
  public final ScrollEditText etQuestion;

  @NonNull
  public final ScrollEditText etAnswer;

  public QuestionAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteButton, @NonNull ScrollEditText answerInput,
      @NonNull ScrollEditText questionInput) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.answerInput = answerInput;
    this.questionInput = questionInput;
    this.etQuestion = questionInput;
    this.etAnswer = answerInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view.
    // Lookups run in the order btn_delete_qa, et_answer, et_question, tv_answer_title,
    // tv_question_title, and the first absent view is the one reported.
    missingId: {
      id = R.id.btn_delete_qa;
      ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The cast happens after the delete button is found, so a root that is not a
      // ConstraintLayout fails with ClassCastException only once btn_delete_qa exists.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      id = R.id.et_answer;
      ScrollEditText answerInput = (ScrollEditText) ViewBindings.findChildViewById(rootView, id);
      if (answerInput == null) {
        break missingId;
      }

      id = R.id.et_question;
      ScrollEditText questionInput = (ScrollEditText) ViewBindings.findChildViewById(rootView, id);
      if (questionInput == null) {
        break missingId;
      }

      // Both title TextViews must be present or bind throws, though neither is passed to the
      // constructor.
      id = R.id.tv_answer_title;
      TextView answerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (answerTitle == null) {
        break missingId;
      }

      id = R.id.tv_question_title;
      TextView questionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      return new QuestionAnswerBinding(rootView_, deleteButton, answerInput, questionInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
