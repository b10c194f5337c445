/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here): only the members the app calls.
 * Every ad "loads" at once and plays nothing; callbacks come on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
