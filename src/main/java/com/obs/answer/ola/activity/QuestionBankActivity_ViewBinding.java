/*
 * Connects QuestionBankActivity's annotated fields to views with matching ids found under a source
 * view, and sends clicks on the next and submit buttons to onViewClicked. The constructor assigns
 * every field, and unbind later sets them back to null and detaches both click listeners, throwing
 * if called a second time.
 */
package com.obs.answer.ola.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;

public class QuestionBankActivity_ViewBinding implements Unbinder {
  private QuestionBankActivity target;

  /**
   * Holds the next-question button so unbind can remove its click listener.
   */
  private View view2131165349;

  private View view2131165467;

  @UiThread
  public QuestionBankActivity_ViewBinding(QuestionBankActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBankActivity_ViewBinding(final QuestionBankActivity target, View source) {
    this.target = target;

    View view;
    // Each field gets the view with the matching id under source, cast to the field's type.
    target.questionBankTitle = Utils.findRequiredViewAsType(source, R.id.question_bank_title, "field 'questionBankTitle'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", ListView.class);
    target.correctAnswerTv = Utils.findRequiredViewAsType(source, R.id.correct_answer_tv, "field 'correctAnswerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_question_btn, "field 'nextQuestionBtn' and method 'onViewClicked'");
    target.nextQuestionBtn = Utils.castView(view, R.id.next_question_btn, "field 'nextQuestionBtn'", Button.class);
    view2131165349 = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so a double tap
    // sends a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nextButtomRl = Utils.findRequiredViewAsType(source, R.id.next_buttom_rl, "field 'nextButtomRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_question_btn, "field 'submitQuestionBtn' and method 'onViewClicked'");
    target.submitQuestionBtn = Utils.castView(view, R.id.submit_question_btn, "field 'submitQuestionBtn'", Button.class);
    view2131165467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.currentTangdou = Utils.findRequiredViewAsType(source, R.id.current_tangdou, "field 'currentTangdou'", TextView.class);
    target.topicIndex = Utils.findRequiredViewAsType(source, R.id.topic_index, "field 'topicIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBankActivity target = this.target;
    // A null target means unbind already ran; clearing it first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionBankTitle = null;
    target.questionTitle = null;
    target.questionList = null;
    target.correctAnswerTv = null;
    target.nextQuestionBtn = null;
    target.nextButtomRl = null;
    target.submitQuestionBtn = null;
    target.currentTangdou = null;
    target.topicIndex = null;

    view2131165349.setOnClickListener(null);
    view2131165349 = null;
    view2131165467.setOnClickListener(null);
    view2131165467 = null;
  }
}
