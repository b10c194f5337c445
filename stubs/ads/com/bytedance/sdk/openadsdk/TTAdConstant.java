/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here): only the members the app calls.
 * Every ad "loads" at once and plays nothing; callbacks come on the main thread.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes { CUSTOMIZE_SCENES }
}
