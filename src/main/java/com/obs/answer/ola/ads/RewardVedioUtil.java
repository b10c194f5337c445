/*
 * Loads a rewarded video ad from the bytedance openadsdk, plays it as soon as it is cached, and
 * hands the verified reward amount to an OnRewardListener. init(activity) must run first, since it
 * creates the TTAdNative that loadAd() uses; start(token) then limits loadAd() to one request per
 * 10 seconds. loadAd() puts the stored "vv_score" and "uuid" and the given token into the request,
 * and the SDK callbacks do the rest: onRewardVideoAdLoad stores the ad and its listeners,
 * onRewardVideoCached shows it, onRewardVerify records the amount and onAdClose pays it out.
 */
package com.obs.answer.ola.ads;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obs.answer.ola.utils.Preferences;

public class RewardVedioUtil {

    /**
     * Created in init(). loadAd() calls it without a null check, so init() has to have succeeded
     * first.
     */
    private TTAdNative mTTAdNative;

    private String sCodeId = "YOUR_REWARD_VIDEO_CODE_ID";
    /**
     * Makes the download toast appear once per download run: it is set on the first
     * onDownloadActive and cleared again by onIdle.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * The loaded ad waiting to be shown. showVideo() clears it, so each ad plays at most once, and
     * a repeat call only shows the prompt toast.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private Activity mActivtiy;
    private OnRewardListener onRewardListener;
    /**
     * Reward waiting to be paid. onRewardVerify writes it, and the Runnable posted from onAdClose
     * reads and resets it.
     */
    private int amount;

    public void init(Activity activity){
        // Any exception is swallowed. mTTAdNative is assigned only if the steps before it succeed;
        // otherwise it keeps its earlier value.
        try {
            this.mActivtiy = activity;
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            //申请部分权限，如read_phone_state
            TTAdManagerHolder.get().requestPermissionIfNecessary(mActivtiy);
            //创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = ttAdManager.createAdNative(mActivtiy.getApplicationContext());

        }catch (Exception e){

        }
    }

    public void setOnRewardListener(OnRewardListener onRewardListener) {
        this.onRewardListener = onRewardListener;
    }

    public void showVideo(){
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(mActivtiy, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        } else {
            TToast.show(mActivtiy, "请先加载广告");
        }
    }

    /**
     * Starts at 0, so the first start() call always loads. With calls at t, t+4 s and t+11 s, only
     * the first and third load; the time is taken when the request is issued, not when it
     * completes.
     */
    long currentTime;
    public void start(String token){
        if(System.currentTimeMillis() - currentTime > 10_000){
            loadAd(token);
            currentTime = System.currentTimeMillis();
        }
    }

    public void loadAd(String token) {
        // Read on every load, so a changed "vv_score" or "uuid" takes effect with the next
        // request; the defaults are 0 and an empty string.
        int vv_score = Preferences.get().getInt("vv_score", 0);
        String uuid = Preferences.get().getString("uuid", "");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("糖豆") //奖励的名称
                .setRewardAmount(vv_score)  //奖励的数量
                .setUserID(uuid)//用户id
                .setMediaExtra(token) //附加参数
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(mActivtiy, "code  " + code + "   " + message);
            }

            //视频资源缓存到本地后直接播放
            @Override
            public void onRewardVideoCached() {
                TToast.show(mActivtiy, "rewardVideoAd video cached");
                // showVideo() needs mttRewardVideoAd to have been stored by onRewardVideoAdLoad;
                // without it, it only shows the prompt toast.
                showVideo();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                TToast.show(mActivtiy, "rewardVideoAd loaded");

                // Stored before the listeners are attached. showVideo() later plays this object,
                // and the listeners below carry its reward and download events.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        TToast.show(mActivtiy, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        TToast.show(mActivtiy, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        TToast.show(mActivtiy, "rewardVideoAd close");


                        // new Handler() binds to the calling thread's Looper. The listener runs
                        // 100 ms after the close, and only when onRewardVerify stored an amount
                        // above 0; it is paid once, so a later close without a verification pays
                        // nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(onRewardListener != null && amount > 0){
                                    onRewardListener.reward(amount);
                                }
                                amount = 0;
                            }
                        },100);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        TToast.show(mActivtiy, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        TToast.show(mActivtiy, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        TToast.show(mActivtiy, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                        // Kept in a field because the payout happens later, in onAdClose. An
                        // unverified view earns nothing.
                        amount = rewardVerify ? rewardAmount : 0;
                    }

                    @Override
                    public void onSkippedVideo() {
                        TToast.show(mActivtiy, "rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(mActivtiy, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(mActivtiy, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(mActivtiy, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(mActivtiy, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(mActivtiy, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }

    /**
     * Implemented by the caller to receive the verified amount. It is called at most once per
     * verification, and only with a value above 0.
     */
    public interface OnRewardListener{
        void reward(int amount);
    }

}
