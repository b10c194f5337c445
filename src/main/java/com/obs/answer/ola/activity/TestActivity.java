/*
 * Fetches broadcast entries for the stored uuid and, when any arrive, shows them in a flipping
 * banner. The next and submit click handlers show a result dialog and dim the window to 20%
 * opacity. The dialog's dismiss listener restores full opacity. The activity implements
 * IPostCallback itself, but initBroad passes its own anonymous callback. The activity's own
 * success logs the reply and its error shows a toast.
 */
package com.obs.answer.ola.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.obs.answer.ola.R;
import com.obs.answer.ola.adapter.FlipperAdapter;
import com.obs.answer.ola.callback.Controller;
import com.obs.answer.ola.callback.IPostCallback;
import com.obs.answer.ola.callback.ISaveCallback;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.controller.ActivityController;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.Preferences;
import com.obs.answer.ola.view.ViewsFlipper;
import com.obs.answer.ola.widget.NextDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends Activity implements IPostCallback{
    ViewsFlipper flipperBanner;
    FlipperAdapter flipperAdapter;
    Controller controller;

    /**
     * Replaced by the reply's data array. initFlipper builds its adapter from this field, so it
     * must be filled before the banner is set up.
     */
    private JSONArray jsonArray=new JSONArray();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);
        flipperBanner=findViewById(R.id.flipper_banner);

        controller=new ActivityController(this);
        initBroad();

    }

    public void initBroad(){
        try{
            // When no uuid is stored, the empty default is still sent in the request.
            String uuid=Preferences.get().getString("uuid","");
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("uuid",uuid);

            String encodeBody=FileUtil.jsonXOR(jsonObject);
            controller.requestObj(new IPostCallback() {
                @Override
                public void success(String result) {
                    try{
                        JSONObject jsonObject=new JSONObject(result);
                        // A reply with no data array leaves jsonArray as JsonUtil returns it, and
                        // the length check below decides whether the banner is built.
                        jsonArray=JsonUtil.getJsonArray("data",jsonObject);
                        LogUtil.e("广播数据长度："+jsonArray.length());
                        // The banner is only set up when at least one entry arrived. An empty list
                        // leaves it without an adapter.
                        if (jsonArray.length()>0){
                            initFlipper();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(String reason) {

                }
            },Contras.BROADS_URL,encodeBody);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void initFlipper(){
        // The adapter gets the array filled by the broadcast reply, so this runs only from the
        // success path above.
        flipperAdapter=new FlipperAdapter(jsonArray);
        flipperBanner.setAdapter(flipperAdapter);
        flipperBanner.setOrientation(1);
        flipperBanner.startFlipping();
    }


    /**
     * Passes the id to the controller's saveResult. Both outcomes are ignored here.
     */
    public void saveInfo(String id){
        controller.saveResult(id, new ISaveCallback() {
            @Override
            public void success() {

            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void success(String result) {
        LogUtil.e("世界广播 ：  "+result);
    }

    @Override
    public void error(String reason) {
        Toast.makeText(TestActivity.this,"网络请求错误！",Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the correct-answer dialog and dims the activity window to alpha 0.2. The dialog's
     * dismiss listener sets it back to 1.0.
     */
    public void next(View view){
        showDialog("恭喜您，答对了！",R.mipmap.ic_correct_emoji);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=0.2f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void showDialog(String string,int resId){
        final NextDialog nextDialog=new NextDialog(TestActivity.this);
        nextDialog.setMessage(string);
        nextDialog.setResouceId(resId);
        // The dialog's next action only dismisses it, which then runs the dismiss listener below.
        nextDialog.setOnNextListener(new NextDialog.OnNextListener() {
            @Override
            public void next() {
                nextDialog.dismiss();
            }
        });
        nextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal passes through here and restores full window opacity after next
                // or submit lowered it.
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha=1.0f;
                getWindow().setAttributes(lp);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        nextDialog.show();
    }

    /**
     * Works like next, but with the wrong-answer message and icon.
     */
    public void submit(View view){
        showDialog("很遗憾，答错了！",R.mipmap.ic_error_emoji);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=0.2f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
