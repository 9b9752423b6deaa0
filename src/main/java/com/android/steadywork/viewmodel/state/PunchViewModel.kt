/*
 * Holds punch screen state: observable rest, leave, loading and abnormal-count fields for data
 * binding, and LiveData for today's statistics and a UI model. Callers set the location, Wi-Fi and
 * phone clock-in values directly as plain properties.
 */
package com.android.steadywork.viewmodel.state

import android.net.wifi.WifiInfo

import androidx.lifecycle.MutableLiveData

import com.android.steadywork.data.model.bean.resp.IsCanClockInByPhoneResp
import com.android.steadywork.data.model.bean.workspace.MineStatisticsTodayResp
import com.android.steadywork.ui.model.PunchUiModel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField

class PunchViewModel : BaseViewModel() {

    /** 是否休息 */
    val isRest = BooleanObservableField(false)

    /** 是否请假 */
    val haveLeave = BooleanObservableField(false)

    /** 打卡考勤数据 */
    val mineStatisticsTodayResp = MutableLiveData<MineStatisticsTodayResp>()

    /** 异常打卡数量 */
    val abnormalNum = IntObservableField(0)

    /**
     * 当前是否在请求接口
     */
    val isLoading = BooleanObservableField(false)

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
    var isCanClockInByPhoneResp: IsCanClockInByPhoneResp? = null

    /**
     * Set it with setValue on the main thread or with postValue from other threads, as with any
     * MutableLiveData.
     */
    val punchUiModel = MutableLiveData<PunchUiModel>()
}
