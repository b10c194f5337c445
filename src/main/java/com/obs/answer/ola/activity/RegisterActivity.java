/*
 * Logs a user in with a mobile number and password. The two values are first checked locally, then
 * sent as JSON through the Controller to LOGIN_URL. A reply that carries a uuid is saved as the
 * current user, and MainActivity then replaces this screen. Failed local checks and replies
 * without a uuid put their reason in passwordCheckText; a network error shows a toast instead. The
 * forget_psd link opens ResetPasswordActivity.
 */
package com.obs.answer.ola.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obs.answer.ola.R;
import com.obs.answer.ola.callback.Controller;
import com.obs.answer.ola.callback.IPostCallback;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.controller.ActivityController;
import com.obs.answer.ola.controller.DataTh;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.PasswordChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录 / 注册：新号码注册，已注册号码登录
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.register_img)
    ImageView registerImg;
    @BindView(R.id.password_check_text)
    TextView passwordCheckText;
    @BindView(R.id.forget_psd)
    TextView forgetPsd;

    /**
     * Set in onCreate, so login() must not run before onCreate has finished.
     */
    private Controller mController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        ButterKnife.bind(this);
        mController = new ActivityController(this);
    }

    @OnClick({R.id.register_img, R.id.forget_psd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_img:
                login();
                break;
            case R.id.forget_psd:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
        }
    }

    public void login() {
        String mobile = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        // The empty check runs first, so the format messages below are only shown for input that
        // is not empty.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            passwordCheckText.setText("手机号码和密码不能为空");
            return;
        }
        // The whole number must be "1" followed by ten digits; "1234" fails this check.
        if (!PasswordChecker.get().isNumLegal(mobile)) {
            passwordCheckText.setText("手机号码格式不正确");
            return;
        }
        // The password must be 6 to 16 letters or digits; "abc12" fails on length, while "abc123"
        // passes.
        if (!PasswordChecker.get().isPwdLegal(password)) {
            passwordCheckText.setText("密码为6-16位字母或数字");
            return;
        }
        // Clears any earlier error before the request is sent.
        passwordCheckText.setText("");
        try {
            JSONObject json = new JSONObject();
            json.put("mobile", mobile);
            json.put("password", password);
            // The body is FileUtil.jsonXOR of the JSON, not the plain JSON text.
            mController.requestObj(new IPostCallback() {
                @Override
                public void success(String result) {
                    LogUtil.e("登录：  " + result);
                    try {
                        JSONObject user = new JSONObject(result);
                        // A reply without a uuid is a refusal. Status 2 shows the wrong-password
                        // message; any other status, or a missing one (read as -1), shows the
                        // general failure message.
                        if (!user.has("uuid")) {
                            passwordCheckText.setText(JsonUtil.get(user, "status", -1) == 2 ? "密码错误" : "登录失败");
                            return;
                        }
                        // Stores the user in the global JSON and in Preferences before
                        // MainActivity starts, so its screens can read the new user.
                        DataTh.saveUser(user);
                        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                        // Finishing removes the login screen, so Back from MainActivity does not
                        // return to it.
                        finish();
                    } catch (JSONException e) {
                        // A reply that is not JSON is shown as it came, inside the failure
                        // message.
                        passwordCheckText.setText("登录失败（" + result + "）");
                    }
                }

                @Override
                public void error(String msg) {
                    Toast.makeText(RegisterActivity.this, "网络请求错误！", Toast.LENGTH_SHORT).show();
                }
            }, Contras.LOGIN_URL, FileUtil.jsonXOR(json));
        } catch (JSONException e) {
            // Reached only if building the JSON fails; in that case no request is sent.
            e.printStackTrace();
        }
    }
}
