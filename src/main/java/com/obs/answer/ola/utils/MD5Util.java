/*
 * Returns the MD5 digest of the text's UTF-8 bytes, formatted by FileUtil.bytesToHexString, or ""
 * on any failure, including null text.
 */
package com.obs.answer.ola.utils;

import java.security.MessageDigest;

public class MD5Util {

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return FileUtil.bytesToHexString(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }
}
