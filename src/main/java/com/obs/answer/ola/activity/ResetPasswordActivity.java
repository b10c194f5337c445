/*
 * Lets a user reset a password by phone number: request an SMS verification code, then submit the
 * number, the code and a new password. Each request builds a JSON body, encodes it with
 * FileUtil.jsonXOR and sends it through the ActivityController to a Contras URL. Each reply is
 * parsed for an integer status that picks a toast. A successful code request starts a one-second
 * countdown on the obtain button, driven by the shared handler and runnable, which onDestroy
 * cancels. A successful reset closes the screen.
 */
package com.obs.answer.ola.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.PasswordChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.mobie_number)
    EditText mobieNumber;
    @BindView(R.id.verify_code)
    EditText verifyCode;
    @BindView(R.id.obtain_verify_code)
    TextView obtainVerifyCode;
    @BindView(R.id.new_pwd)
    EditText newPwd;
    @BindView(R.id.reset_pwd_btn)
    Button resetPwdBtn;

    private Controller mController;
    /**
     * Created on the thread that builds the activity, so the countdown runnable it posts runs on
     * the main thread and may touch views.
     */
    Handler handler=new Handler();
    /**
     * Seconds left in the countdown. The runnable decrements it before showing it and sets it back
     * to 60 when it reaches zero, ready for the next request.
     */
    int secondVerity=60;
    private boolean isObtain=false;

    /**设置按钮状态*/
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick counts down by one: starting from 60, the button reads 59s after the first
            // second. On the tick that reaches 0 the original text and enabled state come back and
            // no further tick is posted, which ends the loop.
            secondVerity--;
            if (secondVerity<=0){
                secondVerity=60;
                obtainVerifyCode.setText("获取验证码");
                obtainVerifyCode.setEnabled(true);
            }else {
                obtainVerifyCode.setText(secondVerity+"s");
                obtainVerifyCode.setEnabled(false);
                // Reposts itself only while time remains. This self-posting chain is what
                // onDestroy and a new successful request cancel.
                handler.postDelayed(runnable,1000);
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_layout);
        // Binding has to follow setContentView so the annotated views exist when they are looked
        // up.
        ButterKnife.bind(this);
        mController=new ActivityController(this);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @OnClick({R.id.obtain_verify_code, R.id.reset_pwd_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.obtain_verify_code:
                obtainVerfy();
                break;
            case R.id.reset_pwd_btn:
                submit();
                break;
        }
    }


    /**
     * 获取验证码操作
     * */
    public void obtainVerfy(){
        // An empty number stops here with a toast. A non-empty one must still pass
        // PasswordChecker.isNumLegal before any request is sent.
        String number=mobieNumber.getText().toString();
        if (TextUtils.isEmpty(number)){
            Toast.makeText(ResetPasswordActivity.this,"请填写手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isChecked=PasswordChecker.get().isNumLegal(number);
        try{
            if (isChecked){
                JSONObject jsonBody=new JSONObject();
                jsonBody.put("mobile",number);
                // The body is encoded with jsonXOR before sending, the same way the reset request
                // encodes its body.
                String encodedStr= FileUtil.jsonXOR(jsonBody);
                mController.requestObj(new IPostCallback() {
                    @Override
                    public void success(String result) {
                        try{
                            JSONObject jsonObject=new JSONObject(result);
                            LogUtil.e("验证码： "+jsonObject);
                            // A missing status falls back to -1 and gets the same unknown-error
                            // toast. Any status other than -1, 0 or 1 shows nothing.
                            int status=JsonUtil.get(jsonObject,"status",-1);
                            switch (status){
                                case -1:
                                    Toast.makeText(ResetPasswordActivity.this,"未知错误",Toast.LENGTH_SHORT).show();
                                    break;
                                case 0:
                                    // Status 0 means the code was sent. The button shows the
                                    // current count (60s on a fresh start) and is disabled until
                                    // the countdown ends.
                                    obtainVerifyCode.setText(secondVerity+"s");
                                    obtainVerifyCode.setEnabled(false);
                                    // Removing any pending tick first keeps a single countdown
                                    // chain, so a second success doesn't make it tick twice per
                                    // second.
                                    handler.removeCallbacks(runnable);
                                    handler.postDelayed(runnable,1000);
                                    break;
                                case 1:
                                    Toast.makeText(ResetPasswordActivity.this,"号码异常",Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }catch (Exception e){
                            // A reply that is not valid JSON also reports an unknown error.
                            Toast.makeText(ResetPasswordActivity.this,"未知错误",Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void error(String reason) {
                        Toast.makeText(ResetPasswordActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
                    }
                },Contras.VERIFY_CODE_URL,encodedStr);
            }else {
                Toast.makeText(ResetPasswordActivity.this,"手机号码异常",Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){

        }
    }

    /**
     * 提交重置密码操作
     * */
    public void submit(){
        String number=mobieNumber.getText().toString();
        String verfyCode=verifyCode.getText().toString();
        String password=newPwd.getText().toString();

        // Fields are checked in the order number, code, password. The first empty one shows a
        // toast and returns, so no request goes out with a blank field. Here the number is not
        // passed through PasswordChecker.
        if (TextUtils.isEmpty(number)){
            Toast.makeText(ResetPasswordActivity.this,"请填写手机号 ",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verfyCode)){
            Toast.makeText(ResetPasswordActivity.this,"请填写验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)){
            Toast.makeText(ResetPasswordActivity.this,"请填写新密码",Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("mobile",number);
            jsonObject.put("smscode",verfyCode);
            jsonObject.put("passwd",password);
            String encodedStr=FileUtil.jsonXOR(jsonObject);

            mController.requestObj(new IPostCallback() {
                @Override
                public void success(String result) {
                    // The reply's status is interpreted in resetResult.
                    resetResult(result);
                }

                @Override
                public void error(String reason) {
                    // Failures are only logged, and the user sees no message.
                    LogUtil.e("重置密码请求返回失败：  "+reason);
                }
            },Contras.RESET_PWD_URL,encodedStr);

        }catch (Exception e){

        }

    }

    /**
     * 重置密码之后的验证码返回结果处理
     * */
    public void resetResult(String result){
        LogUtil.e("验证码提交返回值：  "+result);

        try{
            JSONObject jsonObject=new JSONObject(result);
            // Status 0 shows success and finishes the activity. Statuses 1 to 3 name the rejected
            // input. -1 or a missing status gives an unknown-error toast.
            int status=JsonUtil.get(jsonObject,"status",-1);
            switch (status){
                case -1:
                    Toast.makeText(ResetPasswordActivity.this,"未知错误 ",Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(ResetPasswordActivity.this,"密码修改成功 ",Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1:
                    Toast.makeText(ResetPasswordActivity.this,"验证码错误 ",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(ResetPasswordActivity.this,"密码未填写 ",Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(ResetPasswordActivity.this,"手机号码未填写 ",Toast.LENGTH_SHORT).show();
                    break;
            }
        }catch (JSONException e){
            // A reply that isn't JSON is only printed, and no toast is shown.
            e.printStackTrace();
        }
    }



}
