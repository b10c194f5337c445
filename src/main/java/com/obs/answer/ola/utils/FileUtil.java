/*
 * Static helpers for files and strings: deleting, writing and reading whole files, hex MD5 digests
 * of one file or of every file under a directory, and a reversible text encoding that XORs each
 * UTF-8 byte with INIT_PAD_INT and wraps the result in Base64. getDirMD5 builds on getFileMD5, and
 * both digest methods format their result through bytesToHexString. encodeStr and jsonXOR produce
 * the form that decodeStr reverses, and HttpClient.getObj applies decodeStr to server responses.
 * Failures come back as false or null rather than as exceptions.
 */
package com.obs.answer.ola.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FileUtil {

    /**
     * XOR key applied to every byte by the encode and decode methods; because x ^ k ^ k equals x,
     * the same value both encodes and decodes, and changing it breaks decoding of anything already
     * encoded.
     */
    public static final int INIT_PAD_INT = 102;

    public static boolean delFiles(String name) {
        boolean ok = false;
        try {
            File f = new File(name);
            // File.delete removes one file or an empty directory; a non-empty directory or a
            // missing path gives false.
            ok = f.delete();
        } catch (Exception e) {
            // deletion failure is reported through the return value
        }
        return ok;
    }

    public static boolean saveFile(File file, byte[] buf) {
        // Refuses to overwrite: an existing file returns false untouched, unlike writeFile, which
        // truncates it.
        if (file.exists()) {
            return false;
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            out.write(buf);
            out.flush();
        } catch (Exception e) {
            return false;
        } finally {
            if (out!=null) {
                try {out.close();} catch (Exception e) {}
            }
        }

        return true;
    }

    public static boolean writeFile(File file, String buf) {
        FileOutputStream out = null;
        try {
            out= new FileOutputStream(file);
            // getBytes without a charset uses the platform default, not the UTF-8 the encode
            // methods use.
            out.write(buf.getBytes());
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace() ;
            return false;
        } finally {
            if (out != null) {
                try {out.close();} catch (Exception e) {}
            }
        }
    }

    public static byte[] readFile(File file) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream is = null;

        try {
            byte[] tmp = new byte[512];
            int len;
            is = new FileInputStream(file);
            // read returns -1 at end of file, which ends the loop, and a short final chunk writes
            // only len bytes. On an exception the bytes read so far are returned, and a missing
            // file yields an empty array, not null.
            len = is.read(tmp);
            while (len>0) {
                if (len<512) {
                    buf.write(tmp, 0, len);
                } else {
                    buf.write(tmp);
                }
                len = is.read(tmp);
            }
        } catch (Exception e) {
            // return whatever was read so far
        } finally {
            if (is!=null) {
                try {is.close();} catch (Exception e) {}
            }
        }

        return buf.toByteArray();
    }

    public static String getFileMD5(File file) {
        // Returns null for a directory or missing path as well as on any read or digest error.
        if (!file.isFile()){
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A 16-byte MD5 digest becomes a 32-character lower-case hex string.
        return bytesToHexString(digest.digest());
    }

    /**
     * Returns null when file is not a directory and an empty map when it cannot be listed. With
     * listChild true, subdirectories are walked recursively and merged in, keyed by each file's
     * path; with listChild false, subdirectories reach getFileMD5, which returns null for them, so
     * they are skipped.
     */
    public static Map<String, String> getDirMD5(File file, boolean listChild) {
        if (!file.isDirectory()){
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();
        String md5;
        File files[] = file.listFiles();
        if (files == null) { // 无法列出的目录
            return map;
        }

        for (int i = 0; i < files.length; i ++) {
            File f = files[i];
            if (f.isDirectory() && listChild){
                // The recursive call cannot return null here because f was just checked to be a
                // directory.
                map.putAll(getDirMD5(f, listChild));
            } else {
                md5 = getFileMD5(f);
                if (md5 != null) {
                    map.put(f.getPath(), md5);
                }
            }
        }

        return map;
    }

    public static String getFilesMD5(File file) {
        if (!file.isFile()){
            return null;
        }
        //提供信息摘要算法的对象，稍后初始化为md5算法对象
        MessageDigest digest = null;
        //用来读取字节
        FileInputStream in;
        //ones for read byte from the file data
        byte buffer[] = new byte[1024];
        int len;
        try {
            //md5摘要算法
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                //使用指定的 byte 数组更新摘要
                digest.update(buffer, 0, len);
            }
            //close the FileInputStream
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return bytesToHexString(digest.digest());
    }

    /**
     * 将字节数组转换为十六进制字符串
     * @param src byte[] data
     * @return hex string
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input gives null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255, so -1 becomes 255 and prints as
            // ff; a single hex digit such as a for 10 is padded to 0a, keeping two characters per
            // byte.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static String jsonXOR(JSONObject json) {
        try {
            // Same transform as encodeStr, applied to the object's JSON text; Base64.DEFAULT
            // inserts line breaks in long output, which decoding accepts.
            byte[] bytes = json.toString().getBytes("utf-8");
            for (int i=0; i<bytes.length; i++) {
                bytes[i] ^= INIT_PAD_INT;
            }
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decodeStr(String str) {
        try {
            // Undoes encodeStr by decoding Base64 first and then applying the XOR; malformed
            // Base64 or a null str returns null.
            byte[] bs = Base64.decode(str.getBytes(), Base64.DEFAULT);
            for (int i = 0; i < bs.length; i++) {
                bs[i] ^= INIT_PAD_INT;
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String encodeStr(String str) {
        try {
            byte[] bytes = str.getBytes("utf-8");

            for (int i=0; i<bytes.length; i++) {
                bytes[i] ^= INIT_PAD_INT;
            }

            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }
}
