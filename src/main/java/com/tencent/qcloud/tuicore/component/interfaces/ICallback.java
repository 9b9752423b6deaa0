package com.tencent.qcloud.tuicore.component.interfaces;

/**
 * The result of a call that hands back no data.
 */
public interface ICallback {
    void onSuccess();

    void onError();
}
