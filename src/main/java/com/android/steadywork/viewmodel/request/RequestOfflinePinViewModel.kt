/*
 * Wraps the offline PIN and SMS-code endpoints. Each public method packs its arguments into a
 * request body and passes a suspending apiService call to the framework's request extension. That
 * extension posts the loading, success or error state into the one UnPeekLiveData field paired
 * with the method. Screens observe those fields, and no method touches another method's field.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.CheckSmsCodeReq
import com.android.steadywork.data.model.bean.req.OfflinePinDisableBySmsReq
import com.android.steadywork.data.model.bean.req.OfflinePinModifyReq
import com.android.steadywork.data.model.bean.req.OfflinePinPinReq
import com.android.steadywork.data.model.bean.req.OfflinePinResetBySmsReq
import com.android.steadywork.data.model.bean.req.SendSmsReq
import com.android.steadywork.data.model.bean.resp.OfflinePinPinHashResp
import com.android.steadywork.data.model.bean.resp.OfflinePinStatusResp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 描述:离线PIN码相关的viewmodel
 */
class RequestOfflinePinViewModel: BaseViewModel() {


    // PIN setup
    val setupResult = UnPeekLiveData<ResultState<OfflinePinPinHashResp>>()

    // PIN modify
    val modifyResult = UnPeekLiveData<ResultState<OfflinePinPinHashResp>>()

    // PIN close
    val closeResult = UnPeekLiveData<ResultState<Any?>>()

    // PIN disable by sms
    val disableBySmsResult = UnPeekLiveData<ResultState<Any?>>()

    // PIN status
    val statusResult = UnPeekLiveData<ResultState<OfflinePinStatusResp>>()

    // PIN reset by sms
    val resetBySmsResult = UnPeekLiveData<ResultState<OfflinePinPinHashResp>>()

    // Sms code send
    val sendSmsResult = UnPeekLiveData<ResultState<Boolean>>()

    // Sms code check
    val checkSmsResult = UnPeekLiveData<ResultState<Any?>>()

    // ===================== PIN Setup =====================

    fun setupOfflinePin(pinHash: String) {
        // Passing true asks the framework to show a loading dialog while the call runs. A
        // successful response is delivered to setupResult as an OfflinePinPinHashResp.
        request(
            { apiService.setupOfflinePin(OfflinePinPinReq(pinHash)) },
            setupResult,
            true,
            ""
        )
    }

    // ===================== PIN Modify =====================

    fun modifyOfflinePin(oldPinHash: String, newPinHash: String) {
        // The old and new hashes travel together in one request body, so the server gets both
        // values in a single call.
        request(
            { apiService.modifyOfflinePin(OfflinePinModifyReq(oldPinHash, newPinHash)) },
            modifyResult,
            true,
            ""
        )
    }

    // ===================== PIN Close =====================

    fun closeOfflinePin(pinHash: String) {
        // Only the state of closeResult matters to observers, because its success payload is typed
        // Any?.
        request(
            { apiService.closeOfflinePin(OfflinePinPinReq(pinHash)) },
            closeResult,
            true,
            ""
        )
    }

    // ===================== PIN Disable By Sms =====================

    fun disableOfflinePinBySms(areaCode: String, phoneNo: String, smsCode: String) {
        // The raw SMS code is sent together with the area code and phone number, with no separate
        // check step in between.
        request(
            { apiService.disableOfflinePinBySms(OfflinePinDisableBySmsReq(areaCode, phoneNo, smsCode)) },
            disableBySmsResult,
            true,
            ""
        )
    }

    // ===================== PIN Status =====================

    fun fetchOfflinePinStatus(isShowDialog: Boolean = false) {
        // isShowDialog defaults to false, so status refreshes run without a loading dialog unless
        // the caller asks for one.
        request(
            { apiService.getOfflinePinStatus() },
            statusResult,
            isShowDialog,
            ""
        )
    }

    // ===================== PIN Reset By Sms =====================

    fun resetOfflinePinBySms(checkFlag: String, newPinHash: String) {
        // checkFlag is forwarded unchanged. The success type matches setup and modify, so
        // observers can handle all three results the same way.
        request(
            { apiService.resetOfflinePinBySms(OfflinePinResetBySmsReq(checkFlag, newPinHash)) },
            resetBySmsResult,
            true,
            ""
        )
    }

    // ===================== Sms Code Send =====================

    fun sendOfflinePinSmsCode(areaCode: String, phoneNo: String) {
        // The constant 9 here is the same value passed in checkOfflinePinSmsCode, so a code is
        // sent and then checked under a matching type.
        request(
            { apiService.sendSmsCode(SendSmsReq(areaCode, phoneNo, 9)) },
            sendSmsResult,
            true,
            ""
        )
    }

    // ===================== Sms Code Check =====================

    fun checkOfflinePinSmsCode(areaCode: String, phoneNo: String, code: String) {
        // Success is reported only through checkSmsResult. This method returns nothing to its
        // caller.
        request(
            { apiService.checkSmsCode(CheckSmsCodeReq(areaCode, phoneNo, 9, code)) },
            checkSmsResult,
            true,
            ""
        )
    }
}
