package com.obs.answer.ola.utils;

import android.graphics.Bitmap;

import com.obs.answer.ola.common.Contras;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    /** The user's avatar, beside the saved user info. */
    public static final String AVATAR_PATH = new File(Contras.FILE_PATH).getParent() + "/avatar.jpg";

    /**
     * Saves the cropped avatar and returns its path, or "" when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(AVATAR_PATH);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (Exception e) {
            LogUtil.e("保存头像失败：" + e.getMessage());
            return "";
        }
    }
}
