/*
 * Shows a splash ad from the bytedance openadsdk on launch and then opens SplashActivity. onCreate
 * creates the TTAdNative, posts MSG_GO_MAIN for 3000 ms later and requests the ad with the same
 * timeout. Whichever SDK callback arrives first sets mHasLoaded, which makes the posted message do
 * nothing; skip, countdown end, error or SDK timeout then lead to goToMainActivity(). If creating
 * the TTAdNative throws, the retry Runnable runs 100 ms later instead. onStop and onResume
 * together send the user on after they leave the page, for instance by tapping the ad.
 */
package com.obs.answer.ola.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obs.answer.ola.R;
import com.obs.answer.ola.activity.SplashActivity;
import com.obs.answer.ola.common.WeakHandler;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.Preferences;

/**
 * 启动广告页
 */
public class StartActivity extends Activity implements WeakHandler.IHandler{

    private static final String TAG = "StartActivity";
    private static final int MSG_GO_MAIN = 1;

    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    /**
     * Set once the page has been stopped; from then on every onResume goes straight to
     * SplashActivity.
     */
    private boolean mForceGoMain;

    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;


    /**
     * True once any SDK load callback has run; handleMsg then leaves navigation to that callback.
     */
    private boolean mHasLoaded;

    /**
     * Posts MSG_GO_MAIN and the retry Runnable; handleMsg below is where MSG_GO_MAIN is acted on.
     */
    private final WeakHandler mHandler =  new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_splash);

        mSplashContainer = findViewById(R.id.splash_container);
        try {
            //穿山甲广告
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            // Posted before the request so the page still moves on if the SDK never calls back. If
            // createAdNative throws, this line is skipped and only the Runnable is scheduled.
            mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);

            if (mTTAdNative != null) {
                loadSplashAd();
            }
        } catch (Exception e) {
            LogUtil.e("Test>>>>>开屏错误："+e.getMessage());
            // If the exception comes from loadSplashAd instead, MSG_GO_MAIN is already pending and
            // mTTAdNative is set. In that case, with "adstatus" on, the Runnable does nothing and
            // the message moves the page on after 3 s.
            mHandler.postDelayed(runnable, 100);
        }
    }

    //离开过本页面（如打开了广告）后再回来，直接跳转到主页面
    @Override
    protected void onResume() {
        if (this.mForceGoMain) {
            // Clears the pending fallback message and retry Runnable before leaving.
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after the first stop, so the first onResume after onCreate does not act on it.
        this.mForceGoMain = true;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {


        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")  //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d("StartActivity", message);
                mHasLoaded = true;
                showToast(message);
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                LogUtil.e("开屏广告加载超时");
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtil.e("开屏广告请求成功");
                mHasLoaded = true;
                // Cancels the 3 s fallback message; from here the ad's own callbacks decide when
                // to leave.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    // Emptied first so only this ad's view is in the container.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    // A click does not navigate. If it opens another screen, onStop sets
                    // mForceGoMain, and onResume moves on when the user comes back to this page.
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtil.e("onAdClicked");
                        showToast("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtil.e("onAdShow");
                        showToast("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtil.e("onAdSkip");
                        showToast("开屏广告跳过");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtil.e("onAdTimeOver");
                        showToast("开屏广告倒计时结束");
                        goToMainActivity();
                    }
                });
                //如果是下载类型的广告，注册下载监听器
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Keeps the downloading log to one line per listener.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                LogUtil.e("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.e("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }


    /**
     * Starts SplashActivity, empties the container and finishes this page, once: the fallback and
     * the SDK's own timeout both come at 3 s, and the later call does nothing.
     */
    private void goToMainActivity() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, SplashActivity.class));
        mSplashContainer.removeAllViews();
        finish();
    }

    /**
     * Only logs the message; nothing is shown on screen.
     */
    private void showToast(String msg) {
        LogUtil.e(msg);
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_GO_MAIN) {
            // An SDK callback has already run and handles navigation itself, so the fallback does
            // nothing.
            if (mHasLoaded) {
                return;
            }
            LogUtil.e("广告已超时，跳到主页面");
            goToMainActivity();
        }

    }

    /**
     * 创建广告对象失败后的重试：广告开启时重新初始化并加载，否则直接进入主页面
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // "adstatus" defaults to false, so with no stored value the page goes straight on to
            // SplashActivity.
            if(Preferences.get().getBoolean("adstatus",false)){
                // Only retries when no TTAdNative exists. If one was created before the exception,
                // nothing happens here, and the MSG_GO_MAIN already posted moves the page on.
                if(mTTAdNative == null){
                    TTAdManagerHolder.init(StartActivity.this);
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(StartActivity.this);

                    // A fresh 3 s fallback is posted for this second attempt, again before the
                    // request.
                    mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
                    loadSplashAd();
                }
            }else{
                goToMainActivity();
            }
        }
    };
}
