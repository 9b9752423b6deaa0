/*
 * Pairs each result LiveData with one method that sends a single device request and posts its
 * ResultState there. getLimitDevice and getPcLoginList rebuild the response before posting it, so
 * observers get no null entries or null list. The calls that change a device (rename, log out,
 * lock, unlock, PC sign-out) pass true as the third argument, and the three reads leave it at
 * request's default.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.ApiResponse
import com.android.steadywork.data.model.bean.me.DeviceListResp
import com.android.steadywork.data.model.bean.me.LimitDeviceResp
import com.android.steadywork.data.model.bean.me.LogoutDeviceBean
import com.android.steadywork.data.model.bean.me.UpdateDeviceInfo
import com.android.steadywork.data.model.bean.pc.PcInfoBean
import com.android.steadywork.data.model.bean.pc.PcLockDeviceBean
import com.android.steadywork.data.model.bean.pc.PcLoginOutDeviceBean
import com.android.steadywork.data.model.bean.pc.PcUnLockDeviceBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * The user's signed-in devices: the phone's device list and login limits, and the PC clients
 * that can be locked, unlocked or signed out from the phone.
 */
class RequestManageDeviceViewModel : BaseViewModel() {

    var getDeviceListResult = UnPeekLiveData<ResultState<DeviceListResp>>()
    fun getDeviceLoginList() {
        request({ apiService.getdeviceloginlist() }, getDeviceListResult)
    }

    var limitDeviceResult = UnPeekLiveData<ResultState<List<LimitDeviceResp>>>()
    fun getLimitDevice() {
        request({
            // Rebuilds the response with its code, message and timestamp kept and null entries
            // dropped; for example, [a, null] becomes [a].
            val resp = apiService.getLimitDevice()
            ApiResponse(resp.code, resp.message, resp.data.filterNotNull(), resp.timeStamp)
        }, limitDeviceResult)
    }

    var updateDeviceLoginTypeResult = UnPeekLiveData<ResultState<Any?>>()
    /**
     * Renaming goes through the updateDeviceLoginType request, and its result lands in
     * updateDeviceLoginTypeResult.
     */
    fun updateDeviceName(req: UpdateDeviceInfo) {
        request({ apiService.updateDeviceLoginType(req) }, updateDeviceLoginTypeResult, true)
    }

    var logoutDeviceResult = UnPeekLiveData<ResultState<Any>>()
    fun logoutDevice(req: LogoutDeviceBean) {
        request({ apiService.logoutDevice(req) }, logoutDeviceResult, true)
    }

    var onlinePcDevicesResult = UnPeekLiveData<ResultState<MutableList<PcInfoBean>>>()
    fun getPcLoginList() {
        request({
            val resp = apiService.getPcLoginList()
            // A null list from the server becomes an empty mutable list, so the observer can
            // iterate or add to it without a null check.
            ApiResponse(resp.code, resp.message, resp.data ?: mutableListOf(), resp.timeStamp)
        }, onlinePcDevicesResult)
    }

    var lockDeviceDeviceResult = UnPeekLiveData<ResultState<Any?>>()
    fun lockDevice(req: PcLockDeviceBean) {
        request({ apiService.lockDevice(req) }, lockDeviceDeviceResult, true)
    }

    var unLockDeviceDeviceResult = UnPeekLiveData<ResultState<Any?>>()
    fun unLockDevice(req: PcUnLockDeviceBean) {
        request({ apiService.unLockDevice(req) }, unLockDeviceDeviceResult, true)
    }

    var logoutManualExitDeviceResult = UnPeekLiveData<ResultState<Any?>>()
    fun logoutManualExitDevice(req: PcLoginOutDeviceBean) {
        // PC sign-out takes a prepared request bean, like lock and unlock above, and its result
        // type is Any?.
        request({ apiService.logoutManualExitDevice(req) }, logoutManualExitDeviceResult, true)
    }
}
