/*
 * Declares the photo-picking, cropping and HTTP operations a controller offers to an Activity. The
 * photo calls start system activities whose results come back through onActivityResult, while the
 * request calls report through the callback interfaces.
 */
package com.obs.answer.ola.callback;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;

public interface Controller {

    void cropPic(Intent data);

    void setCropPhoto(File file);

    Bitmap cropComplate(Intent data);

    File setMobilePhones();

    void setLocalPhoto();

    // GET 请求，返回 JSON
    void requestObj(IHttpCallback callback, String url);

    // POST 请求，返回解码后的结果
    void requestObj(IPostCallback callback, String urlStr, String params);

    // 保存返回结果
    void saveResult(String jsonStr, ISaveCallback callback);

    // 普通请求
    void volleyPost(IPostCallback callback, String urlStr, String params);

}
