/*
 * Shows the user's personal page: a masked mobile number, bean and income figures, a verification
 * button and a team list with three tabs. The figures come from MyApp's global JSON through
 * readFile and obtain, which run on every resume and on two sticky EventBus events. The team
 * arrays are fetched once in onActivityCreated through the controller and kept in fields. The
 * click handler later swaps the list between these arrays and a one-row list built from the
 * invitor number. EventBus is registered in onCreate, before any view is bound, so each
 * view-touching path must allow for null views.
 */
package com.obs.answer.ola.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obs.answer.ola.MyApp;
import com.obs.answer.ola.R;
import com.obs.answer.ola.activity.CashBeanActivity;
import com.obs.answer.ola.activity.EditInformationActivity;
import com.obs.answer.ola.activity.LegalizeActivity;
import com.obs.answer.ola.adapter.TeamListAdapter;
import com.obs.answer.ola.callback.Controller;
import com.obs.answer.ola.callback.IPostCallback;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.controller.ActivityController;
import com.obs.answer.ola.entity.Question;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.ImageUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.Preferences;
import com.obs.answer.ola.utils.ShareUtil;
import com.obs.answer.ola.view.CircleImageView;
import com.obs.answer.ola.view.ScrollListView;
import com.obs.answer.ola.widget.InviteDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends Fragment {

    /**
     * These view fields are set by PersonalFragment_ViewBinding during ButterKnife.bind in
     * onCreateView and set back to null by unbind in onDestroyView, so outside that window each of
     * them is null.
     */
    @BindView(R.id.avatar_img)
    CircleImageView avatarImg;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.quyou_mobile)
    TextView quyouMobile;
    @BindView(R.id.invite_btn)
    Button inviteBtn;
    @BindView(R.id.legalize_btn)
    Button legalizeBtn;
    @BindView(R.id.predict_income_tv)
    TextView predictIncomeTv;
    @BindView(R.id.predict_income_ll)
    LinearLayout predictIncomeLl;
    @BindView(R.id.current_bean_tv)
    TextView currentBeanTv;
    @BindView(R.id.current_bean_ll)
    LinearLayout currentBeanLl;
    @BindView(R.id.team_contribution_tv)
    TextView teamContributionTv;
    @BindView(R.id.team_contribution_ll)
    LinearLayout teamContributionLl;
    @BindView(R.id.beans_total_tv)
    TextView beansTotalTv;
    @BindView(R.id.beans_total_ll)
    LinearLayout beansTotalLl;
    @BindView(R.id.direct_teammate_tv)
    TextView directTeammateTv;
    @BindView(R.id.legalize_teammate_tv)
    TextView legalizeTeammateTv;
    @BindView(R.id.my_invitation_tv)
    TextView myInvitationTv;
    @BindView(R.id.team_list)
    ScrollListView teamList;
    @BindView(R.id.settings)
    RelativeLayout settings;
    /**
     * Holds the Unbinder returned by ButterKnife.bind so that onDestroyView can clear the view
     * fields and click listeners.
     */
    Unbinder unbinder;

    /**
     * Created in onActivityCreated; getList calls it, so getList must not run before that point.
     */
    private Controller mController;
    private String result;
    /**
     * Holds the tj_users array from the latest team response; it starts as an empty array so a tab
     * click before any response still has an array to give the adapter.
     */
    private JSONArray jsonArray = new JSONArray();
    private String uuid;
    private TeamListAdapter teamListAdapter;
    /**
     * Holds the tj_users_sm array from the latest team response, used by the legalize_teammate tab
     * and kept the same way as jsonArray.
     */
    private JSONArray jsonArrayLegalize = new JSONArray();
    /**
     * Set from "p_mobile" in obtain (empty string when absent); it stays null until obtain runs
     * with a non-null global and bound views.
     */
    private String myInvitor;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_info_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The direct tab starts highlighted because getList fills the list with the direct array.
        directTeammateTv.setTextColor(getContext().getResources().getColor(R.color.light_red));
        String mobile = Preferences.get().getString("mobile", "mobile");
        // Mask the middle digits only when the number is long enough
        String finalMobile = mobile.length() >= 11
                ? mobile.substring(0, 3) + "****" + mobile.substring(7, 11)
                : mobile;
        // The value comes from "mobile" in Preferences, defaulting to the six-letter word itself;
        // for "12345678901" the mask gives "123****8901", and any characters after the eleventh
        // are dropped.
        quyouMobile.setText("题友：" + finalMobile);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before onCreateView, means a sticky Float or Question can be delivered
        // at once while the views are still unbound; obtain checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null; obtain and the getList callback check
        // predictIncomeTv and teamList for this reason.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so events keep arriving across view
        // destroy and recreate until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void editUpdate(Float data) {
        readFile();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scoreUpdate(Question question) {
        readFile();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This refreshes the figures on every resume, including returns from the activities
        // started in onViewClicked.
        readFile();
        boolean setxm = Preferences.get().getBoolean("setxm", false);
        ImageUtil.readBitmap(avatarImg, getContext());
        // Both branches set the enabled state and the text, so the button follows the "setxm" flag
        // on every resume.
        if (setxm) {
            legalizeBtn.setEnabled(false);
            legalizeBtn.setText("已认证");
        } else {
            legalizeBtn.setEnabled(true);
            legalizeBtn.setText("实名认证");
        }
    }

    public void readFile() {
        // The global JSON may be null, and obtain then leaves the screen as it is.
        JSONObject globalJson = MyApp.getOne().getGlobalJson();
        obtain(globalJson);
    }

    /**
     * A null global, or no bound views (a sticky event on register in onCreate, or an event after
     * onDestroyView), leaves every field and its text unchanged; onResume reads them again.
     */
    public void obtain(JSONObject global) {
        if (global != null && predictIncomeTv != null) {
            LogUtil.e("个人中心：" + global);
            //邀请人
            myInvitor = JsonUtil.get(global, "p_mobile", "");

            // Each value is read with 0 passed as the default; the current bean count comes from
            // Preferences "score" and not from the global JSON.
            float total_now_score = JsonUtil.getFloat(global, "all_score", 0);
            float currentBean = Preferences.get().getFloat("score", 0);
            double team_score = JsonUtil.getDuoble("yest_team_score", 0, global);
            float hl = JsonUtil.getFloat(global, "hl", 0);
            float all_dhje = JsonUtil.getFloat(global, "all_dh_je", 0);
//        现金bean/bean比例
            float nowMoney = hl > 0 ? currentBean / hl : 0;
//        累计可兑换Bean总计
            float total_now_bean = total_now_score + currentBean;

            // With score 250 and hl 100, nowMoney is 2.5 and shows as "2.50￥", while an hl of 0 or
            // less shows "0.00￥" instead of dividing. String.format uses the default locale, so
            // the decimal separator can differ.
            predictIncomeTv.setText(String.format("%.2f", nowMoney) + "￥");
            // Concatenating a float prints Java's float form: 250 shows as "250.0", and
            // beansTotalTv shows all_score 30 plus 250 as "280.0".
            currentBeanTv.setText(currentBean + "");
            teamContributionTv.setText(team_score + "");
            beansTotalTv.setText(total_now_bean + "");
        }
    }

    public void getList() {
        try {

            // This local uuid shadows the field of the same name and is read again from
            // Preferences on each call.
            String uuid = Preferences.get().getString("uuid", "");
            JSONObject json = new JSONObject();
            json.put("uuid", uuid);
            // The request body is the {"uuid": …} object passed through FileUtil.jsonXOR and then
            // posted to TEAM_URL.
            String content = FileUtil.jsonXOR(json);
            mController.requestObj(new IPostCallback() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Both arrays are stored before the view check, so a response that arrives
                        // after the view is destroyed still updates the data the tab clicks use
                        // later.
                        jsonArray = JsonUtil.getJsonArray("tj_users", json);
                        jsonArrayLegalize = JsonUtil.getJsonArray("tj_users_sm", json);
                        if (teamList == null) { // the view was destroyed before the answer came
                            return;
                        }
                        // A response always puts the direct array in the list, whichever tab is
                        // highlighted when it arrives.
                        teamListAdapter = new TeamListAdapter(getContext(), jsonArray);
                        teamList.setAdapter(teamListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(String result) {

                }
            }, Contras.TEAM_URL, content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller is built here, where getActivity is available, and getList runs right
        // after, so the team request is sent once per onActivityCreated.
        mController = new ActivityController(getActivity());
        uuid = Preferences.get().getString("uuid", "");
        getList();

    }

    public void showInviteDialog() {
        // The promo code is read once when the dialog is built and captured by the invite
        // listener.
        String code = Preferences.get().getString("promo_code", "");
        InviteDialog inviteDialog = new InviteDialog(getContext());
        inviteDialog.setOnInviteListener(new InviteDialog.OnInviteListener() {
            @Override
            public void invite() {
                // With an empty code, tapping invite does nothing and the dialog stays open.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                ShareUtil shareUtil = new ShareUtil(getContext());
                // The shared link is INVITE_URL with the code appended directly.
                shareUtil.shareUrl(getContext(), Contras.INVITE_URL + code, "邀请朋友");
                inviteDialog.dismiss();
            }
        });
        inviteDialog.setOnCancelListener(new InviteDialog.OnCancelListener() {
            @Override
            public void cancel() {
                inviteDialog.dismiss();
            }
        });
        inviteDialog.show();
    }

    /**
     * These ids match the ten click listeners that PersonalFragment_ViewBinding attaches; each of
     * those listeners forwards here.
     */
    @OnClick({R.id.invite_btn, R.id.legalize_btn, R.id.predict_income_ll, R.id.current_bean_ll, R.id.team_contribution_ll, R.id.beans_total_ll, R.id.direct_teammate_tv, R.id.legalize_teammate_tv, R.id.my_invitation_tv, R.id.settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settings:
                Intent settings = new Intent(getContext(), EditInformationActivity.class);
                startActivity(settings);
                break;
            case R.id.invite_btn:
                showInviteDialog();
                break;
            case R.id.legalize_btn:
                Intent intent = new Intent(getContext(), LegalizeActivity.class);
                startActivity(intent);
                break;
            case R.id.predict_income_ll:
                Intent intentCashBean = new Intent(getContext(), CashBeanActivity.class);
                startActivity(intentCashBean);
                break;
            // These three containers are bound as click targets, but their cases do nothing.
            case R.id.current_bean_ll:
                break;
            case R.id.team_contribution_ll:
                break;
            case R.id.beans_total_ll:
                break;
            // Each tab case highlights its own label, blacks out the other two, and builds a new
            // TeamListAdapter over that tab's array.
            case R.id.direct_teammate_tv:
                directTeammateTv.setTextColor(getContext().getResources().getColor(R.color.light_red));
                legalizeTeammateTv.setTextColor(getContext().getResources().getColor(R.color.black));
                myInvitationTv.setTextColor(getContext().getResources().getColor(R.color.black));
                teamListAdapter = new TeamListAdapter(getContext(), jsonArray);
                teamList.setAdapter(teamListAdapter);
                break;
            case R.id.legalize_teammate_tv:
                directTeammateTv.setTextColor(getContext().getResources().getColor(R.color.black));
                legalizeTeammateTv.setTextColor(getContext().getResources().getColor(R.color.light_red));
                myInvitationTv.setTextColor(getContext().getResources().getColor(R.color.black));
                teamListAdapter = new TeamListAdapter(getContext(), jsonArrayLegalize);
                teamList.setAdapter(teamListAdapter);
                break;
            case R.id.my_invitation_tv:
                directTeammateTv.setTextColor(getContext().getResources().getColor(R.color.black));
                legalizeTeammateTv.setTextColor(getContext().getResources().getColor(R.color.black));
                myInvitationTv.setTextColor(getContext().getResources().getColor(R.color.light_red));

                // This local array shadows the field jsonArray, so the stored direct list is not
                // changed. It holds one object {"m": myInvitor}; if myInvitor is still null,
                // org.json's put with a null value leaves the object empty.
                JSONArray jsonArray = new JSONArray();
                JSONObject one = null;
                try {
                    one = new JSONObject();
                    one.put("m", myInvitor);
                    jsonArray.put(one);
                    teamListAdapter = new TeamListAdapter(getContext(), jsonArray);
                    teamList.setAdapter(teamListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
    }
}
