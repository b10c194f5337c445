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
import com.obs.answer.ola.view.CircleImageView;
import com.obs.answer.ola.view.ViewsFlipper;

/**
 * ButterKnife binding for HomeFragment. The constructor finds each required view by id and casts
 * it into the fragment's field. For the three clickable views it also keeps the view and attaches
 * a DebouncingOnClickListener that forwards to onViewClicked. unbind nulls the fragment's fields,
 * detaches those listeners and drops the kept views. A second call throws because the target is
 * cleared first.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks a binding that is already cleared.
   */
  private HomeFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View beginnerGuideView;

  private View goToAnswerView;

  private View goToVideoView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.genderImg = Utils.findRequiredViewAsType(source, R.id.gender_img, "field 'genderImg'", ImageView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.beansImg = Utils.findRequiredViewAsType(source, R.id.beans_img, "field 'beansImg'", ImageView.class);
    target.beansTv = Utils.findRequiredViewAsType(source, R.id.beans_tv, "field 'beansTv'", TextView.class);
    // One lookup serves both the field and the listener; the description string names both so a
    // missing view or wrong type produces a clear error message.
    view = Utils.findRequiredView(source, R.id.beginner_guide, "field 'beginnerGuide' and method 'onViewClicked'");
    target.beginnerGuide = Utils.castView(view, R.id.beginner_guide, "field 'beginnerGuide'", LinearLayout.class);
    beginnerGuideView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which tells the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    // The flipper has no click handler, so only its field is set.
    target.flipperBanner = Utils.findRequiredViewAsType(source, R.id.flipper_banner, "field 'flipperBanner'", ViewsFlipper.class);
    view = Utils.findRequiredView(source, R.id.go_to_answer, "field 'goToAnswer' and method 'onViewClicked'");
    target.goToAnswer = Utils.castView(view, R.id.go_to_answer, "field 'goToAnswer'", Button.class);
    goToAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_video, "field 'goToVideo' and method 'onViewClicked'");
    target.goToVideo = Utils.castView(view, R.id.go_to_video, "field 'goToVideo'", Button.class);
    goToVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails fast instead of touching
    // half-cleared state.
    this.target = null;

    target.avatarImg = null;
    target.nickname = null;
    target.genderImg = null;
    target.genderTv = null;
    target.beansImg = null;
    target.beansTv = null;
    target.beginnerGuide = null;
    target.flipperBanner = null;
    target.goToAnswer = null;
    target.goToVideo = null;

    // Removing the listeners stops late clicks from reaching onViewClicked after the fragment's
    // view fields are nulled.
    beginnerGuideView.setOnClickListener(null);
    beginnerGuideView = null;
    goToAnswerView.setOnClickListener(null);
    goToAnswerView = null;
    goToVideoView.setOnClickListener(null);
    goToVideoView = null;
  }
}
