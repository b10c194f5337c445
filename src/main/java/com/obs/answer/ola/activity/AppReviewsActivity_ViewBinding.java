/*
 * Binds AppReviewsActivity's image view and two buttons by id, and sends clicks on both buttons to
 * its onViewClicked; unbind undoes this. Building it needs every id present in the layout, and
 * unbind may run only once.
 */
package com.obs.answer.ola.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;

public class AppReviewsActivity_ViewBinding implements Unbinder {
  private AppReviewsActivity target;

  private View pickImgView;
  private View uploadImgView;

  @UiThread
  public AppReviewsActivity_ViewBinding(AppReviewsActivity target) {
    // Searches from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppReviewsActivity_ViewBinding(final AppReviewsActivity target, View source) {
    this.target = target;

    View view;
    target.commentImg = Utils.findRequiredViewAsType(source, R.id.comment_img, "field 'commentImg'", ImageView.class);
    // Throws if the id is absent, with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.pick_img, "field 'pickImg' and method 'onViewClicked'");
    target.pickImg = Utils.castView(view, R.id.pick_img, "field 'pickImg'", Button.class);
    pickImgView = view;
    // The debouncing listener ignores a second click that comes before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_img, "field 'uploadImg' and method 'onViewClicked'");
    target.uploadImg = Utils.castView(view, R.id.upload_img, "field 'uploadImg'", Button.class);
    uploadImgView = view;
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
    AppReviewsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentImg = null;
    target.pickImg = null;
    target.uploadImg = null;

    // Clearing the listeners frees the anonymous classes that hold target.
    pickImgView.setOnClickListener(null);
    pickImgView = null;
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
  }
}
