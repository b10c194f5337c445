/*
 * Shows a task page with a seven-day sign-in streak, three profile tasks, a review task and an
 * optional rewarded-video task, and carries out sign-in against a server. When the activity is
 * created it builds the seven-image streak list, copies per-day and per-task rewards from the
 * app-wide JSON held by MyApp, and paints the streak; initView depends on what initList and
 * initData set up, so they must run first. onResume re-reads preference flags to set the task
 * buttons. A sign-in click sends an encoded uuid request whose reply arrives in success or error;
 * success updates the button, streak, score preference, app-wide JSON and saved file, and posts
 * the score on EventBus. Rewarded videos add their reward to the stored score and post it the same
 * way.
 */
package com.obs.answer.ola.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obs.answer.ola.MyApp;
import com.obs.answer.ola.R;
import com.obs.answer.ola.activity.AppReviewsActivity;
import com.obs.answer.ola.activity.EditInformationActivity;
import com.obs.answer.ola.ads.RewardVedioUtil;
import com.obs.answer.ola.callback.Controller;
import com.obs.answer.ola.callback.IPostCallback;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.controller.ActivityController;
import com.obs.answer.ola.entity.Question;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.NetUtil;
import com.obs.answer.ola.utils.Preferences;
import com.obs.answer.ola.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务界面
 */
