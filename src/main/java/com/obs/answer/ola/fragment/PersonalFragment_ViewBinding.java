/*
 * ButterKnife binding for PersonalFragment, which the library builds during ButterKnife.bind and
 * returns as the Unbinder. The constructor looks up each view by id in the inflated layout, stores
 * it in the matching fragment field and gives ten of them a click listener that calls
 * onViewClicked. Each clicked view is also kept in a private field of this class, because unbind
 * nulls the fragment's fields first and still has to detach the listeners. unbind clears every
 * field it set and can run only once.
 */
package com.obs.answer.ola.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.answer.ola.R;
import com.obs.answer.ola.view.CircleImageView;
import com.obs.answer.ola.view.ScrollListView;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, and unbind uses that as its already-cleared check.
   */
  private PersonalFragment target;

  /**
   * These hold the clickable views so that unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View inviteBtnView;
  private View legalizeBtnView;
  private View predictIncomeLlView;
  private View currentBeanLlView;
  private View teamContributionLlView;
  private View beansTotalLlView;
  private View directTeammateTvView;
  private View legalizeTeammateTvView;
  private View myInvitationTvView;
  private View settingsView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout or the view has another type, this fails with an exception
    // that names the field, so a layout change can break binding here.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.quyouMobile = Utils.findRequiredViewAsType(source, R.id.quyou_mobile, "field 'quyouMobile'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field and then
    // reused for the listener through the shared view variable.
    view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onViewClicked'");
    target.inviteBtn = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", Button.class);
    inviteBtnView = view;
    // ButterKnife's debouncing listener ignores a click that comes before the previous click's
    // posted re-enable has run, so quick double taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.legalize_btn, "field 'legalizeBtn' and method 'onViewClicked'");
    target.legalizeBtn = Utils.castView(view, R.id.legalize_btn, "field 'legalizeBtn'", Button.class);
    legalizeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // predictIncomeTv is bound only as a field and gets no listener; its container predictIncomeLl
    // is the click target.
    target.predictIncomeTv = Utils.findRequiredViewAsType(source, R.id.predict_income_tv, "field 'predictIncomeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.predict_income_ll, "field 'predictIncomeLl' and method 'onViewClicked'");
    target.predictIncomeLl = Utils.castView(view, R.id.predict_income_ll, "field 'predictIncomeLl'", LinearLayout.class);
    predictIncomeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.currentBeanTv = Utils.findRequiredViewAsType(source, R.id.current_bean_tv, "field 'currentBeanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.current_bean_ll, "field 'currentBeanLl' and method 'onViewClicked'");
    target.currentBeanLl = Utils.castView(view, R.id.current_bean_ll, "field 'currentBeanLl'", LinearLayout.class);
    currentBeanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.teamContributionTv = Utils.findRequiredViewAsType(source, R.id.team_contribution_tv, "field 'teamContributionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.team_contribution_ll, "field 'teamContributionLl' and method 'onViewClicked'");
    target.teamContributionLl = Utils.castView(view, R.id.team_contribution_ll, "field 'teamContributionLl'", LinearLayout.class);
    teamContributionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.beansTotalTv = Utils.findRequiredViewAsType(source, R.id.beans_total_tv, "field 'beansTotalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.beans_total_ll, "field 'beansTotalLl' and method 'onViewClicked'");
    target.beansTotalLl = Utils.castView(view, R.id.beans_total_ll, "field 'beansTotalLl'", LinearLayout.class);
    beansTotalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.direct_teammate_tv, "field 'directTeammateTv' and method 'onViewClicked'");
    target.directTeammateTv = Utils.castView(view, R.id.direct_teammate_tv, "field 'directTeammateTv'", TextView.class);
    directTeammateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.legalize_teammate_tv, "field 'legalizeTeammateTv' and method 'onViewClicked'");
    target.legalizeTeammateTv = Utils.castView(view, R.id.legalize_teammate_tv, "field 'legalizeTeammateTv'", TextView.class);
    legalizeTeammateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invitation_tv, "field 'myInvitationTv' and method 'onViewClicked'");
    target.myInvitationTv = Utils.castView(view, R.id.my_invitation_tv, "field 'myInvitationTv'", TextView.class);
    myInvitationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list is bound as a field only; its rows come from the adapters that the fragment sets.
    target.teamList = Utils.findRequiredViewAsType(source, R.id.team_list, "field 'teamList'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'onViewClicked'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", RelativeLayout.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Setting the fields to null is what the fragment's null checks in obtain and the getList
    // callback detect once the view is gone.
    target.avatarImg = null;
    target.nickname = null;
    target.quyouMobile = null;
    target.inviteBtn = null;
    target.legalizeBtn = null;
    target.predictIncomeTv = null;
    target.predictIncomeLl = null;
    target.currentBeanTv = null;
    target.currentBeanLl = null;
    target.teamContributionTv = null;
    target.teamContributionLl = null;
    target.beansTotalTv = null;
    target.beansTotalLl = null;
    target.directTeammateTv = null;
    target.legalizeTeammateTv = null;
    target.myInvitationTv = null;
    target.teamList = null;
    target.settings = null;

    // Each listener captures target, so removing it stops the views from referring to the fragment
    // through this binding.
    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;
    legalizeBtnView.setOnClickListener(null);
    legalizeBtnView = null;
    predictIncomeLlView.setOnClickListener(null);
    predictIncomeLlView = null;
    currentBeanLlView.setOnClickListener(null);
    currentBeanLlView = null;
    teamContributionLlView.setOnClickListener(null);
    teamContributionLlView = null;
    beansTotalLlView.setOnClickListener(null);
    beansTotalLlView = null;
    directTeammateTvView.setOnClickListener(null);
    directTeammateTvView = null;
    legalizeTeammateTvView.setOnClickListener(null);
    legalizeTeammateTvView = null;
    myInvitationTvView.setOnClickListener(null);
    myInvitationTvView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
