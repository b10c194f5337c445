/*
 * Opens the system chooser to share a URL as plain text, using the title as both the subject and
 * the chooser heading.
 */
package com.obs.answer.ola.utils;

import android.content.Context;
import android.content.Intent;

public class ShareUtil {

    /**
     * The context passed here is not kept.
     */
    public ShareUtil(Context context) {
    }

    public void shareUrl(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
