/*
 * Sends QR-code requests to apiService: scanning, refreshing the code, confirming or cancelling a
 * web login, and creating a group code. Each method hands its call to the library's request
 * helper, which posts loading, success or error as a ResultState to that method's own
 * UnPeekLiveData field. The methods share no state, so the view observes the field that matches
 * the call it made.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.ScanRQCodeReq
import com.android.steadywork.data.model.bean.req.WebRQLoginReq
import com.android.steadywork.data.model.bean.resp.GroupQRCodeResp
import com.android.steadywork.data.model.bean.subscription.ScanQRCodeResp

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestScanQRCodeViewModel : BaseViewModel() {
    /**
     * UnPeekLiveData does not replay its last value to an observer that subscribes later, so each
     * result reaches the view once and does not fire again when the view re-observes.
     */
    var scanQRCodeResult = UnPeekLiveData<ResultState<ScanQRCodeResp>>()
    var resetQRCodeResult = UnPeekLiveData<ResultState<String>>()
    var webQRLoginResult = UnPeekLiveData<ResultState<String>>()
    var cancelQRLoginResult = UnPeekLiveData<ResultState<Any>>()
    var getGroupQRCodeResult =
        UnPeekLiveData<ResultState<GroupQRCodeResp>>()

    //扫码
    fun scanQRCode(content: String, tenantId: Int) {
        // The false flag runs the scan without a loading dialog, while every other call here
        // passes true.
        request(
            { apiService.getUserInfoByQRCode(ScanRQCodeReq(content), tenantId) },
            scanQRCodeResult,
            false
        )
    }

    //刷新二维码
    fun resetQRCode() {
        request({ apiService.resetQRCode() }, resetQRCodeResult, true)
    }

    //扫码登陆
    fun webQRCodeLogin(clientId: String, tenantId: Int) {
        request(
            { apiService.webQRCodeLogin(WebRQLoginReq(clientId), tenantId) },
            webQRLoginResult,
            true
        )
    }

    //取消扫码登陆
    fun cancelLoginByQrcode(clientId: String, tenantId: Int) {
        request(
            { apiService.cancelLoginByQrcode(WebRQLoginReq(clientId), tenantId) },
            cancelQRLoginResult,
            true
        )
    }

    //生成群组二维码
    fun getGroupQRCode(groupId: String) {
        request({ apiService.generateGroupSeed(groupId) }, getGroupQRCodeResult, true)
    }
}
