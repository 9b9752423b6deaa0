/*
 * Callback run once a background database write has finished.
 */
package com.im.imsdk.db;

/**
 * 数据库后台写入完成的回调
 */
public interface CallBack {
    void onExecFinished();
}
