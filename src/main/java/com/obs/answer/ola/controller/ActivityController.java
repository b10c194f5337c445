/*
 * Implements Controller on top of a host Activity. The photo methods launch the gallery, camera
 * and crop activities with the request codes from Contras. cropPic takes an album result Intent,
 * setCropPhoto takes a File such as the one setMobilePhones returns, and cropComplate reads the
 * crop result. The network methods send Volley requests whose listeners hand results to the given
 * callbacks, and every request goes through one static queue shared by all instances.
 */
package com.obs.answer.ola.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NormalRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obs.answer.ola.callback.Controller;
import com.obs.answer.ola.callback.IHttpCallback;
import com.obs.answer.ola.callback.IPostCallback;
import com.obs.answer.ola.callback.ISaveCallback;
import com.obs.answer.ola.common.Contras;
import com.obs.answer.ola.utils.BitmapUtil;
import com.obs.answer.ola.utils.FileUtil;
import com.obs.answer.ola.utils.LogUtil;
import com.obs.answer.ola.utils.PathContentUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityController implements Controller {

    private static final int ACTION_TYPE_PHOTO = 0;
    // 整个应用共用一个请求队列：每个队列都有自己的常驻分发线程
    private static RequestQueue sQueue;
    // 接触外界交互的Activity
    private Activity mActivity;

    public ActivityController(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Created lazily on the first request from the application context, so the static queue holds
     * no reference to the Activity that made it; later instances reuse it.
     */
    private RequestQueue queue() {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(mActivity.getApplicationContext());
        }
        return sQueue;
    }

    @Override
    public void setLocalPhoto() {
        //调用系统相册
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        //设置Uri
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        //打开相册，在onactivityresult中处理URI
        mActivity.startActivityForResult(intent, Contras.ALBUM);
    }

    @Override
    public File setMobilePhones() {
        // Builds a time-named file in the app's external cache and asks a camera app to write the
        // capture there; the returned File is how the caller finds the photo afterwards.
        String sdCardPath = mActivity.getExternalCacheDir().getPath();
        // The name has one-second resolution, so two calls within the same second give the same
        // file name.
        CharSequence picName = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA));
        String head = picName + ".jpg";
        String headImage = sdCardPath + "/" + head;
        File file = new File(headImage);

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(mActivity, "com.test.FileProvider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //将文件地址放入Intent
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mActivity.startActivityForResult(intent, Contras.CAMERA);

        return file;
    }

    @Override
    public void cropPic(Intent data) {
        // An album result without a data URI is ignored, and no crop starts.
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        String filePath;
        if (Build.VERSION.SDK_INT > 19) {
            filePath = uri.toString();
        } else {
            filePath = uri.getPath();
        }
        if (filePath.contains("content://")) {
            filePath = PathContentUtils.getFilePathFromContentUri(uri, mActivity.getContentResolver());
        }
        File file = new File(filePath);
        setCropPhoto(file);
    }

    public void setCropPhoto(File file) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(mActivity, "com.test.FileProvider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        startPhotoZoom(imageUri);
    }

    private void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 200 by 200 JPEG and returns its result under CUPREQUEST.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra("noFaceDetection", false);
            // The read and write grants let the crop app open the content URI built by
            // setCropPhoto.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // 可裁减
        intent.putExtra("crop", "true");
        // 下面两个值设定裁剪框的比例1:1
        if (Build.MODEL.contains("HUAWEI")) {//华为特殊处理
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        //裁剪之后的大小
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // Devices whose manufacturer string matches get the crop written to a fixed tt.jpg on
        // external storage. Others get the bitmap back in the result extras under data, and
        // cropComplate mirrors this split.
        if (Build.MANUFACTURER.contains("Xiaomi")) {
            String pickName = Environment.getExternalStorageDirectory().getPath();
            Uri outUri = Uri.parse("file:///" + pickName + "/" + "tt.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        } else {
            intent.putExtra("return-data", true);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        mActivity.startActivityForResult(intent, Contras.CUPREQUEST);
    }

    @Override
    public Bitmap cropComplate(Intent data) {
        // A cancelled or empty crop result yields null.
        if (data == null) {
            return null;
        }
        Bundle bundle = data.getExtras();
        Uri mUri = data.getData();
        String bitpath = "";
        // Tests the same manufacturer string as startPhotoZoom. Those devices carry the output
        // file URI in getData; the rest carry the bitmap in the data extra, which BitmapUtil first
        // saves to a file.
        if (Build.MANUFACTURER.contains("Xiaomi")) {
            if (mUri != null) {
                bitpath = mUri.getPath();
            }
        } else {
            //压缩处理及设置目录的方法
            if (bundle != null) {
                Bitmap mBitmap = bundle.getParcelable("data");
                bitpath = BitmapUtil.saveBitmap(mBitmap);
            }
        }
        // Both branches end by decoding a file, so an empty path (no URI, or no extras) returns
        // null.
        if (!TextUtils.isEmpty(bitpath)) {
            return BitmapFactory.decodeFile(bitpath);
        }
        return null;
    }

    @Override
    public void requestObj(final IHttpCallback callback, String url) {
        // Volley delivers both listeners on the main thread; a body that is not a JSON object
        // reports fail, just as a network error does.
        RequestQueue mQueue = queue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            callback.success(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.fail();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.fail();
            }
        });
        mQueue.add(stringRequest);
    }


    /**
     * Unlike volleyPost, runs the response body through FileUtil.decodeStr before it reaches the
     * callback.
     */
    @Override
    public void requestObj(final IPostCallback callback, String urlStr, final String params) {
        LogUtil.e("请求URL   ：  " + urlStr);
        RequestQueue mQueue = queue();
        NormalRequest myStringRequest = new NormalRequest(Request.Method.POST, urlStr, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A four-character body skips decoding and reaches success unchanged.
                if (response.length() == 4) {
                    // 返回字符是 null
                    callback.success(response);
                } else {
                    String resultStr = FileUtil.decodeStr(response);
                    callback.success(resultStr);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("Test>>>> error  " + error.getMessage());
                // The message comes from the VolleyError and may be null.
                callback.error(error.getMessage());
            }
        });
        mQueue.add(myStringRequest);
    }

    /**
     * Same POST as the decoding requestObj, but success receives the raw response string.
     */
    @Override
    public void volleyPost(final IPostCallback callback, String urlStr, final String params) {
        RequestQueue mQueue = queue();
        NormalRequest myStringRequest = new NormalRequest(Request.Method.POST, urlStr,
                params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.success(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("Test>>>> error  " + error.getMessage());
                callback.error(error.getMessage());
            }
        });
        mQueue.add(myStringRequest);
    }

    /**
     * Posts params to the login endpoint, decodes the reply and writes it to userInfo/info.txt in
     * the app's data directory.
     */
    @Override
    public void saveResult(final String params, final ISaveCallback callback) {
        LogUtil.e("saveFile");
        RequestQueue mQueue = queue();
        NormalRequest myStringRequest = new NormalRequest(Request.Method.POST, Contras.LOGIN_URL,
                params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any exception while decoding, creating or writing ends in fail rather than
                // escaping the listener.
                try {
                    String result = FileUtil.decodeStr(response);
                    LogUtil.e("保存请求user文件 ：   " + result);
                    String rootPath = "/data/data/" + mActivity.getPackageName() + File.separator + "/userInfo";
                    File fileRoot = new File(rootPath);
                    // The directory must exist first, because createNewFile throws an IOException
                    // when the parent is missing.
                    if (!fileRoot.exists()) {
                        fileRoot.mkdirs();
                    }
                    File file = new File(rootPath, "info.txt");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    boolean isOk = FileUtil.saveFile(file, result.getBytes());
                    if (isOk) {
                        callback.success();
                    } else {
                        callback.fail();
                    }
                } catch (Exception e) {
                    callback.fail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e("save error   " + error.getMessage());
                // A network error reports fail without passing on its message.
                callback.fail();
            }
        });
        mQueue.add(myStringRequest);
    }
}
