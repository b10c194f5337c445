/*
 * Reads the whole asset <name>.txt as UTF-8 text, or returns "" if it cannot be opened or read.
 */
package com.obs.answer.ola.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetsUtil {

    /** The text of assets/&lt;name&gt;.txt, or "" when it cannot be read. */
    public static String readAssetsTxt(Context context, String name) {
        try (InputStream in = context.getAssets().open(name + ".txt")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
