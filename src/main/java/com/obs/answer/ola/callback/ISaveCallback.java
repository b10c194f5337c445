/*
 * Reports whether fetching and saving the user info file succeeded.
 */
package com.obs.answer.ola.callback;

public interface ISaveCallback {

    // 存储成功
    void success();

    // 存储失败
    void fail();

}
