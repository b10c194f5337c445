/*
 * Runs a one-time background check of whether ads are enabled, and if they are, starts the ad SDK
 * on the main thread. The worker thread posts the market tag, encoded by FileUtil.jsonXOR, to the
 * ad check endpoint with a timeout argument of 30. It stores the returned adstatus flag, then acts
 * on the stored flag.
 */
package com.obs.answer.ola.controller;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.obs.answer.ola.ads.TTAdManagerHolder;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.HttpClient;
import com.obs.answer.ola.utils.JsonUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.Preferences;

import org.json.JSONObject;

public class AdTh implements Runnable {

    private static AdTh one = new AdTh();
    private Thread th;
    private Application application;
    private boolean isInit;

    public static AdTh getOne() {
        return one;
    }

    /**
     * Each call replaces the stored Application, but only the first call starts the thread, which
     * reads application later inside the posted Runnable.
     */
    public void init(Application app) {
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
            params.put("app_mark", Contras.APP_MARKET);
            String urlStr = Contras.CHECK_AD_URL;
            JSONObject jsonObj = HttpClient.getObj(urlStr, "POST", FileUtil.jsonXOR(params), 30);
            LogUtil.e("请求数据：  " + jsonObj);
            boolean adstatus = JsonUtil.getBoolean("adstatus", false, jsonObj);
            if (jsonObj != null) { // 服务器可开可关；请求失败时保留上次的状态
                Preferences.get().putBoolean("adstatus", adstatus);
            }
            // The stored value decides. After a failed request an earlier true still starts the
            // SDK, and a device that has never had a reply keeps ads off.
            if (Preferences.get().getBoolean("adstatus", false)) {
                // 广告 SDK 在主线程初始化
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TTAdManagerHolder.init(application);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

}
