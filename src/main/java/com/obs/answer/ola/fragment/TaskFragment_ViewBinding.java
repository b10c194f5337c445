/*
 * Wires the views of a TaskFragment layout into that fragment's fields and routes clicks from six
 * buttons to its single onViewClicked handler, in the pattern ButterKnife generates. The
 * constructor runs once, after the layout is inflated, and looks up every view by id in the given
 * source view, failing at once if one is absent or of the wrong type. The six clickable views are
 * also kept in this object's own fields, because unbind needs them to detach listeners. unbind
 * must be called at most once, when the fragment's views are torn down, and it clears every field
 * and listener the constructor set.
 */
package com.obs.answer.ola.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;

/**
 * Holds the fragment whose fields were filled in; it is set to null by unbind, which is how a
 * second unbind is detected.
 */
public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * Kept only so unbind can remove the click listener from the sign-in button; the other five View
   * fields below do the same for the other five buttons.
   */
  private View view2131165425;

  private View view2131165387;

  private View view2131165388;

  private View view2131165389;

  private View view2131165308;

  private View view2131165630;

  /**
   * Must run on the UI thread because it touches views and installs listeners; source is the root
   * that holds every id looked up below.
   */
  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing from source
    // or the view is not the expected class, so a layout change surfaces here rather than as a
    // later null pointer.
    target.signIn = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'signIn'", TextView.class);
    // Clickable views are first found as plain View, so the same reference can be cast into the
    // typed field and also given a listener and stored for unbind.
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "field 'signInBtn' and method 'onViewClicked'");
    target.signInBtn = Utils.castView(view, R.id.sign_in_btn, "field 'signInBtn'", Button.class);
    view2131165425 = view;
    // All six listeners call the same target method with the clicked view, so onViewClicked has to
    // tell the buttons apart by that view; the debouncing base class ignores clicks that arrive
    // before the UI thread has re-enabled clicking after this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sign-in area has seven parallel slots, each an ImageView, a TextView and a LinearLayout,
    // and the digit in each field name matches the digit in its id.
    target.signInImg1 = Utils.findRequiredViewAsType(source, R.id.sign_in_img_1, "field 'signInImg1'", ImageView.class);
    target.signInBeans1 = Utils.findRequiredViewAsType(source, R.id.sign_in_beans_1, "field 'signInBeans1'", TextView.class);
    target.signInLl1 = Utils.findRequiredViewAsType(source, R.id.sign_in_ll_1, "field 'signInLl1'", LinearLayout.class);
    target.signInImg2 = Utils.findRequiredViewAsType(source, R.id.sign_in_img_2, "field 'signInImg2'", ImageView.class);
    target.signInBeans2 = Utils.findRequiredViewAsType(source, R.id.sign_in_beans_2, "field 'signInBeans2'", TextView.class);
    target.signInLl2 = Utils.findRequiredViewAsType(source, R.id.sign_in_ll_2, "field 'signInLl2'", LinearLayout.class);
    target.signInImg3 = Utils.findRequiredViewAsType(source, R.id.sign_in_img_3, "field 'signInImg3'", ImageView.class);
    target.signInBeans3 = Utils.findRequiredViewAsType(source, R.id.sign_in_beans_3, "field 'signInBeans3'", TextView.class);
    target.signInLl3 = Utils.findRequiredViewAsType(source, R.id.sign_in_ll_3, "field 'signInLl3'", LinearLayout.class);
    target.signInImg4 = Utils.findRequiredViewAsType(source, R.id.sign_in_img_4, "field 'signInImg4'", ImageView.class);
    target.signInBeans4 = Utils.findRequiredViewAsType(source, R.id.sign_in_beans_4, "field 'signInBeans4'", TextView.class);
    target.signInLl4 = Utils.findRequiredViewAsType(source, R.id.sign_in_ll_4, "field 'signInLl4'", LinearLayout.class);
    target.signInImg5 = Utils.findRequiredViewAsType(source, R.id.sign_in_img_5, "field 'signInImg5'", ImageView.class);
    target.signInBeans5 = Utils.findRequiredViewAsType(source, R.id.sign_in_beans_5, "field 'signInBeans5'", TextView.class);
    target.signInLl5 = Utils.findRequiredViewAsType(source, R.id.sign_in_ll_5, "field 'signInLl5'", LinearLayout.class);
    target.signInImg6 = Utils.findRequiredViewAsType(source, R.id.sign_in_img_6, "field 'signInImg6'", ImageView.class);
    target.signInBeans6 = Utils.findRequiredViewAsType(source, R.id.sign_in_beans_6, "field 'signInBeans6'", TextView.class);
    target.signInLl6 = Utils.findRequiredViewAsType(source, R.id.sign_in_ll_6, "field 'signInLl6'", LinearLayout.class);
    target.signInImg7 = Utils.findRequiredViewAsType(source, R.id.sign_in_img_7, "field 'signInImg7'", ImageView.class);
    target.signInBeans7 = Utils.findRequiredViewAsType(source, R.id.sign_in_beans_7, "field 'signInBeans7'", TextView.class);
    target.signInLl7 = Utils.findRequiredViewAsType(source, R.id.sign_in_ll_7, "field 'signInLl7'", LinearLayout.class);
    // Three rookie mission rows follow, each a text, a beans text and a button; only the buttons
    // get listeners.
    target.rookieMissionTv1 = Utils.findRequiredViewAsType(source, R.id.rookie_mission_tv_1, "field 'rookieMissionTv1'", TextView.class);
    target.rookieMissionBeans1 = Utils.findRequiredViewAsType(source, R.id.rookie_mission_beans_1, "field 'rookieMissionBeans1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rookie_mission_btn_1, "field 'rookieMissionBtn1' and method 'onViewClicked'");
    target.rookieMissionBtn1 = Utils.castView(view, R.id.rookie_mission_btn_1, "field 'rookieMissionBtn1'", Button.class);
    view2131165387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rookieMissionTv2 = Utils.findRequiredViewAsType(source, R.id.rookie_mission_tv_2, "field 'rookieMissionTv2'", TextView.class);
    target.rookieMissionBeans2 = Utils.findRequiredViewAsType(source, R.id.rookie_mission_beans_2, "field 'rookieMissionBeans2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rookie_mission_btn_2, "field 'rookieMissionBtn2' and method 'onViewClicked'");
    target.rookieMissionBtn2 = Utils.castView(view, R.id.rookie_mission_btn_2, "field 'rookieMissionBtn2'", Button.class);
    view2131165388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rookieMissionTv3 = Utils.findRequiredViewAsType(source, R.id.rookie_mission_tv_3, "field 'rookieMissionTv3'", TextView.class);
    target.rookieMissionBeans3 = Utils.findRequiredViewAsType(source, R.id.rookie_mission_beans_3, "field 'rookieMissionBeans3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rookie_mission_btn_3, "field 'rookieMissionBtn3' and method 'onViewClicked'");
    target.rookieMissionBtn3 = Utils.castView(view, R.id.rookie_mission_btn_3, "field 'rookieMissionBtn3'", Button.class);
    view2131165389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The growth task and video task rows have the same text, beans and button shape as the rookie
    // rows.
    target.growthTaskTv = Utils.findRequiredViewAsType(source, R.id.growth_task_tv, "field 'growthTaskTv'", TextView.class);
    target.growthTaskBeans = Utils.findRequiredViewAsType(source, R.id.growth_task_beans, "field 'growthTaskBeans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.growth_task_btn, "field 'growthTaskBtn' and method 'onViewClicked'");
    target.growthTaskBtn = Utils.castView(view, R.id.growth_task_btn, "field 'growthTaskBtn'", Button.class);
    view2131165308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoTaskTv = Utils.findRequiredViewAsType(source, R.id.video_task_tv, "field 'videoTaskTv'", TextView.class);
    target.videoTaskBeans = Utils.findRequiredViewAsType(source, R.id.video_task_beans, "field 'videoTaskBeans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_task_btn, "field 'videoTaskBtn' and method 'onViewClicked'");
    target.videoTaskBtn = Utils.castView(view, R.id.video_task_btn, "field 'videoTaskBtn'", Button.class);
    view2131165630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // watchVideoLl is only bound and gets no listener, so it is not among the views unbind
    // detaches.
    target.watchVideoLl = Utils.findRequiredViewAsType(source, R.id.watch_video_ll, "field 'watchVideoLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // A second call throws here instead of doing nothing, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its reference to the fragment and any repeat call is
    // caught by the check above.
    this.target = null;

    // Nulling each field lets the destroyed view tree be collected while the fragment object lives
    // on; fragment code that reads these fields after unbind sees null.
    target.signIn = null;
    target.signInBtn = null;
    target.signInImg1 = null;
    target.signInBeans1 = null;
    target.signInLl1 = null;
    target.signInImg2 = null;
    target.signInBeans2 = null;
    target.signInLl2 = null;
    target.signInImg3 = null;
    target.signInBeans3 = null;
    target.signInLl3 = null;
    target.signInImg4 = null;
    target.signInBeans4 = null;
    target.signInLl4 = null;
    target.signInImg5 = null;
    target.signInBeans5 = null;
    target.signInLl5 = null;
    target.signInImg6 = null;
    target.signInBeans6 = null;
    target.signInLl6 = null;
    target.signInImg7 = null;
    target.signInBeans7 = null;
    target.signInLl7 = null;
    target.rookieMissionTv1 = null;
    target.rookieMissionBeans1 = null;
    target.rookieMissionBtn1 = null;
    target.rookieMissionTv2 = null;
    target.rookieMissionBeans2 = null;
    target.rookieMissionBtn2 = null;
    target.rookieMissionTv3 = null;
    target.rookieMissionBeans3 = null;
    target.rookieMissionBtn3 = null;
    target.growthTaskTv = null;
    target.growthTaskBeans = null;
    target.growthTaskBtn = null;
    target.videoTaskTv = null;
    target.videoTaskBeans = null;
    target.videoTaskBtn = null;
    target.watchVideoLl = null;

    // The listeners are anonymous classes that hold target, so each is removed from its view
    // before the view reference is dropped; otherwise the views would keep the fragment reachable.
    view2131165425.setOnClickListener(null);
    view2131165425 = null;
    view2131165387.setOnClickListener(null);
    view2131165387 = null;
    view2131165388.setOnClickListener(null);
    view2131165388 = null;
    view2131165389.setOnClickListener(null);
    view2131165389 = null;
    view2131165308.setOnClickListener(null);
    view2131165308 = null;
    view2131165630.setOnClickListener(null);
    view2131165630 = null;
  }
}
