/*
 * Shows a toast, short by default, and does nothing when the context is null.
 */
package com.obs.answer.ola.ads;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        if (context != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
