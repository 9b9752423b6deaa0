/*
 * Contract for a host that shows a labelled loading indicator and later dismisses it.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

public interface LoadingHost {
    void showLoading(String text);

    void dismissLoading();
}
