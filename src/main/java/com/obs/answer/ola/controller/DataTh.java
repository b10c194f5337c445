/*
 * Loads the saved user on a background thread that init starts. The thread posts the stored uuid
 * to LOGIN_URL and passes any non-null reply to saveUser. The login screen calls saveUser too, so
 * both paths fill the same global JSON and the same Preferences keys. Preferences must be
 * initialised before this thread reads the uuid.
 */
package com.obs.answer.ola.controller;

import android.app.Application;

import com.obs.answer.ola.MyApp;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.HttpClient;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.Preferences;

import org.json.JSONObject;

/**
 * Loads the logged-in user (the stored uuid) from the server when the app starts.
 */
public class DataTh implements Runnable {

    /**
     * The one shared instance; only the first init on it starts the thread.
     */
    private static DataTh one = new DataTh();
    private Thread th;
    private Application application;
    private boolean isInit;

    public static DataTh getOne() {
        return one;
    }

    public void init(Application app) {
        // application is replaced on every call, even when the thread is already running.
        this.application = app;
        if (!isInit) {
            th = new Thread(this);
            th.start();
            isInit = true;
        }
    }

    @Override
    public void run() {
        process();
    }

    private void process() {
        try {
            JSONObject params = new JSONObject();
            // With no saved uuid, "" is sent as the uuid.
            params.put("uuid", Preferences.get().getString("uuid", ""));
            JSONObject jsonObj = HttpClient.getObj(Contras.LOGIN_URL, "POST", FileUtil.jsonXOR(params), 30);
            LogUtil.e("用户数据：  " + jsonObj);
            if (jsonObj != null) {
                saveUser(jsonObj);
            }
        } catch (Exception e) {
            LogUtil.e("用户数据请求失败：" + e.getMessage());
        }
    }

    /**
     * Keeps a user JSON from the server: the global JSON, and in Preferences what the screens read.
     */
    public static void saveUser(JSONObject json) {
        MyApp.getOne().setGlobalJson(json);
        Preferences p = Preferences.get();
        // A missing field stores its default ("" for strings, 0 for the scores, false for the
        // flags), which overwrites an earlier user's value rather than keeping it.
        p.putString("uuid", JsonUtil.get(json, "uuid", ""));
        p.putString("rsk", JsonUtil.get(json, "rsk", ""));
        p.putString("mobile", JsonUtil.get(json, "mobile", ""));
        p.putString("promo_code", JsonUtil.get(json, "promo_code", ""));
        p.putFloat("score", JsonUtil.getFloat(json, "score", 0));
        p.putInt("vv_score", JsonUtil.get(json, "vv_score", 0));
        for (String flag : new String[]{"setnc", "setxb", "setcsny", "setpl", "setxm"}) {
            p.putBoolean(flag, JsonUtil.getBoolean(flag, false, json));
        }
        // today_ins is read from the nested "signs" object, not from the top level of the reply.
        p.putBoolean("today_ins", JsonUtil.getBoolean("today_ins", false, json.optJSONObject("signs")));
    }
}
