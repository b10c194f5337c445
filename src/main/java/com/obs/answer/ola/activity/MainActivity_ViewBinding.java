/*
 * Binds MainActivity's four bottom tabs (home, answer, task and personal), each made of an image,
 * a label and a clickable RelativeLayout, plus the fragment container, and clears them all again
 * in unbind. All four clickable layouts share one handler, onViewClicked(View), which receives the
 * tapped view so the activity can tell the tabs apart by its id. The one-argument constructor
 * looks the views up under the activity window's decor view, so the content view has to be set
 * first. Each lookup is required and throws if an id is missing or the view has the wrong type.
 */
package com.obs.answer.ola.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of the four ViewBound fields holds one tab's clickable layout, so unbind can remove its
   * listener after the target's fields have been set to null.
   */
  private View homePageRlViewBound;

  private View answerPageRlViewBound;

  private View taskPageRlViewBound;

  private View personalPageRlViewBound;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each tab in the same order: the view is found, cast into the target field, saved
    // in its ViewBound field and then given a listener.
    View view;
    target.mHomePageImg = Utils.findRequiredViewAsType(source, R.id.home_page_img, "field 'mHomePageImg'", ImageView.class);
    target.mHomePageTv = Utils.findRequiredViewAsType(source, R.id.home_page_tv, "field 'mHomePageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_page_rl, "field 'mHomePageRl' and method 'onViewClicked'");
    target.mHomePageRl = Utils.castView(view, R.id.home_page_rl, "field 'mHomePageRl'", RelativeLayout.class);
    homePageRlViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets the one shared onViewClicked tell which of the four tabs was
        // tapped.
        target.onViewClicked(p0);
      }
    });
    target.mAnswerPageImg = Utils.findRequiredViewAsType(source, R.id.answer_page_img, "field 'mAnswerPageImg'", ImageView.class);
    target.mAnswerPageTv = Utils.findRequiredViewAsType(source, R.id.answer_page_tv, "field 'mAnswerPageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_page_rl, "field 'mAnswerPageRl' and method 'onViewClicked'");
    target.mAnswerPageRl = Utils.castView(view, R.id.answer_page_rl, "field 'mAnswerPageRl'", RelativeLayout.class);
    answerPageRlViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTaskPageImg = Utils.findRequiredViewAsType(source, R.id.task_page_img, "field 'mTaskPageImg'", ImageView.class);
    target.mTaskPageTv = Utils.findRequiredViewAsType(source, R.id.task_page_tv, "field 'mTaskPageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_page_rl, "field 'mTaskPageRl' and method 'onViewClicked'");
    target.mTaskPageRl = Utils.castView(view, R.id.task_page_rl, "field 'mTaskPageRl'", RelativeLayout.class);
    taskPageRlViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPersonalPageImg = Utils.findRequiredViewAsType(source, R.id.personal_page_img, "field 'mPersonalPageImg'", ImageView.class);
    target.mPersonalPageTv = Utils.findRequiredViewAsType(source, R.id.personal_page_tv, "field 'mPersonalPageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_page_rl, "field 'mPersonalPageRl' and method 'onViewClicked'");
    target.mPersonalPageRl = Utils.castView(view, R.id.personal_page_rl, "field 'mPersonalPageRl'", RelativeLayout.class);
    personalPageRlViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container gets no listener, so it has no ViewBound field and only its target field is
    // cleared later.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws. Because target is set to null before any field is cleared, a failure
    // partway through still leaves the binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomePageImg = null;
    target.mHomePageTv = null;
    target.mHomePageRl = null;
    target.mAnswerPageImg = null;
    target.mAnswerPageTv = null;
    target.mAnswerPageRl = null;
    target.mTaskPageImg = null;
    target.mTaskPageTv = null;
    target.mTaskPageRl = null;
    target.mPersonalPageImg = null;
    target.mPersonalPageTv = null;
    target.mPersonalPageRl = null;
    target.mContainer = null;

    // Listeners are removed through the saved views rather than the target fields, since those
    // fields were set to null just above.
    homePageRlViewBound.setOnClickListener(null);
    homePageRlViewBound = null;
    answerPageRlViewBound.setOnClickListener(null);
    answerPageRlViewBound = null;
    taskPageRlViewBound.setOnClickListener(null);
    taskPageRlViewBound = null;
    personalPageRlViewBound.setOnClickListener(null);
    personalPageRlViewBound = null;
  }
}
