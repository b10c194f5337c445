/*
 * Binds EditPasswordActivity's views for ButterKnife.bind. Three views are only found and cast.
 * The button is also kept and given a debounced listener that calls onViewClicked. unbind clears
 * the target, the fields and that listener, and throws if called a second time.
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

public class EditPasswordActivity_ViewBinding implements Unbinder {
  private EditPasswordActivity target;

  /**
   * Kept only so unbind can remove the button's listener.
   */
  private View view2131165283;

  @UiThread
  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.passwordCheckText = Utils.findRequiredViewAsType(source, R.id.password_check_text, "field 'passwordCheckText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'editPassword' and method 'onViewClicked'");
    target.editPassword = Utils.castView(view, R.id.edit_password, "field 'editPassword'", Button.class);
    view2131165283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Called without the clicked view, because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPasswordActivity target = this.target;
    // Guards against a second unbind. The target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;
    target.passwordCheckText = null;
    target.editPassword = null;

    view2131165283.setOnClickListener(null);
    view2131165283 = null;
  }
}
