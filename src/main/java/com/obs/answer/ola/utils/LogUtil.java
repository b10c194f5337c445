/*
 * Logs at error level under the tag "ola"; String.valueOf turns a null message into the text
 * "null".
 */
package com.obs.answer.ola.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "ola";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
