/*
 * Receives a POST request's response text, or an error message.
 */
package com.obs.answer.ola.callback;

public interface IPostCallback {

    // 返回成功
    void success(String response);

    // 请求失败
    void error(String msg);

}
