/*
 * Handles two bitmap jobs: showing the avatar saved at BitmapUtil.AVATAR_PATH, and decoding a
 * picture file at a power-of-two scale close to the screen width.
 */
package com.obs.answer.ola.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class ImageUtil {

    /** Shows the saved avatar, if there is one. */
    public static void readBitmap(ImageView imageView, Context context) {
        // When no avatar file exists, the view keeps whatever image it already had.
        if (new File(BitmapUtil.AVATAR_PATH).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(BitmapUtil.AVATAR_PATH));
        }
    }

    /** Decodes a picture scaled down to about the screen's width. */
    public static Bitmap getBimap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the picture's size into options; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // Doubles sample while halving again would stay at least as wide as the screen. With
        // outWidth 4000 and a screen 1080 wide: 4000/2=2000 is at least 1080, so sample becomes 2;
        // 4000/4=1000 is less, so the loop stops and the result is 2000 wide.
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
