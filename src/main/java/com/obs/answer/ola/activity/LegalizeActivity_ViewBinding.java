/*
 * Wires LegalizeActivity's fields to the views in its layout and routes clicks on the confirm
 * button to onViewClicked, then drops those references again in unbind. The one-argument
 * constructor searches the activity window's decor view, so the content view has to be set before
 * binding. Each lookup is required and throws if the id is absent or the view has the wrong type.
 */
package com.obs.answer.ola.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;

public class LegalizeActivity_ViewBinding implements Unbinder {
  private LegalizeActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the target's field has been
   * set to null.
   */
  private View legalizeBtnViewBound;

  @UiThread
  public LegalizeActivity_ViewBinding(LegalizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LegalizeActivity_ViewBinding(final LegalizeActivity target, View source) {
    this.target = target;

    View view;
    target.reallyName = Utils.findRequiredViewAsType(source, R.id.really_name, "field 'reallyName'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.alipayAccount = Utils.findRequiredViewAsType(source, R.id.alipay_account, "field 'alipayAccount'", EditText.class);
    // The same view is both stored in legalizeBtn and given the listener, so the field and the
    // click route always refer to one button.
    view = Utils.findRequiredView(source, R.id.legalize_btn, "field 'legalizeBtn' and method 'onViewClicked'");
    target.legalizeBtn = Utils.castView(view, R.id.legalize_btn, "field 'legalizeBtn'", Button.class);
    legalizeBtnViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalizeActivity target = this.target;
    // A second unbind call throws, so these bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reallyName = null;
    target.phoneNumber = null;
    target.alipayAccount = null;
    target.legalizeBtn = null;

    legalizeBtnViewBound.setOnClickListener(null);
    legalizeBtnViewBound = null;
  }
}