public class TaskFragment extends Fragment implements IPostCallback {
    /**
     * Labels for the rewards of streak days one to seven, filled from the beans list in initView.
     */
    @BindView(R.id.sign_in_beans_1)
    TextView signInBeans1;
    @BindView(R.id.sign_in_beans_2)
    TextView signInBeans2;
    @BindView(R.id.sign_in_beans_3)
    TextView signInBeans3;
    @BindView(R.id.sign_in_beans_4)
    TextView signInBeans4;
    @BindView(R.id.sign_in_beans_5)
    TextView signInBeans5;
    @BindView(R.id.sign_in_beans_6)
    TextView signInBeans6;
    @BindView(R.id.sign_in_beans_7)
    TextView signInBeans7;
    /**
     * Reward labels for the three profile tasks; initData writes them as "+N" from csny_score,
     * xb_score and nc_score in that order.
     */
    @BindView(R.id.rookie_mission_beans_1)
    TextView rookieMissionBeans1;
    @BindView(R.id.rookie_mission_beans_2)
    TextView rookieMissionBeans2;
    @BindView(R.id.rookie_mission_beans_3)
    TextView rookieMissionBeans3;
    /**
     * Reward labels for the review task (pl_score) and the video task (vv_score).
     */
    @BindView(R.id.growth_task_beans)
    TextView growthTaskBeans;
    @BindView(R.id.video_task_beans)
    TextView videoTaskBeans;
    @BindView(R.id.growth_task_tv)
    TextView growthTaskTv;
    @BindView(R.id.video_task_tv)
    TextView videoTaskTv;
    /**
     * Streak day images one to seven; initList adds them to beanViews in order, so index i is day
     * i+1.
     */
    @BindView(R.id.sign_in_img_1)
    ImageView signInImg1;
    @BindView(R.id.sign_in_img_2)
    ImageView signInImg2;
    @BindView(R.id.sign_in_img_3)
    ImageView signInImg3;
    @BindView(R.id.sign_in_img_4)
    ImageView signInImg4;
    @BindView(R.id.sign_in_img_5)
    ImageView signInImg5;
    @BindView(R.id.sign_in_img_6)
    ImageView signInImg6;
    @BindView(R.id.sign_in_img_7)
    ImageView signInImg7;
    @BindView(R.id.rookie_mission_tv_1)
    TextView rookieMissionTv1;
    @BindView(R.id.rookie_mission_tv_2)
    TextView rookieMissionTv2;
    @BindView(R.id.rookie_mission_tv_3)
    TextView rookieMissionTv3;
    @BindView(R.id.growth_task_btn)
    Button growthTaskBtn;
    @BindView(R.id.video_task_btn)
    Button videoTaskBtn;
    /**
     * Profile task buttons; initTask disables each one whose preference flag is set, and a click
     * on any of them opens the profile editor.
     */
    @BindView(R.id.rookie_mission_btn_1)
    Button rookieMissionBtn1;
    @BindView(R.id.rookie_mission_btn_2)
    Button rookieMissionBtn2;
    @BindView(R.id.rookie_mission_btn_3)
    Button rookieMissionBtn3;
    @BindView(R.id.sign_in)
    TextView signIn;
    @BindView(R.id.sign_in_btn)
    Button signInBtn;
    /**
     * Sends the sign-in request; created in onActivityCreated and used only by the sign-in click.
     */
    private Controller mController;
    Unbinder unbinder;
    /**
     * Holds the "signs" object taken from the app-wide JSON in initData; initView reads the streak
     * count and today flag from it, so before initData succeeds it reads only the defaults.
     */
    JSONObject jsonObject = new JSONObject();
    List<View> beanViews = new ArrayList<>();
    /**
     * Per-day rewards d1 to d7; initData clears it and adds all seven in one run, so it is either
     * empty or holds seven entries.
     */
    List<Integer> beans = new ArrayList<Integer>();
    @BindView(R.id.sign_in_ll_1)
    LinearLayout signInLl1;
    @BindView(R.id.sign_in_ll_2)
    LinearLayout signInLl2;
    @BindView(R.id.sign_in_ll_3)
    LinearLayout signInLl3;
    @BindView(R.id.sign_in_ll_4)
    LinearLayout signInLl4;
    @BindView(R.id.sign_in_ll_5)
    LinearLayout signInLl5;
    @BindView(R.id.sign_in_ll_6)
    LinearLayout signInLl6;
    @BindView(R.id.sign_in_ll_7)
    LinearLayout signInLl7;
    /**
     * Row of the video task, made visible only when the ad flag is on.
     */
    @BindView(R.id.watch_video_ll)
    LinearLayout watchVideoLl;
    /**
     * Copy of the "adstatus" preference read in onCreateView; when true, a sign-in click also
     * starts a rewarded video.
     */
    boolean isOpen;
    String result;
    /**
     * Streak days shown as done, set by initView; sign_in uses it as the zero-based index of
     * today's image, and success falls back to it when the reply has no day count.
     */
    int sign_day = 0;
    /**
     * Rewarded-video helper created in onActivityCreated; rewardVideo does nothing while it is
     * null.
     */
    RewardVedioUtil rewrd = null;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.task_page_layout, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Read once per view creation, so a change to the ad flag shows only after the view is
        // rebuilt.
        isOpen = Preferences.get().getBoolean("adstatus", false);
        // Only the visible case is set; when the flag is off the row keeps the visibility given in
        // the layout.
        if (isOpen) {
            watchVideoLl.setVisibility(View.VISIBLE);
        }
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the task buttons reflect the preference flags as they are at
        // that moment.
        initTask();
    }

    public void initList() {
        // views from an earlier, destroyed view hierarchy must not stay in the list
        beanViews.clear();
        beanViews.add(signInImg1);
        beanViews.add(signInImg2);
        beanViews.add(signInImg3);
        beanViews.add(signInImg4);
        beanViews.add(signInImg5);
        beanViews.add(signInImg6);
        beanViews.add(signInImg7);
        for (int i = 0; i < beanViews.size(); i++) {
            // Every image starts as not signed; initView then marks the done days.
            beanViews.get(i).setBackground(getResources().getDrawable(R.mipmap.ic_sign_in_before));
        }
    }

    public void initData() {
        try {
            // When the app-wide JSON is null nothing changes, and any exception, such as a missing
            // "signs" object, ends the method silently with beans and the field left as before.
            JSONObject json = MyApp.getOne().getGlobalJson();
            if (json != null) {
                // The button state comes from the local "today_ins" preference, not from the
                // server JSON.
                if (Preferences.get().getBoolean("today_ins", false) == false) {
                    signInBtn.setText("签到");
                    signInBtn.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_nochecked));
                    signInBtn.setEnabled(true);
                } else {
                    signInBtn.setText("已签到");
                    signInBtn.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_checked));
                    signInBtn.setEnabled(false);
                }

                jsonObject = json.getJSONObject("signs");
                int day1 = JsonUtil.getInt("d1", 0, jsonObject);
                int day2 = JsonUtil.getInt("d2", 0, jsonObject);
                int day3 = JsonUtil.getInt("d3", 0, jsonObject);
                int day4 = JsonUtil.getInt("d4", 0, jsonObject);
                int day5 = JsonUtil.getInt("d5", 0, jsonObject);
                int day6 = JsonUtil.getInt("d6", 0, jsonObject);
                int day7 = JsonUtil.getInt("d7", 0, jsonObject);
                // Cleared first so repeated calls keep exactly seven entries.
                beans.clear();
                beans.add(day1);
                beans.add(day2);
                beans.add(day3);
                beans.add(day4);
                beans.add(day5);
                beans.add(day6);
                beans.add(day7);
                int vv_score = JsonUtil.getInt("vv_score", 0, json);
                int pl_score = JsonUtil.getInt("pl_score", 0, json);
                int xb_score = JsonUtil.getInt("xb_score", 0, json);
                int csny_score = JsonUtil.getInt("csny_score", 0, json);
                int nc_score = JsonUtil.getInt("nc_score", 0, json);
                rookieMissionBeans1.setText("+" + csny_score);
                rookieMissionBeans2.setText("+" + xb_score);
                rookieMissionBeans3.setText("+" + nc_score);
                growthTaskBeans.setText("+" + pl_score);
                videoTaskBeans.setText("+" + vv_score);
            }
        } catch (Exception e) {
        }
    }

    public void initTask() {

        try {
            // A set flag means the task is done: its button is disabled and shown as finished,
            // otherwise it is enabled.
            boolean csny = Preferences.get().getBoolean("setcsny", false);
            boolean nc = Preferences.get().getBoolean("setnc", false);
            boolean pl = Preferences.get().getBoolean("setpl", false);
            boolean xb = Preferences.get().getBoolean("setxb", false);
            boolean xm = Preferences.get().getBoolean("setxm", false);
            if (csny) {
                rookieMissionBtn1.setEnabled(false);
                rookieMissionBtn1.setText("已完成");
                rookieMissionBtn1.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_checked));
            } else {
                rookieMissionBtn1.setEnabled(true);
                rookieMissionBtn1.setText("未完成");
                rookieMissionBtn1.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_nochecked));
            }
            if (xb) {
                rookieMissionBtn2.setEnabled(false);
                rookieMissionBtn2.setText("已完成");
                rookieMissionBtn2.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_checked));
            } else {
                rookieMissionBtn2.setEnabled(true);
                rookieMissionBtn2.setText("未完成");
                rookieMissionBtn2.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_nochecked));

            }
            if (nc) {
                rookieMissionBtn3.setEnabled(false);
                rookieMissionBtn3.setText("已完成");
                rookieMissionBtn3.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_checked));

            } else {
                rookieMissionBtn3.setEnabled(true);
                rookieMissionBtn3.setText("未完成");
                rookieMissionBtn3.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_nochecked));

            }
            // The review task follows the same rule with the pl flag; the video button is not
            // touched here.
            if (pl) {
                growthTaskBtn.setEnabled(false);
                growthTaskBtn.setText("已完成");
                growthTaskBtn.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_checked));

            } else {
                growthTaskBtn.setEnabled(true);
                growthTaskBtn.setText("未完成");
                growthTaskBtn.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_nochecked));

            }
        } catch (Exception e) {
        }

    }

    public void initView() {
        // The count is read under "nign_days", the same key success writes.
        sign_day = JsonUtil.getInt("nign_days", 0, jsonObject);
        boolean clears = JsonUtil.getBoolean("today_ins", false, jsonObject);
        // A full week not extended today starts a new cycle: with nign_days 7 and today_ins false,
        // sign_day becomes 0 and all seven images stay unsigned; with today_ins true the completed
        // week stays shown.
        if (sign_day >= 7 && !clears) {
            sign_day = 0;
        }
        // beans is empty only when initData found no data, so the labels keep their layout text.
        if (!beans.isEmpty()) {
            signInBeans1.setText(String.valueOf(beans.get(0)));
            signInBeans2.setText(String.valueOf(beans.get(1)));
            signInBeans3.setText(String.valueOf(beans.get(2)));
            signInBeans4.setText(String.valueOf(beans.get(3)));
            signInBeans5.setText(String.valueOf(beans.get(4)));
            signInBeans6.setText(String.valueOf(beans.get(5)));
            signInBeans7.setText(String.valueOf(beans.get(6)));
        }
        // Marks the first sign_day images; with sign_day 3, indexes 0 to 2 become signed.
        for (int i = 1; i <= sign_day; i++) {
            beanViews.get(i - 1).setBackground(getResources().getDrawable(R.mipmap.ic_sign_in_after));
        }
        String string = "已经连续签到" + sign_day + "/7天";
        SpannableString spanString = new SpannableString(string);
        // The prefix 已经连续签到 is six characters, so span 6 to 9 colours the count part red when it
        // is one digit, e.g. "3/7" for sign_day 3.
        spanString.setSpan(new ForegroundColorSpan(Color.RED), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signIn.setText(spanString);
    }

    public void sign_in() {
        // Guarded by the local preference, so a second call on the same day changes nothing.
        if (Preferences.get().getBoolean("today_ins", false) == false) {
            try {
                signInBtn.setText("已签到");
                signInBtn.setBackground(getResources().getDrawable(R.drawable.sign_in_btn_checked));
                signInBtn.setEnabled(false);
                // The day is recorded before the image update, so an exception in the later steps
                // still leaves today marked as signed.
                Preferences.get().putBoolean("today_ins", true);
                String now = TimeUtil.getNow();
                Preferences.get().putString("today_date", now);
                // sign_day counts days already done, so it is the zero-based index of today's
                // image: with 2 done, index 2 (day three) is marked and the text reads 3/7; the
                // field itself is not increased.
                beanViews.get(sign_day).setBackground(getResources().getDrawable(R.mipmap.ic_sign_in_after));
                String string = "已经连续签到" + (sign_day + 1) + "/7天";
                SpannableString spanString = new SpannableString(string);
                spanString.setSpan(new ForegroundColorSpan(Color.RED), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                signIn.setText(spanString);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound views must not be used
        // after this.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.e("onActivityCreate");
        mController = new ActivityController(getActivity());
        rewrd = new RewardVedioUtil();
        rewrd.init(getActivity());
        // Order matters: initView reads the image list from initList and the signs object and
        // rewards from initData.
        initList();
        initData();
        initView();
    }

    @OnClick({R.id.rookie_mission_btn_1, R.id.rookie_mission_btn_2, R.id.growth_task_btn, R.id.video_task_btn,
            R.id.sign_in_btn, R.id.rookie_mission_btn_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rookie_mission_btn_1:
            case R.id.rookie_mission_btn_2:
            case R.id.rookie_mission_btn_3: //完善资料
            {
                // All three profile tasks open the same edit screen.
                Intent intent = new Intent(getContext(), EditInformationActivity.class);
                getContext().startActivity(intent);
                break;
            }
            case R.id.growth_task_btn: //去评论
            {
                startActivity(new Intent(getContext(), AppReviewsActivity.class));
                break;
            }
            case R.id.sign_in_btn: //签到
            {
                try {
                    // The request body is {"uuid": ...} passed through FileUtil.jsonXOR; with no
                    // stored uuid an empty string is sent.
                    String uuid = Preferences.get().getString("uuid", "");
                    JSONObject json = new JSONObject();
                    json.put("uuid", uuid);
                    String params = FileUtil.jsonXOR(json);
                    // Without a network connection no request is sent and no message shown; the
                    // sign-in state changes only in success, after the server replies.
                    if (NetUtil.networkConnected(getContext())) {
                        mController.requestObj(this, Contras.SIGN_IN_URL, params);
                    }
                    // The video starts whether or not the request was sent; the sign-in click
                    // passes "1" where the video task passes "2".
                    if (isOpen) {
                        rewardVideo("1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.video_task_btn: //看视频
            {
                rewardVideo("2");
                break;
            }
        }
    }

    public void rewardVideo(String position) {
        if (rewrd != null) {
            rewrd.loadAd(position);
            rewrd.setOnRewardListener(new RewardVedioUtil.OnRewardListener() {
                @Override
                public void reward(int rewards) {
                    // Adds the reward to the stored score, defaulting to 0: with a score of 12 and
                    // a reward of 5 the new score is 17, then written to the JSON, MyApp, the
                    // preference and the event.
                    JSONObject js = MyApp.getOne().getGlobalJson();
                    float value = rewards + JsonUtil.getFloat(js, "score", 0);// 原有积分+广告积分
                    JsonUtil.setObj(js, "score", value);// 存储积分json
                    MyApp.getOne().setGlobalJson(js);// 存储在全局变量
                    Preferences.get().putFloat("score", value);// 存储在本地

                    Question ques = new Question();
                    ques.setScore(value);
                    // Posted sticky, so a subscriber registered later still receives the latest
                    // score.
                    EventBus.getDefault().postSticky(ques);
                }
            });
        }
    }

    @Override
    public void success(String result) {
        try {
            // sign_in runs before parsing, so the button and streak change even if the reply is
            // not valid JSON and the rest is skipped.
            sign_in();
            JSONObject json = new JSONObject(result);
            // The reply's score replaces the stored score rather than adding to it; a missing
            // value gives 0.
            float score = JsonUtil.getFloat(json, "score", 0);
            Preferences.get().putFloat("score", score);// 存储在本地
            EventBus.getDefault().postSticky(new Float(score));
            //「签到+积分」和整体JSON数据更新
            JSONObject jsonObject = MyApp.getOne().getGlobalJson();
            // With no app-wide JSON the score is still saved and posted, but the file is not
            // written.
            if (jsonObject == null) {
                return;
            }
            JSONObject sign = jsonObject.getJSONObject("signs");
            // The day count comes from the reply, falling back to sign_day: a reply without
            // nign_days and sign_day 2 stores 3.
            int days = JsonUtil.get(json, "nign_days", sign_day);
            sign.put("today_ins", true);
            sign.put("nign_days", days + 1);// 签到天数+1
            JsonUtil.setObj(jsonObject, "signs", sign);
            JsonUtil.setObj(jsonObject, "score", score);// 存储积分json
            MyApp.getOne().setGlobalJson(jsonObject);// 存储在全局变量
            // Writes the whole app-wide JSON to Contras.FILE_PATH so the streak and score persist
            // on disk as well as in memory.
            FileUtil.saveFile(new File(Contras.FILE_PATH),
                    jsonObject.toString().getBytes());// 更新文件
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(String result) {
        // Any error reply shows a short failure toast; the button and streak are left unchanged.
        Toast.makeText(getContext(), "签到失败！", Toast.LENGTH_SHORT).show();
    }


}
