/*
 * Looks up the MediaStore DATA path for a content uri, returning null when the query gives no
 * cursor or no rows.
 */
package com.obs.answer.ola.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PathContentUtils {

    /** The file path that MediaStore holds for a content:// picture, or null. */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = resolver.query(uri, column, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column[0])) : null;
        } finally {
            // Runs on both the return path and the exception path, so the cursor is always closed.
            cursor.close();
        }
    }
}
