/*
 * Shows and edits the signed-in user's profile: nickname, gender, birth date with its derived age,
 * and avatar. It also offers a password change and a logout. onCreate binds the views, hooks up
 * the gender listener, creates an ActivityController and fills the form from the app's global JSON
 * through initData. The fields gender, birth, age and nickname hold the pending edits: the radio
 * group and the date picker update them, and save sends them with the stored uuid to
 * EDIT_INFO_URL. On status 1 the reply's flags and score go into Preferences, the global JSON and
 * a file, and the score is posted on EventBus before the screen closes. Avatar changes run through
 * the controller: pick a source, then onActivityResult routes camera or album results into
 * cropping and finally reloads the picture.
 */
package com.obs.answer.ola.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.obs.answer.ola.utils.ImageUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.Preferences;
import com.obs.answer.ola.view.CircleImageView;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息修改
 *
 */

public class EditInformationActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.back_rl)
    RelativeLayout backRl;

    /*
     * 头像
     * */
    @BindView(R.id.profile_picture)
    CircleImageView profilePicture;
    /*
     * 昵称
     * */
    @BindView(R.id.input_nikename)
    EditText inputNikename;
    /*
     * 性别
     * */
    @BindView(R.id.male_btn)
    RadioButton maleBtn;
    @BindView(R.id.female_btn)
    RadioButton femaleBtn;
    @BindView(R.id.gender_group)
    RadioGroup genderGroup;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.date_btn)
    ImageView dateBtn;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.edit_password)
    ImageView editPassword;
    @BindView(R.id.exit_login)
    Button exitLogin;

    /**
     * Shared by every request and photo step on this screen. Created in onCreate, so no click
     * handler may run before that.
     */
    private Controller mController;

    /**
     * Holds the file that setMobilePhones returns when the camera is chosen. It must survive until
     * onActivityResult hands it to setCropPhoto for the CAMERA request.
     */
    private File mOutImage;

    /**
     * 1 for male and 0 for female, as onCheckedChanged sets it. initData seeds it from "sexs",
     * with 1 as the default when that key is absent.
     */
    private int gender;
    /**
     * Either the raw "age_csny" string from the global JSON or "year/month/day" as built by the
     * date picker.
     */
    private String birth;
    /**
     * Only the difference in whole years between the current year and the birth year. Month and
     * day are not compared.
     */
    private int age;
    private String nickname;

    private JSONObject jsonObject = new JSONObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.edit_personal_layout);
        ButterKnife.bind(this);
        // Registered before initData, so the setChecked calls there also fire onCheckedChanged and
        // keep gender in step with the buttons.
        genderGroup.setOnCheckedChangeListener(this);
        mController = new ActivityController(this);
        // Shows the stored avatar straight away; the same call runs again after a crop finishes.
        ImageUtil.readBitmap(profilePicture, this);

        initData();
    }

    public void back() {

    }

    /*
     * 选择头像来源：相册或相机
     * */

    public void showAlert() {
        // The position of each label is the id that the switch below receives: 0 opens the album
        // and 1 opens the camera.
        final String[] items = new String[]{"从相册选择", "从相机拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        switch (id) {

                            case 0:
                                mController.setLocalPhoto();
                                break;

                            case 1:
                                // Only the camera path returns a file. The album path's image
                                // arrives later through the result Intent instead.
                                mOutImage = mController.setMobilePhones();
                                break;

                            default:
                                break;
                        }
                    }
                }
        );
        builder.show();
    }

    /**
     * The binding class sends clicks from all six views here, so each id in this list needs a case
     * below.
     */
    @OnClick({R.id.back_rl, R.id.date_btn, R.id.save_btn, R.id.profile_picture, R.id.edit_password, R.id.exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.profile_picture:
                showAlert();
                break;
            case R.id.edit_password:
                Intent intentPassword = new Intent(EditInformationActivity.this, EditPasswordActivity.class);
                startActivity(intentPassword);
                // This screen is finished after the password screen opens, so leaving the password
                // screen does not return here.
                finish();
                break;
            case R.id.date_btn:
                showDatePickerDialog();
                break;
            case R.id.save_btn:
                save();
                break;
            case R.id.exit_login:
                exitLogin();
                break;
            default:
                break;
        }
    }

    /*
     * 退出登录，回退到注册界面
     * */
    public void exitLogin(){
        // Finishes every tracked activity except this one, matched by simple class name. This one
        // closes itself after RegisterActivity starts.
        for (Activity activity : MyApp.getOne().getActivities()) {
            String simpleName = activity.getClass().getSimpleName();
            if(!simpleName.equals("EditInformationActivity")){
                activity.finish();
            }
        }
        // Clears the stored uuid, so later reads get the empty default rather than the old
        // account's id.
        Preferences.get().putString("uuid", "");
        Intent intent = new Intent(EditInformationActivity.this, RegisterActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and crops stop here. mOutImage keeps its old value.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A camera shot is cropped from mOutImage and an album pick is cropped from the returned
        // Intent. Both lead to a CUPREQUEST result, which finishes the crop and redraws the
        // avatar.
        switch (requestCode) {
            case Contras.CAMERA:
                mController.setCropPhoto(mOutImage);
                break;
            case Contras.ALBUM:
                mController.cropPic(data);
                break;
            case Contras.CUPREQUEST:
                mController.cropComplate(data);
                ImageUtil.readBitmap(profilePicture, this);
                break;
            default:
                break;
        }

    }

    /*
     * 修改信息
     * */
    public void save() {
        // Only the nickname is read at save time. Gender, age and birth are whatever initData or
        // the listeners last set.
        nickname = inputNikename.getText().toString();
        try {
            String uuid = Preferences.get().getString("uuid", "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", uuid);
            jsonObject.put("ncname", nickname);
            jsonObject.put("sexs", gender);
            jsonObject.put("age", age);
            jsonObject.put("age_csny", birth);
            // Profile edits are sent with type 3. EditPasswordActivity posts to the same URL with
            // type 2.
            jsonObject.put("type", 3);
            // The request body is the string FileUtil.jsonXOR builds from this object, not the
            // JSON text itself.
            String post_msg = FileUtil.jsonXOR(jsonObject);
            mController.requestObj(new IPostCallback() {
                @Override
                public void success(String msg) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        // A missing status reads as -1. It matches no case below, so no message is
                        // shown.
                        int status = JsonUtil.get(jsonObject, "status", -1);
                        float score = JsonUtil.getFloat(jsonObject, "score", 0.0f);

                        boolean setnc = JsonUtil.getBoolean("setnc", false, jsonObject);
                        boolean setpl = JsonUtil.getBoolean("setpl", false, jsonObject);
                        boolean setxb = JsonUtil.getBoolean("setxb", false, jsonObject);
                        boolean setcsny = JsonUtil.getBoolean("setcsny", false, jsonObject);

                        switch (status) {
                            case 1:
                                // 更新成功 重置 修改后的信息成到本地

                                Toast.makeText(EditInformationActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                                String uuid = Preferences.get().getString("uuid", "");

                                Preferences.get().putString("uuid", uuid);
                                Preferences.get().putBoolean("setnc", setnc);
                                Preferences.get().putBoolean("setpl", setpl);
                                Preferences.get().putBoolean("setxb", setxb);
                                Preferences.get().putBoolean("setcsny", setcsny);
                                // The global JSON gets the values that were sent, plus the flags
                                // and score from the reply. It is then stored back on MyApp and
                                // written to FILE_PATH as its toString bytes.
                                JSONObject globalJson = MyApp.getOne().getGlobalJson();
                                globalJson.put("ncname", nickname);
                                globalJson.put("sexs", gender);
                                globalJson.put("age", age);
                                globalJson.put("age_csny", birth);
                                globalJson.put("setnc", setnc);
                                globalJson.put("setxb", setxb);
                                globalJson.put("setcsny", setcsny);
                                globalJson.put("setpl", setpl);
                                globalJson.put("score", score);
                                Preferences.get().putFloat("score", score);
                                globalJson.put("uuid", uuid);
                                MyApp.getOne().setGlobalJson(globalJson);
                                FileUtil.saveFile(new File(Contras.FILE_PATH), globalJson.toString().getBytes());

                                // A sticky post, so subscribers that register after this screen
                                // closes still get the latest score.
                                EventBus.getDefault().postSticky(new Float(score));

                                EditInformationActivity.this.finish();


                                break;
                            case 2:
                                Toast.makeText(EditInformationActivity.this, "更新失败，请重新提交", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(EditInformationActivity.this, "无更新", Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(EditInformationActivity.this, "更新异常，请重新提交", Toast.LENGTH_SHORT).show();
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON, or a failed put, ends here with the same
                        // message as status 4.
                        Toast.makeText(EditInformationActivity.this, "更新异常，请重新提交", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String msg) {

                }
            }, Contras.EDIT_INFO_URL, post_msg);


        } catch (Exception e) {
        }
    }

    /**
     * 保存结果，回调不做处理
     */
    public void saveInfo(String uuid) {
        mController.saveResult(uuid, new ISaveCallback() {
            @Override
            public void success() {

            }

            @Override
            public void fail() {

            }
        });
    }

    /*
     *
     * 加载个人信息
     * */
    public void initData() {
        // The whole load sits in one try. If "age_csny" is shorter than four characters or does
        // not begin with a number, the parse throws, and age, birth and both text views stay
        // unset. The nickname and gender have already been applied by then.
        try {
            JSONObject globalJson = MyApp.getOne().getGlobalJson();
            if (globalJson != null) {
                String nc = JsonUtil.get(globalJson, "ncname", "");
                // Any value other than 1 checks the female button.
                int sex = JsonUtil.get(globalJson, "sexs", 1);
                gender = sex;
                String csny = JsonUtil.get(globalJson, "age_csny", "");
                inputNikename.setText(nc);
                if (sex == 1) {
                    maleBtn.setChecked(true);
                    femaleBtn.setChecked(false);
                } else {
                    maleBtn.setChecked(false);
                    femaleBtn.setChecked(true);
                }
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                String substring = csny.substring(0, 4);
                // The age is the current year minus the first four characters read as a number.
                // For example, a string starting with year B gives the current year minus B,
                // whatever its month and day.
                int year = currentYear - Integer.parseInt(substring);
                ageTv.setText("" + year);
                birthTv.setText("" + csny);
                age = year;
                birth = csny;
            }
        } catch (Exception e) {
        }
    }

    /*
     * 更改性别
     * */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Ids other than the two buttons leave gender as it was.
        if (checkedId == maleBtn.getId()) {
            gender = 1;
        } else if (checkedId == femaleBtn.getId()) {
            gender = 0;
        }
    }

    private void showDatePickerDialog() {
        // The same Calendar gives both the dialog's starting date and the current year used in the
        // callback.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                int currentYear = calendar.get(Calendar.YEAR);
                // Counts years only. Choosing a date two calendar years back gives 2, even if that
                // day has not come round yet this year.
                int age = currentYear - year;
                // DatePicker months start at 0, so January arrives as 0 and is shown and stored as
                // "1". Values are not zero-padded, and the year stays first, so initData can read
                // it back with substring(0, 4).
                month = month + 1;
                birthTv.setText(year + "/" + month + "/" + dayOfMonth);
                ageTv.setText("" + age);
                EditInformationActivity.this.age = age;
                EditInformationActivity.this.birth = year + "/" + month + "/" + dayOfMonth;
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
