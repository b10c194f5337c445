/*
 * Sets up preferences, the ad and crash helpers and data loading at startup, and keeps app-wide
 * state reached through getOne: a list of live activities and a global JSON object. BaseActivity
 * adds each screen to the list on create and removes it on destroy. Screens such as
 * AppReviewsActivity and CashBeanActivity read the global JSON and replace it after server
 * replies.
 */
package com.obs.answer.ola;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.obs.answer.ola.controller.AdTh;
import com.obs.answer.ola.controller.DataTh;
import com.obs.answer.ola.utils.CrashHandler;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.NetUtil;
import com.obs.answer.ola.utils.Preferences;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class MyApp extends Application {


    /**
     * Built when the class loads; every getOne caller shares the activity list and global JSON
     * held by this one object.
     */
    private static MyApp one = new MyApp();
    public static MyApp getOne() {
        return one;
    }

    private List<Activity> activities = new LinkedList<>();

    private JSONObject mGlobalJson;

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences must be initialised before the uuid read below.
        Preferences.get().init(this);
        AdTh.getOne().init(this);
        CrashHandler.getInstance().init(this);

        // Empty when no uuid is stored. DataTh is initialised only when the network is up and a
        // uuid exists, so a run with no stored uuid skips it.
        String uuid = Preferences.get().getString("uuid", "");
        if(!NetUtil.networkConnected(this)){
            Toast.makeText(this, "网络未连接，请检查网络状态！", Toast.LENGTH_SHORT).show();
        }else {
            if(!TextUtils.isEmpty(uuid)) {
                DataTh.getOne().init(this);
            }
        }
    }

    // 往 activity 列表里面添加 activity
    public void addActivity(Activity currentActivity){
        // An activity already in the list is skipped, so it appears at most once; an empty list
        // holds nothing to match, so it adds directly.
        if(activities != null && activities.size() > 0) {
            // 如果当前队列里面已经存在当前activity，就不再添加
            if(!activities.contains(currentActivity)) {
                activities.add(currentActivity);
            }
        } else {
            activities.add(currentActivity);
        }
    }

    // 从 activity 列表里面移除当前 activity

    public void remove(Activity currentActivity){
        // Removing an activity that was never added does nothing.
        if(activities != null && activities.size() > 0){
            // 如果当前 activity 在队列里，就移除
            if(activities.contains(currentActivity)){
                activities.remove(currentActivity);
            }
        }
    }

    /**
     * Returns the list itself, so callers see later adds and removes.
     */
    public List<Activity> getActivities() {
        return activities;
    }

    public void setGlobalJson(JSONObject json) {
        // Logs the whole object at error level before storing it; passing null stores null.
        LogUtil.e("设置全局json：   " + json);
        mGlobalJson = json;
    }

    public JSONObject getGlobalJson() {
        return mGlobalJson;
    }
}
