/*
 * Home screen showing the user's nickname, gender, avatar and score, a flipping banner of
 * broadcasts from the server, and two buttons forwarded to an OnGoVideoListener. onCreate
 * registers with EventBus and builds the controller. onActivityCreated fills the profile from
 * MyApp's global JSON and requests the broadcasts, and onResume reloads the avatar and the stored
 * score. Sticky Float and Question events update the score text, and the Float event also
 * refreshes the profile. The broadcast response is first matched against error codes, which can
 * send the user back to RegisterActivity, and a non-empty data array is then shown in the flipper.
 */
package com.obs.answer.ola.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.obs.answer.ola.activity.BeginnerGuideActivity;
import com.obs.answer.ola.activity.RegisterActivity;
import com.obs.answer.ola.adapter.FlipperAdapter;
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
import com.obs.answer.ola.view.CircleImageView;
import com.obs.answer.ola.view.ViewsFlipper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    @BindView(R.id.avatar_img)
    CircleImageView avatarImg;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.gender_img)
    ImageView genderImg;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.beans_img)
    ImageView beansImg;
    @BindView(R.id.beans_tv)
    TextView beansTv;
    @BindView(R.id.beginner_guide)
    LinearLayout beginnerGuide;
    Unbinder unbinder;
    @BindView(R.id.flipper_banner)
    ViewsFlipper flipperBanner;
    @BindView(R.id.go_to_answer)
    Button goToAnswer;
    @BindView(R.id.go_to_video)
    Button goToVideo;
    FlipperAdapter flipperAdapter;

    private Controller mController;
    /**
     * Broadcast list; it is replaced on each successful response and handed to a new
     * FlipperAdapter.
     */
    private JSONArray jsonArray = new JSONArray();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy rather than onDestroyView, so events keep arriving
        // while the views are unbound and the handlers must check beansTv.
        EventBus.getDefault().register(this);
        // Created in onCreate so it exists before initBroad runs in onActivityCreated.
        mController = new ActivityController(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
        initBroad();

    }

    public void initFlipper() {
        flipperAdapter = new FlipperAdapter(jsonArray);
        flipperBanner.setAdapter(flipperAdapter);
        flipperBanner.setOrientation(1);
        // Started only after the adapter is set, so the flipper has items to cycle.
        flipperBanner.startFlipping();
    }

    public void initData() {
        try {
            JSONObject dataObj = MyApp.getOne().getGlobalJson();

            // A null global JSON leaves the layout's default nickname and gender untouched.
            if (dataObj != null) {
                LogUtil.e("修改信息文本：  " + dataObj);
                // A missing "sexs" defaults to 1 and shows male; any value other than 1 shows
                // female.
                int sex = JsonUtil.get(dataObj, "sexs", 1);
                String mNickName = JsonUtil.get(dataObj, "ncname", "");
                nickname.setText(mNickName);
                if (sex == 1) {
                    genderImg.setBackground(getActivity().getResources().getDrawable(R.mipmap.ic_male));
                    genderTv.setText("男");

                } else {
                    genderImg.setBackground(getActivity().getResources().getDrawable(R.mipmap.ic_female));
                    genderTv.setText("女");
                }
            }


        } catch (Exception e) {

        }
    }

    /**
     * Host callback for the answer and video buttons; if none is set, those clicks do nothing.
     */
    public interface OnGoVideoListener {
        void goVideo();

        void goAnswer();
    }

    private OnGoVideoListener onGoVideoListener;

    public void setOnGoVideoListener(OnGoVideoListener onGoVideoListener) {
        this.onGoVideoListener = onGoVideoListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler for three views, told apart by view id.
     */
    @OnClick({R.id.beginner_guide, R.id.go_to_answer, R.id.go_to_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.beginner_guide:
                startActivity(new Intent(getContext(), BeginnerGuideActivity.class));
                break;
            case R.id.go_to_answer:
                if (onGoVideoListener != null) {
                    onGoVideoListener.goAnswer();
                }
                break;
            case R.id.go_to_video:
                if (onGoVideoListener != null) {
                    onGoVideoListener.goVideo();
                }
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void editUpdate(Float score) {
        LogUtil.e("eventbus  editUpdate :  " + score);
        if (beansTv == null) { // delivered on register, before the views are bound: onResume shows the score
            return;
        }
        // String.valueOf of the Float gives text such as "12.0" for 12f; initData then refreshes
        // nickname and gender from the global JSON.
        String scoNew = String.valueOf(score);
        beansTv.setText(scoNew);
        initData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scoreUpdate(Question question) {
        LogUtil.e("eventbus  :  " + question.getScore());
        // Same guard as editUpdate, since a sticky Question can be delivered before the views are
        // bound.
        if (beansTv == null) {
            return;
        }
        beansTv.setText(question.getScore() + "");
    }

    @Override
    public void onResume() {
        super.onResume();


        ImageUtil.readBitmap(avatarImg, getContext());
        // Each resume overwrites the score text with the stored "score" preference, defaulting to
        // 0 and shown as "0.0", so a value set earlier by an event is replaced by the stored one.
        float score = Preferences.get().getFloat("score", 0);
        beansTv.setText(score + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initBroad() {
        try {
            String uuid = Preferences.get().getString("uuid", "");
            JSONObject data = new JSONObject();
            data.put("uuid", uuid);
            String entryData = FileUtil.jsonXOR(data);
            mController.requestObj(new IPostCallback() {
                @Override
                public void success(String data) {

                    try {
                        LogUtil.e("广播数据：  " + data);
                        // The whole raw response is passed in; relogin reacts only when the body
                        // is exactly one of the codes "1001" to "1004".
                        relogin(data);
                        JSONObject obj = new JSONObject(data);
                        jsonArray = JsonUtil.getJsonArray("data", obj);
                        if (jsonArray.length() > 0 && flipperBanner != null) { // no view once the screen is closed
                            initFlipper();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failure is ignored, so the banner simply stays unset.
                @Override
                public void error(String data) {

                }

            }, Contras.BROADS_URL, entryData);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A Java String switch compares with equals, so only exact code strings match and any other
     * text falls through silently.
     */
    public void relogin(String errorCode) {
        switch (errorCode) {
            case "1001":
                Toast.makeText(getContext(), "登录失败，手机号码和密码为空", Toast.LENGTH_SHORT).show();
                break;
            case "1002":
                Toast.makeText(getContext(), "请求繁忙 请稍后重新请求", Toast.LENGTH_SHORT).show();
                break;
            case "1003":
                Toast.makeText(getContext(), "未登陆请重新登录", Toast.LENGTH_SHORT).show();
                // Codes 1003 and 1004 log the user out; 1001 and 1002 only show a toast.
                login();
                break;
            case "1004":
                Toast.makeText(getContext(), "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
                login();
                break;
        }
    }

    private void login() {

        for (Activity act : MyApp.getOne().getActivities()) {//关闭除MainActivity外的所有Activity
            if (!(act.getClass().getSimpleName()).equals("MainActivity")) {
                act.finish();
            }

        }
        // Clearing uuid means later requests send an empty uuid until a new one is stored.
        Preferences.get().putString("uuid", "");
        Intent registerIntent = new Intent(getContext(), RegisterActivity.class);
        startActivity(registerIntent);
        // The host activity is finished after RegisterActivity is started, so the user lands on
        // registration instead of returning here.
        getActivity().finish();
    }

}
