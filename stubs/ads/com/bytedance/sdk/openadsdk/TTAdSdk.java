/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here): only the members the app calls.
 * Every ad "loads" at once and plays nothing; callbacks come on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager manager;

    public static void init(Context context) {
        manager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
