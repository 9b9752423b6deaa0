package com.android.steadywork.viewmodel.state

import android.net.wifi.WifiInfo

import androidx.lifecycle.MutableLiveData

import com.android.steadywork.data.model.bean.resp.IsCanClockInByPhoneResp
import com.android.steadywork.data.model.bean.workspace.MineStatisticsTodayResp

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 考勤打卡界面 VM
 */
class PunchUpdateViewModel : BaseViewModel() {
    /** 打卡考勤数据 */
    val mineStatisticsTodayResp = MutableLiveData<MineStatisticsTodayResp>()

    /**
     * 企业id
     */
    var tenantId = 0

    /**
     * 当前位置地址
     */
    var address = ""

    /** 纬度 */
    var latitude = 0.0

    /** 经度 */
    var longitude = 0.0

    /** wifi信息 */
    var wifiInfo: WifiInfo? = null

    /** 当前用户是否允许在线上打卡 */
    var canClockInByPhoneResp: IsCanClockInByPhoneResp? = null
}
