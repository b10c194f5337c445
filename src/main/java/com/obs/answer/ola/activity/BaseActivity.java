/*
 * Base for the app's screens: locks each one to portrait and keeps MyApp's activity list in step
 * with its lifecycle, adding it on create and removing it on destroy.
 */
package com.obs.answer.ola.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obs.answer.ola.MyApp;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置屏幕显示方向为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 加入到 activity 列表里面
        MyApp.getOne().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁的时候，从 activity 列表里面移除当前 activity
        MyApp.getOne().remove(this);
    }
}
