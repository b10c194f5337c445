/*
 * Collects a real name and an Alipay account from the form, sends them with the stored uuid and a
 * fixed type of 5 to the edit-info endpoint, and reacts to the status code in the reply.
 * ButterKnife binds the views in onCreate, and a click on the confirm button reaches legalize
 * through onViewClicked. The ActivityController built in onCreate carries the request, so onCreate
 * must run before any click. On status 1 the returned setxm flag and score go to Preferences, to
 * the global JSON held by MyApp and to the file at Contras.FILE_PATH. The score is then posted as
 * a sticky EventBus event and the screen closes.
 */
package com.obs.answer.ola.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obs.answer.ola.MyApp;
import com.obs.answer.ola.R;
import com.obs.answer.ola.callback.Controller;
import com.obs.answer.ola.callback.IPostCallback;
import com.obs.answer.ola.callback.ISaveCallback;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.controller.ActivityController;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.Preferences;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LegalizeActivity extends BaseActivity {

    /**
     * Created in onCreate; legalize and saveInfo both call through it, so neither may run before
     * onCreate has finished.
     */
    private Controller mController;
    @BindView(R.id.really_name)                     //真实姓名
            EditText reallyName;
    @BindView(R.id.phone_number)                    //手机号
            EditText phoneNumber;
    @BindView(R.id.alipay_account)                  //支付宝账号
            EditText alipayAccount;
    @BindView(R.id.legalize_btn)                    //确认按钮
            Button legalizeBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legalize_layout);
        // Binding must follow setContentView because the view lookups need the inflated layout; it
        // also attaches the confirm button's click listener.
        ButterKnife.bind(this);
        mController=new ActivityController(this);
    }

    @OnClick(R.id.legalize_btn)
    public void onViewClicked() {
        legalize();
    }

    public void legalize(){
        // When no uuid has been stored, an empty string is sent in its place.
        String uuid = Preferences.get().getString("uuid", "");
        String realName=reallyName.getText().toString();
        String alipayname=alipayAccount.getText().toString();
        try {
            JSONObject json=new JSONObject();
            json.put("uuid",uuid);
            json.put("type",5);
            json.put("zfb",alipayname);
            json.put("name",realName);
            // The whole JSON object is passed through FileUtil.jsonXOR, and only the resulting
            // string is posted to Contras.EDIT_INFO_URL.
            String paramdes = FileUtil.jsonXOR(json);
            mController.requestObj(new IPostCallback(){

                @Override
                public void success(String result) {
                    //判断是否提交成功
                    try {
                        JSONObject object = new JSONObject(result);
                        // A reply without status reads as -1, which matches no case below, so the
                        // user sees no message; a missing score reads as 0 and a missing setxm as
                        // false.
                        int status = JsonUtil.get(object, "status", -1);
                        int score = JsonUtil.get(object, "score", 0);
                        boolean setxm = JsonUtil.getBoolean("setxm", false, object);

                        switch (status) {
                            case 1: {                       //提交成功
                                Toast.makeText(LegalizeActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                String uuid = Preferences.get().getString("uuid", "");

                                Preferences.get().putBoolean("setxm", setxm);

                                // The shared global JSON is changed in place and set back on
                                // MyApp, so code that reads MyApp afterwards sees the new setxm
                                // and score.
                                JSONObject globalJson = MyApp.getOne().getGlobalJson();
                                JsonUtil.setObj(globalJson, "setxm", setxm);
                                JsonUtil.setObj(globalJson, "score", score);
                                // The int score is widened for float storage; for example, a score
                                // of 30 is stored as 30.0.
                                Preferences.get().putFloat("score", score);
                                MyApp.getOne().setGlobalJson(globalJson);

                                // The same updated JSON is written as bytes to the file at
                                // Contras.FILE_PATH, so the copy on disk matches the one in
                                // memory.
                                FileUtil.saveFile(new File(Contras.FILE_PATH), globalJson.toString().getBytes());

                                // Posted as sticky, so a subscriber that registers after this
                                // screen has closed still receives the latest score.
                                EventBus.getDefault().postSticky(new Integer(score));
                                finish();
                                break;
                            }
                            case 2: {                       //认证失败，提交失败
                                Toast.makeText(LegalizeActivity.this, "认证失败，请重新提交", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            case 3: {                       //服务器异常，提交失败
                                Toast.makeText(LegalizeActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            case 4: {                       //服务器异常，提交失败
                                Toast.makeText(LegalizeActivity.this, "服务器异常，请重新提交", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed is only logged, and the user sees no
                        // message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(String msg) {
                    // Any failure reported through error shows the same text as status 4, whatever
                    // msg holds.
                    Toast.makeText(LegalizeActivity.this, "服务器异常，请重新提交", Toast.LENGTH_SHORT).show();
                }
            },Contras.EDIT_INFO_URL,paramdes);
        } catch (JSONException e) {
            // If building the JSON fails, the error is only logged and no request is sent.
            e.printStackTrace();
        }
    }
    public void saveInfo(String result) {
        mController.saveResult(result, new ISaveCallback() {
            @Override
            public void success() {

            }

            @Override
            public void fail() {

            }
        });
    }

}
