/*
 * Wires a ResetPasswordActivity's views into its fields and sends clicks on the obtain-code text
 * and the reset button to onViewClicked. It keeps those two views so unbind can remove their
 * listeners after clearing every field. unbind may run only once.
 */
package com.obs.answer.ola.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null here makes any further unbind call throw.
   */
  private ResetPasswordActivity target;

  /**
   * Held only so unbind can detach the obtain-code click listener.
   */
  private View view2131165356;

  /**
   * Held only so unbind can detach the reset button's click listener.
   */
  private View view2131165378;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches the window's decor view, so this must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mobieNumber = Utils.findRequiredViewAsType(source, R.id.mobie_number, "field 'mobieNumber'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.obtain_verify_code, "field 'obtainVerifyCode' and method 'onViewClicked'");
    target.obtainVerifyCode = Utils.castView(view, R.id.obtain_verify_code, "field 'obtainVerifyCode'", TextView.class);
    view2131165356 = view;
    // The debouncing wrapper ignores rapid repeat taps, so one burst of taps sends one code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_pwd_btn, "field 'resetPwdBtn' and method 'onViewClicked'");
    target.resetPwdBtn = Utils.castView(view, R.id.reset_pwd_btn, "field 'resetPwdBtn'", Button.class);
    view2131165378 = view;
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
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobieNumber = null;
    target.verifyCode = null;
    target.obtainVerifyCode = null;
    target.newPwd = null;
    target.resetPwdBtn = null;

    // Clearing listeners stops the views from keeping the activity reachable through the anonymous
    // listener.
    view2131165356.setOnClickListener(null);
    view2131165356 = null;
    view2131165378.setOnClickListener(null);
    view2131165378 = null;
  }
}
