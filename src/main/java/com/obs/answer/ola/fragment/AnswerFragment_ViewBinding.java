/*
 * ButterKnife binding for AnswerFragment: the constructor finds the required answer_grid view and
 * stores it in the fragment's field. unbind clears that field and the target, and a second call
 * throws because the target is already null.
 */
package com.obs.answer.ola.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  @UiThread
  public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
    this.target = target;

    target.answerGrid = Utils.findRequiredViewAsType(source, R.id.answer_grid, "field 'answerGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFragment target = this.target;
    // The target is cleared before the field, so repeated unbind calls fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerGrid = null;
  }
}
