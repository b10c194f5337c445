/*
 * Acts as the system gallery for image pickers. pick copies a bundled PNG to external storage,
 * registers this provider under MediaStore.AUTHORITY, then answers the activity's latest
 * startActivityForResult with RESULT_OK and a MediaStore images URI. When the app resolves that
 * URI, query returns one row holding the copied file's path. pick has to run first, because query
 * reads the static picture it sets; the write methods change nothing.
 */
package com.obs.answer.ola;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;

/** Plays the system gallery: MediaStore's provider knows one picture, and the picker returns it. */
public class Gallery extends ContentProvider {

    /**
     * Static, because Robolectric creates the provider instance and pick has no handle on it.
     */
    static File picture;

    /** Answers the picker that {@code activity} opened last with the one picture. */
    static void pick(Activity activity) throws Exception {
        picture = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png");
        picture.getParentFile().mkdirs();
        // The relative path resolves against the working directory, and REPLACE_EXISTING lets pick
        // run more than once.
        Files.copy(Paths.get("src/main/res/mipmap/ic_female.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        // Only the request intent is taken, since receiveResult matches the reply against it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        App.idle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // One value per row, so this works only when the projection has a single column;
        // MatrixCursor.addRow throws on a length mismatch.
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(new Object[]{picture.getPath()});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports PNG, matching the copied file.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
