/*
 * Receives the outcome of a GET request: the parsed JSON object, or failure.
 */
package com.obs.answer.ola.callback;

import org.json.JSONObject;

public interface IHttpCallback {

    // 请求成功
    void success(JSONObject obj);

    // 请求失败
    void fail();

}
