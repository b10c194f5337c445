/*
 * Bean cash-out screen. On create it posts the stored uuid to Contras.RATE_URL and fills in the
 * current score, the rate and a status from the reply. Each amount button calls cashMoney, which
 * sends a request to Contras.CASH_URL only while status is 0. Every other case, and every reply,
 * is shown in a LoadDialog that dims the window. A status 3 reply pushes the new rate and score
 * into MyApp's global JSON, Preferences, the screen and a sticky Float EventBus event.
 */
package com.obs.answer.ola.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obs.answer.ola.MyApp;
import com.obs.answer.ola.R;
import com.obs.answer.ola.callback.Controller;
import com.obs.answer.ola.callback.IPostCallback;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.controller.ActivityController;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.Preferences;
import com.obs.answer.ola.widget.LoadDialog;
import com.obs.answer.ola.widget.RuleDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CashBeanActivity extends BaseActivity {

    @BindView(R.id.current_bean)
    TextView currentBean; // 当前积分
    @BindView(R.id.rate_bean)
    TextView rateBean; // 当前汇率
    @BindView(R.id.cash_btn_1)
    Button cashBtn1;
    @BindView(R.id.cash_btn_3)
    Button cashBtn3;
    @BindView(R.id.cash_btn_5)
    Button cashBtn5;
    @BindView(R.id.cash_btn_10)
    Button cashBtn10;

    @BindView(R.id.cash_rule)
    TextView cashRule; // 提现规则

    /**
     * Stays -1 until the rate reply arrives, so taps before then show the error dialog; cashResult
     * never changes it.
     */
    private int status = -1;

    private Controller mController;

    String uuid;
    /**
     * 0 until loaded; shown as "hl/1", so a rate of 100 reads "100/1".
     */
    int hl; // 汇率
    float score; // 积分

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_bean_layout);
        ButterKnife.bind(this);
        mController = new ActivityController(this);
        uuid = Preferences.get().getString("uuid", "");
        getHl();
    }

    /**
     * 更新界面数据
     */
    public void initData(String resultData) {
        try {
            JSONObject json = new JSONObject(resultData);
            // Missing fields fall back to score 0.0, rate 0 and status -1.
            score = JsonUtil.getFloat(json, "score", 0.0F);
            hl = JsonUtil.get(json, "hl", 0);
            status = JsonUtil.get(json, "status", -1);
            currentBean.setText(score+"");
            rateBean.setText(hl+"/1");
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * 获取当前糖豆汇率
     */
    public void getHl() {
        try {
            JSONObject json = new JSONObject();
            json.put("uuid", uuid);
            // Only the uuid is sent. Any exception while building the request is swallowed, which
            // leaves status at -1.
            String postData = FileUtil.jsonXOR(json);

            mController.requestObj(new IPostCallback() {
                @Override
                public void success(String s) {
                    LogUtil.e("汇率请求结果：" + s);
                    initData(s);
                }

                @Override
                public void error(String e) {
                    LogUtil.e("汇率请求错误：" + e);
                }
            }, Contras.RATE_URL, postData);
        }catch (Exception e){

        }

    }

    /**
     * 提现糖豆兑换金额
     */
    public void cashMoney(int money) {
        // Status values other than 0, 1 and -1 do nothing.
        switch (status) {
            case 0: // 可以提交
                // 发送提交数据
                requestCash(money);
                break;
            case 1: // 存在未完成的订单
                showLoadDialog("很抱歉，您当前存在未完成的订单,暂时无法兑换糖豆。");
                break;
            case -1: // 出现错误
                showLoadDialog("很抱歉，出现未知错误，暂时无法兑换糖豆，请您稍后再试。");
                break;
        }
    }


    /**
     * 请求提现
     */
    public void requestCash(int money) {
        try{
            // Beans asked = money times the current rate, so 5 with hl 100 sends dh_score 500;
            // with hl still 0 it sends 0.
            int tx_score = money*hl;
            JSONObject json = new JSONObject();
            json.put("uuid", uuid);
            json.put("dh_score", tx_score);
            String postData = FileUtil.jsonXOR(json);
            mController.requestObj(new IPostCallback() {
                @Override
                public void success(String s) {
                    cashResult(s);
                }

                @Override
                public void error(String e) {
                    LogUtil.e("兑换返回错误：" + e);
                }
            }, Contras.CASH_URL, postData);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 处理状态码
     */
    public void cashResult(String s) {
        try{
            int statusCode = -1;
            int dhrmb = 0;
            LogUtil.e("提现结果："+s);
            JSONObject json = new JSONObject(s);
            statusCode = JsonUtil.get(json, "status", -1);
            // Score and hl are overwritten from every reply, whatever its status, and become -1
            // when missing; the next requestCash multiplies by this hl.
            score = JsonUtil.get(json, "score", -1);
            hl = JsonUtil.get(json, "hl", -1);
            dhrmb = JsonUtil.get(json, "dhrmb", 0);
            String message;
            // Any status outside 1 to 4 and -1 shows nothing.
            switch (statusCode) {
                case 1:
                    // 积分为0
                    message = "很抱歉，您目前的糖豆余额为0，无法提现，赶紧去做任务赚糖豆吧！";
                    showLoadDialog(message);
                    break;
                case 2:
                    // 积分余额不足
                    message = "很抱歉，您目前的糖豆余额不足，无法提现，赶紧去做任务赚糖豆吧！";
                    showLoadDialog(message);
                    break;
                case 3:
                    // 发送兑换指令成功
                    // 本地存储汇率、积分
                    JSONObject json1 = MyApp.getOne().getGlobalJson();
                    // The shared global JSON is edited in place and set again, so later readers
                    // see the new rate and score.
                    json1.put("hl", hl);
                    json1.put("score", score);
                    Preferences.get().putFloat("score", score);
                    MyApp.getOne().setGlobalJson(json1);
                    // Sticky, so screens that subscribe later still get the latest score as a
                    // Float.
                    EventBus.getDefault().postSticky(new Float(score));

                    // 更新界面
                    currentBean.setText(score+"");
                    rateBean.setText(hl+"/1");

                    // dhrmb is 0 when the reply omits it.
                    message = "恭喜您兑换糖豆成功，本次兑换金额" + dhrmb + "元，我们稍后将会将金额转到您的支付宝中，请注意查收！";

                    showLoadDialog(message);
                    break;
                case 4:
                    // 兑换失败
                    message = "很抱歉，您兑换糖豆失败，请确认您是否完成实名认证。";
                    showLoadDialog(message);
                    break;
                case -1:
                    // 发生未知错误
                    message = "很抱歉，出现未知错误，暂时无法兑换糖豆，请您稍后再试。";
                    showLoadDialog(message);
                    break;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void showLoadDialog(String message) {
        LoadDialog dialog = new LoadDialog(this);
        dialog.setMessage(message);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing brings window alpha back to 1; FLAG_DIM_BEHIND stays set.
                WindowManager.LayoutParams params =getWindow().getAttributes();
                params.alpha=1f;
                getWindow().setAttributes(params);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        dialog.show();
        // Alpha drops to 0.2 after show, so the screen stays faded behind the dialog until it is
        // dismissed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha=0.2f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Each amount button passes a fixed money value of 1, 3, 5 or 10; the rule text opens
     * RuleDialog.
     */
    @OnClick({R.id.cash_btn_1, R.id.cash_btn_3, R.id.cash_btn_5, R.id.cash_btn_10, R.id.cash_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cash_btn_1:
                cashMoney(1);
                break;
            case R.id.cash_btn_3:
                cashMoney(3);
                break;
            case R.id.cash_btn_5:
                cashMoney(5);
                break;
            case R.id.cash_btn_10:
                cashMoney(10);
                break;
            case R.id.cash_rule:
                showDialog();
                break;
        }
    }
    // 显示规则弹窗
    public void showDialog() {
        RuleDialog ruleDialog = new RuleDialog(this);
        ruleDialog.show();
    }
}
