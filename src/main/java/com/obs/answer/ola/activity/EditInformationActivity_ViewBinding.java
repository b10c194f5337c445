/*
 * Binds EditInformationActivity's views for ButterKnife.bind. It looks up each view by id in a
 * source view and assigns it to the activity's field. Each of the six clickable views is also kept
 * in a field of its own and given a DebouncingOnClickListener that passes the click to
 * onViewClicked. unbind undoes all of this once: it drops the target, nulls the activity's fields
 * and removes the listeners. The layout must already be set, because every lookup here is
 * required.
 */
package com.obs.answer.ola.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;
import com.obs.answer.ola.view.CircleImageView;

public class EditInformationActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs. unbind uses it to detect a second call.
   */
  private EditInformationActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners. Their names are
   * used as they stand.
   */
  private View view2131165240;

  private View view2131165289;

  private View view2131165278;

  private View view2131165367;

  private View view2131165283;

  private View view2131165394;

  @UiThread
  public EditInformationActivity_ViewBinding(EditInformationActivity target) {
    // Uses the window's decor view as the search root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInformationActivity_ViewBinding(final EditInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not in the layout. The same
    // view is then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onViewClicked'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    view2131165240 = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_picture, "field 'profilePicture' and method 'onViewClicked'");
    target.profilePicture = Utils.castView(view, R.id.profile_picture, "field 'profilePicture'", CircleImageView.class);
    view2131165367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here.
    target.inputNikename = Utils.findRequiredViewAsType(source, R.id.input_nikename, "field 'inputNikename'", EditText.class);
    target.maleBtn = Utils.findRequiredViewAsType(source, R.id.male_btn, "field 'maleBtn'", RadioButton.class);
    target.femaleBtn = Utils.findRequiredViewAsType(source, R.id.female_btn, "field 'femaleBtn'", RadioButton.class);
    target.genderGroup = Utils.findRequiredViewAsType(source, R.id.gender_group, "field 'genderGroup'", RadioGroup.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_btn, "field 'dateBtn' and method 'onViewClicked'");
    target.dateBtn = Utils.castView(view, R.id.date_btn, "field 'dateBtn'", ImageView.class);
    view2131165278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    view2131165394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'editPassword' and method 'onViewClicked'");
    target.editPassword = Utils.castView(view, R.id.edit_password, "field 'editPassword'", ImageView.class);
    view2131165283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onViewClicked'");
    target.exitLogin = Utils.castView(view, R.id.exit_login, "field 'exitLogin'", Button.class);
    view2131165289 = view;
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
    EditInformationActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRl = null;
    target.profilePicture = null;
    target.inputNikename = null;
    target.maleBtn = null;
    target.femaleBtn = null;
    target.genderGroup = null;
    target.ageTv = null;
    target.dateBtn = null;
    target.saveBtn = null;
    target.birthTv = null;
    target.editPassword = null;
    target.exitLogin = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes, which capture target.
    view2131165240.setOnClickListener(null);
    view2131165240 = null;
    view2131165367.setOnClickListener(null);
    view2131165367 = null;
    view2131165278.setOnClickListener(null);
    view2131165278 = null;
    view2131165394.setOnClickListener(null);
    view2131165394 = null;
    view2131165283.setOnClickListener(null);
    view2131165283 = null;
    view2131165289.setOnClickListener(null);
    view2131165289 = null;
  }
}
