/*
 * Receives SDK request results; neither success nor error leads to any action here.
 */
package com.android.steadywork.ui.activity

import com.im.imsdk.common.HttpClientUtils

/**
 * 收到SDK请求结果回调
 */
class MainRequestCallBack : HttpClientUtils.OnRequestCallBack {
    override fun onSuccess(response: String) {
    }

    override fun onError(errorCode: Int, message: String?) {
    }
}
