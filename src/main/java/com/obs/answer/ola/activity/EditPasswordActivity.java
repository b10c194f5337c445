/*
 * Lets the signed-in user change their password. The old and new passwords are sent with the
 * stored uuid and type 2 to EDIT_INFO_URL. On status 1 the uuid in the reply replaces the stored
 * one and the screen closes. Other known statuses show a toast, and errors are only logged.
 */
package com.obs.answer.ola.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.obs.answer.ola.callback.ISaveCallback;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.controller.ActivityController;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码界面
 * 		提交密码修改
 */
public class EditPasswordActivity extends BaseActivity {

  @BindView(R.id.old_password)
  EditText oldPassword;
  @BindView(R.id.new_password)
  EditText newPassword;
  @BindView(R.id.password_check_text)
  TextView passwordCheckText;
  @BindView(R.id.edit_password)
  Button editPassword;


  private Controller mController;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_password_layout);
    ButterKnife.bind(this);
    // Created here so request can use it. The button is the only path into request.
    mController = new ActivityController(EditPasswordActivity.this);
  }

  @OnClick(R.id.edit_password)
  public void onViewClicked() {
    request();
  }

  /*
   * 提交修改密码
   * */
  public void request() {
    try {
    // Both passwords are sent as typed. Nothing on this screen checks for empty input or a
    // mismatch before posting.
    String uuid = Preferences.get().getString("uuid", "");
    String oldPasswordString = oldPassword.getText().toString();
    String newPasswordString = newPassword.getText().toString();
    JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);
        jsonObject.put("type", 2);
        jsonObject.put("oldpassword", oldPasswordString);
        jsonObject.put("password", newPasswordString);
        // As on the profile screen, the body is built by FileUtil.jsonXOR from the object.
        String post_msg = FileUtil.jsonXOR(jsonObject);
        mController.requestObj(new IPostCallback() {
          @Override
          public void success(String msg) {
            try {
              JSONObject jsonObject = new JSONObject(msg);
              LogUtil.e("修改密码成功：  " + msg);
              int status = JsonUtil.get(jsonObject, "status", -1);
              // If the reply has no "uuid", this is the empty default. On status 1 it still
              // overwrites the stored value.
              String uuid = JsonUtil.get(jsonObject, "uuid", "");
              // A missing status reads as -1 and matches no case, so the user sees nothing.
              switch (status) {
                case 1:
                  Toast.makeText(EditPasswordActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                  Preferences.get().putString("uuid", uuid);
                  EditPasswordActivity.this.finish();
                  break;
                case 2:
                  Toast.makeText(EditPasswordActivity.this, "更新失败，请重新提交", Toast.LENGTH_SHORT).show();
                  break;
                case 3:
                  Toast.makeText(EditPasswordActivity.this, "无更新", Toast.LENGTH_SHORT).show();
                  break;
                case 4:
                  Toast.makeText(EditPasswordActivity.this, "更新异常，请重新提交", Toast.LENGTH_SHORT).show();
                  break;
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }

          }

          @Override
          public void error(String msg) {
               // Request errors are written to the log only; the user gets no toast.
               LogUtil.e("修改密码返回错误： " + msg);

          }
        },Contras.EDIT_INFO_URL, post_msg);

    } catch (JSONException e) {
      e.printStackTrace();
    }

  }


  public void saveInfo(String info) {
    // Passes the given string to saveResult. Both callback outcomes are ignored.
    mController.saveResult(info, new ISaveCallback() {
      @Override
      public void success() {

      }

      @Override
      public void fail() {

      }
    });
  }
}
