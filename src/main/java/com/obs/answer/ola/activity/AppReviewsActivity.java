/*
 * Review-task screen: the user picks a gallery image, which is decoded and shown in commentImg,
 * then taps upload to report the review task to the server. A status 1 reply stores the returned
 * setpl flag and score in Preferences and copies them into MyApp's global JSON. It then writes
 * that JSON to Contras.FILE_PATH, posts the score as a sticky EventBus event and closes the
 * screen. Both the picker and the requests go through the ActivityController made in onCreate, so
 * binding and controller creation must finish before any click.
 */
package com.obs.answer.ola.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppReviewsActivity extends BaseActivity {


    @BindView(R.id.comment_img)
    ImageView commentImg;
    @BindView(R.id.pick_img)
    Button pickImg;
    @BindView(R.id.upload_img)
    Button uploadImg;

    /**
     * Made in onCreate; serves both the photo picker and the POST requests.
     */
    private Controller mController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_reviews_layout);
        ButterKnife.bind(this);
        mController = new ActivityController(this);
    }


    @OnClick({R.id.pick_img, R.id.upload_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pick_img:
                // The picked image is handled in onActivityResult, and only for request code
                // Contras.ALBUM.
                mController.setLocalPhoto();
                break;
            case R.id.upload_img:
                upload();
                break;
        }
    }

    /**
     * 提交评论任务
     */
    public void upload() {
        // The body holds only the stored uuid and type 4, run through FileUtil.jsonXOR before it
        // is posted to Contras.EDIT_INFO_URL.
        try{
            String uuid = Preferences.get().getString("uuid", "");
            JSONObject json = new JSONObject();
            json.put("uuid", uuid);
            json.put("type", 4);
            String params = FileUtil.jsonXOR(json);

            mController.requestObj(new IPostCallback() {
                @Override
                public void success(String s) {
                    try{
                        JSONObject json = new JSONObject(s);
                        // A reply with no status gives -1, which hits the empty case; a status
                        // outside 1 to 4 is also ignored, with no message.
                        int status = JsonUtil.get(json, "status", -1);
                        // Score defaults to 0 and setpl to false when the reply omits them.
                        int score = JsonUtil.get(json, "score", 0);
                        boolean setpl = JsonUtil.getBoolean("setpl", false, json);

                        switch (status) {
                            case -1:
                                break;
                            case 1:
                                // 提交成功
                                Toast.makeText(AppReviewsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                String uuid = Preferences.get().getString("uuid", "");
                                // 已完成评论
                                Preferences.get().putBoolean("setpl", setpl);

                                // The preference is written first, then the global JSON is updated
                                // in place, set again and saved to the file, so all three hold the
                                // same setpl and score.
                                JSONObject globalJson = MyApp.getOne().getGlobalJson();
                                JsonUtil.setObj(globalJson, "setpl", setpl);
                                JsonUtil.setObj(globalJson, "score", score);
                                // Score arrives as an int but is stored as a float, so 30 is saved
                                // as 30.0.
                                Preferences.get().putFloat("score", score);

                                MyApp.getOne().setGlobalJson(globalJson);
                                FileUtil.saveFile(new File(Contras.FILE_PATH), globalJson.toString().getBytes());

                                // Sticky, so a subscriber that registers after this screen closes
                                // still gets the latest Integer score. CashBeanActivity posts a
                                // Float, and EventBus sends each event to handlers of its own
                                // type.
                                EventBus.getDefault().postSticky(new Integer(score));
                                finish();
                                break;
                            case 2:
                                Toast.makeText(AppReviewsActivity.this, "提交失败，请重新提交", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(AppReviewsActivity.this, "无提交", Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(AppReviewsActivity.this, "提交异常，请重新提交", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }

                // Request errors are dropped without any feedback.
                @Override
                public void error(String e) {

                }
            }, Contras.EDIT_INFO_URL, params);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * 保存、修改任务截图数据
     */
    public void saveInfo(String imgPath) {
        // Both callbacks are empty, so the saveResult outcome is never reported.
        mController.saveResult(imgPath, new ISaveCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 再此获取图片
        if (requestCode == Contras.ALBUM && resultCode == RESULT_OK && data != null) {
            // Turns the picked content Uri into a file path through the MediaStore DATA column,
            // then decodes that file.
            Uri uri = data.getData();
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            Bitmap bitmap;
            try {
                // If the full-size decode runs out of memory, the catch block reloads the image
                // through ImageUtil.getBimap.
                bitmap = BitmapFactory.decodeFile(picturePath);
                commentImg.setImageBitmap(bitmap);
            } catch (OutOfMemoryError outOfMemoryError) {
                // 图片过大时改用 ImageUtil 重新加载
                bitmap = ImageUtil.getBimap(this, picturePath);
                commentImg.setImageBitmap(bitmap);
            }
        }
    }
}
