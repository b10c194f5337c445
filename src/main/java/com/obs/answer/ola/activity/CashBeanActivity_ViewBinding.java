/*
 * Binds CashBeanActivity's two text views, four amount buttons and rule text by id, and sends
 * clicks on the buttons and the rule text to its onViewClicked. Each of the five click targets is
 * also kept in a field, so unbind can remove its listener and clear every bound field.
 */
package com.obs.answer.ola.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;

public class CashBeanActivity_ViewBinding implements Unbinder {
  private CashBeanActivity target;

  private View cashBtn1View;
  private View cashBtn3View;
  private View cashBtn5View;
  private View cashBtn10View;
  private View cashRuleView;

  @UiThread
  public CashBeanActivity_ViewBinding(CashBeanActivity target) {
    // Searches from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashBeanActivity_ViewBinding(final CashBeanActivity target, View source) {
    this.target = target;

    View view;
    // The score and rate views are only assigned to fields and get no click listener.
    target.currentBean = Utils.findRequiredViewAsType(source, R.id.current_bean, "field 'currentBean'", TextView.class);
    target.rateBean = Utils.findRequiredViewAsType(source, R.id.rate_bean, "field 'rateBean'", TextView.class);
    // Throws if the id is absent. castView then checks the type and throws if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.cash_btn_1, "field 'cashBtn1' and method 'onViewClicked'");
    target.cashBtn1 = Utils.castView(view, R.id.cash_btn_1, "field 'cashBtn1'", Button.class);
    cashBtn1View = view;
    // The debouncing listener ignores a second click that comes before the first has been handled,
    // so a quick double tap sends one cashMoney call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_btn_3, "field 'cashBtn3' and method 'onViewClicked'");
    target.cashBtn3 = Utils.castView(view, R.id.cash_btn_3, "field 'cashBtn3'", Button.class);
    cashBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_btn_5, "field 'cashBtn5' and method 'onViewClicked'");
    target.cashBtn5 = Utils.castView(view, R.id.cash_btn_5, "field 'cashBtn5'", Button.class);
    cashBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_btn_10, "field 'cashBtn10' and method 'onViewClicked'");
    target.cashBtn10 = Utils.castView(view, R.id.cash_btn_10, "field 'cashBtn10'", Button.class);
    cashBtn10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_rule, "field 'cashRule' and method 'onViewClicked'");
    // The rule view is bound as a TextView but is still clickable.
    target.cashRule = Utils.castView(view, R.id.cash_rule, "field 'cashRule'", TextView.class);
    cashRuleView = view;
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
    CashBeanActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to the views.
    target.currentBean = null;
    target.rateBean = null;
    target.cashBtn1 = null;
    target.cashBtn3 = null;
    target.cashBtn5 = null;
    target.cashBtn10 = null;
    target.cashRule = null;

    // Listeners are removed before the view references are dropped. This needs all five fields
    // set, which holds once the constructor has completed.
    cashBtn1View.setOnClickListener(null);
    cashBtn1View = null;
    cashBtn3View.setOnClickListener(null);
    cashBtn3View = null;
    cashBtn5View.setOnClickListener(null);
    cashBtn5View = null;
    cashBtn10View.setOnClickListener(null);
    cashBtn10View = null;
    cashRuleView.setOnClickListener(null);
    cashRuleView = null;
  }
}
