/*
 * Starts the ad SDK at most once, guarded by a static flag; get() returns the SDK's manager only
 * after init has run and throws before that.
 */
package com.obs.answer.ola.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ad SDK once; get() before init() throws.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // Later calls, even with another context, leave the first initialisation as it was.
        if (!sInit) {
            TTAdSdk.init(context);
            sInit = true;
        }
    }
}
