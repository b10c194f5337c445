/*
 * Sends a form-encoded GET or POST over HttpURLConnection and returns the raw body, and getObj
 * decodes such a body with FileUtil.decodeStr and parses it as JSON. The remaining helpers read a
 * typed value from a JSONObject, falling back to a default. Errors surface as null results or
 * defaults rather than exceptions.
 */
package com.obs.answer.ola.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
    public static byte[] getResult(String action, String method, String data, int timeout) {
        ByteArrayOutputStream outByte = null;
        int len;
        HttpURLConnection con = null;

        try {
            outByte = new ByteArrayOutputStream();

            // For GET, data is appended to the query: with action x?a=1 and data b=2 the URL
            // becomes x?a=1&b=2, with x?a=1& it also becomes x?a=1&b=2, and with plain x it
            // becomes x?b=2.
            if (method.equals("GET") && data != null && data.length() > 0) {
                if (action.indexOf("?") > 0) {
                    if (action.endsWith("&")) {
                        action += data;
                    } else {
                        action += "&" + data;
                    }
                }
                else {
                    action += "?" + data;
                }
            }
            URL url = new URL(action);
            con = (HttpURLConnection) url.openConnection();
            // timeout is in seconds and applies separately to connecting and to reading.
            con.setConnectTimeout(timeout * 1000);
            con.setReadTimeout(timeout * 1000);
            if (method.equals("POST")) {
                // Output must be enabled before connect so the POST body below can be written.
                con.setDoOutput(true);
            }
            con.setDoInput(true);
            con.setRequestMethod(method);
            con.setRequestProperty("content-type", "application/x-www-form-urlencoded");
            con.setIfModifiedSince(99999999);
            con.connect();

            if (method.equals("POST") && data != null && data.length() > 0) {
                OutputStream dos = con.getOutputStream();
                try {
                    dos.write(data.getBytes());
                } catch (Exception e) {
                    // write errors are ignored; the response decides the result
                }
                dos.flush();
                dos.close();
            }

            // A status other than 200 is not treated as an error: the body is skipped and an empty
            // array returned, whereas an exception returns null.
            if (con.getResponseCode() == 200) {
                InputStream inStr = con.getInputStream();
                byte[] tmp = new byte[1024];
                while ((len = inStr.read(tmp, 0, 1024)) > 0) {
                    outByte.write(tmp, 0, len);
                }
                inStr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return outByte.toByteArray();
    }

    public static JSONObject getObj(String action, String method, String data, int timeout) {
        JSONObject json = null;
        byte [] recv = HttpClient.getResult(action, method, data, timeout);
        if (recv == null) {
            return null;
        }
        // The body is expected in decodeStr's Base64-over-XOR form; a JSON parse failure also
        // returns null, since json stays unset.
        String str = FileUtil.decodeStr(new String(recv));
        if (str == null) {
            return null;
        }
        try {
            json = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public static boolean getBoolean(String key, boolean dflt, JSONObject json) {
        boolean ret = dflt;

        try {
            Object obj = json.get(key);
            if (obj != null) {
                // parseBoolean gives true only for "true" in any letter case, so any other present
                // value gives false, not dflt; a missing key or a null json throws inside the try
                // and yields dflt.
                ret = Boolean.parseBoolean(obj.toString());
            }
        } catch (Exception e) {
            // missing or unreadable value falls back to the default
        }

        return ret;
    }

    public static String getString(String key, String dflt, JSONObject json) {
        String ret = dflt;

        try {
            Object obj = json.get(key);
            if (obj != null) {
                ret = obj.toString();
            }
        } catch (Exception e) {
            // missing or unreadable value falls back to the default
        }

        return ret;
    }

    public static int getInt(String key, int dflt, JSONObject json) {
        int ret = dflt;

        try {
            Object obj = json.get(key);
            if (obj != null) {
                // A JSON number such as 3 parses to 3, but 3.5 or an out-of-range value throws and
                // yields dflt.
                ret = Integer.parseInt(obj.toString());
            }
        } catch (Exception e) {
            // missing or unreadable value falls back to the default
        }

        return ret;
    }
}
