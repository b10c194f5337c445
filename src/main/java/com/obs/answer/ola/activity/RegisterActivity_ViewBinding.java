/*
 * Wires a RegisterActivity's views into its fields and sends clicks on the register image and the
 * forgot-password text to the activity's onViewClicked. The constructor looks each view up under a
 * root view and keeps the two clickable views. This lets unbind detach their listeners. unbind
 * clears every field and may run only once.
 */
package com.obs.answer.ola.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null afterwards marks the bindings as cleared, which is how a second unbind
   * call is detected.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener from the register image.
   */
  private View view2131165377;

  /**
   * Kept only so unbind can remove the click listener from the forgot-password text.
   */
  private View view2131165299;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    // Each clickable view is fetched as a plain View first, so the same reference can be stored
    // for unbind and then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.register_img, "field 'registerImg' and method 'onViewClicked'");
    target.registerImg = Utils.castView(view, R.id.register_img, "field 'registerImg'", ImageView.class);
    view2131165377 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordCheckText = Utils.findRequiredViewAsType(source, R.id.password_check_text, "field 'passwordCheckText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_psd, "field 'forgetPsd' and method 'onViewClicked'");
    target.forgetPsd = Utils.castView(view, R.id.forget_psd, "field 'forgetPsd'", TextView.class);
    view2131165299 = view;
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
    RegisterActivity target = this.target;
    // The first call nulls target, so any later call throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.etAccount = null;
    target.llAccount = null;
    target.etPassword = null;
    target.llPassword = null;
    target.registerImg = null;
    target.passwordCheckText = null;
    target.forgetPsd = null;

    // Removing the listeners drops the views' reference to the activity held by the anonymous
    // listeners.
    view2131165377.setOnClickListener(null);
    view2131165377 = null;
    view2131165299.setOnClickListener(null);
    view2131165299 = null;
  }
}
