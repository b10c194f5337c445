/*
 * Installs itself as the default uncaught-exception handler, logs each crash's stack trace, and
 * then passes the crash on to the handler that was installed before it.
 */
package com.obs.answer.ola.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler one = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefault;

    public static CrashHandler getInstance() {
        return one;
    }

    public void init(Context context) {
        // Without this check, a second init would save this handler as the previous one, and a
        // crash would then call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefault = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtil.e("崩溃：" + Log.getStackTraceString(e));
        // When there was no earlier handler, the crash is only logged.
        if (mDefault != null) {
            mDefault.uncaughtException(t, e);
        }
    }
}
