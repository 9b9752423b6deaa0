package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.calendar.TeamStatisticsBean
import com.android.steadywork.data.model.bean.punch.ConnectedWifiInfoBean
import com.android.steadywork.data.model.bean.punch.ConnectedWifiInfoReq
import com.android.steadywork.data.model.bean.req.ClockInByPhoneReq
import com.android.steadywork.data.model.bean.resp.IsCanClockInByPhoneResp
import com.android.steadywork.data.model.bean.workspace.MineStatisticsAfterResp
import com.android.steadywork.data.model.bean.workspace.MineStatisticsBeforeResp
import com.android.steadywork.data.model.bean.workspace.MineStatisticsTodayResp
import com.android.steadywork.data.model.bean.workspace.PersonalStatisticsResp
import com.android.steadywork.data.model.bean.workspace.TeamStatisticsListBean
import kotlinx.coroutines.Job
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * The attendance requests: whether and where the phone may punch, the punch itself, the user's
 * records (today, past days, the days ahead), the user's and the team's statistics, the count
 * of abnormal punches and the Wi-Fi networks allowed for punching.
 */
class RequestPunchViewModel : BaseViewModel() {

    var isCanClockInByPhoneResult = UnPeekLiveData<ResultState<IsCanClockInByPhoneResp>>()
    var clockInResult = UnPeekLiveData<ResultState<Any>>()
    var mineStatisticsTodayResult = UnPeekLiveData<ResultState<MineStatisticsTodayResp>>()
    var mineStatisticsBeforeResult = UnPeekLiveData<ResultState<List<MineStatisticsBeforeResp>>>()
    var mineStatisticsAfterResult = UnPeekLiveData<ResultState<MineStatisticsAfterResp>>()
    var personalStatisticsResult = UnPeekLiveData<ResultState<PersonalStatisticsResp>>()
    var teamStatisticsResult = UnPeekLiveData<ResultState<TeamStatisticsBean>>()
    var teamStatisticsListResult = UnPeekLiveData<ResultState<List<TeamStatisticsListBean>>>()
    var abnormalNumResult = UnPeekLiveData<ResultState<Int>>()
    var uploadWifiInfoResult = UnPeekLiveData<ResultState<Any>>()

    /** Today's record, under the name the punch screen observes. */
    val getMineStatisticsTodayRecordResult: UnPeekLiveData<ResultState<MineStatisticsTodayResp>>
        get() = mineStatisticsTodayResult

    /** Whether the phone may punch here (location, and the Wi-Fi access point when known). */
    fun isCanClockInByPhone(
        longitude: String,
        latitude: String,
        bssid: String,
        tenantId: Int = 0,
        enterpriseId: Int = tenantId,
    ) {
        request({ getApiService().isCanClockInByPhone(longitude, latitude, bssid, enterpriseId) }, isCanClockInByPhoneResult, false, "")
    }

    /** Punches from the phone; limitStatus: the place was checked and is in range. */
    fun clockInByPhone(
        req: ClockInByPhoneReq,
        limitStatus: Boolean,
        tenantId: Int = 0,
        enterpriseId: Int = tenantId,
    ) {
        req.limitStatus = limitStatus
        request({ getApiService().clockInByPhone(req, enterpriseId) }, clockInResult, true, "")
    }

    /** Today's record; isCheckState travels with the result. */
    fun getMineStatisticsTodayRecord(userId: Long, tenantId: Int, isCheckState: Boolean = true): Job =
        request({ getApiService().getMineStatisticsTodayRecord(userId, tenantId) }, mineStatisticsTodayResult, false, "", isCheckState)

    /** The records of the past days from startDate to endDate ("yyyy-MM-dd"). */
    fun getMineStatisticsBeforeRecord(userId: Long, startDate: String, endDate: String, tenantId: Int): Job =
        request({ getApiService().getMineStatisticsBeforeRecord(userId, startDate, endDate, tenantId) }, mineStatisticsBeforeResult, false, "")

    /** The shift of a day still to come. */
    fun getMineStatisticsAfterRecord(userId: Long, date: String, tenantId: Int): Job =
        request({ getApiService().getMineStatisticsAfterRecord(userId, date, tenantId) }, mineStatisticsAfterResult, false, "")

    /** The user's statistics from startDate to endDate. */
    fun getPersonalClockIn(userId: Long, startDate: String, endDate: String, tenantId: Int) {
        request({ getApiService().getPersonalClockIn(userId, startDate, endDate, tenantId) }, personalStatisticsResult, false, "")
    }

    /** The team's statistics over the dates; isCurrentDate travels with the result. */
    fun getTeamStatistics(startDate: String, endDate: String, isCurrentDate: Boolean, tenantId: Int, keyword: String = "") {
        request({ getApiService().getTeamStatistics(startDate, endDate, tenantId, keyword) }, teamStatisticsResult, false, "", isCurrentDate)
    }

    /** The team's statistics day by day over the dates. */
    fun getTeamStatisticsList(startDate: String, endDate: String, tenantId: Int, keyword: String = "") {
        request({ getApiService().getTeamStatisticsList(startDate, endDate, tenantId, keyword) }, teamStatisticsListResult, false, "")
    }

    /** How many of the user's punches need attention. */
    fun abnormalNum(tenantId: Int) {
        request({ getApiService().abnormalNum(tenantId) }, abnormalNumResult, false, "")
    }

    /** Submits the Wi-Fi networks where the enterprise's members may punch. */
    fun uploadPunchWifiInfo(list: List<ConnectedWifiInfoBean>, tenantId: Int) {
        request({ getApiService().uploadPunchWifiInfo(ConnectedWifiInfoReq(list), tenantId) }, uploadWifiInfoResult, true, "")
    }
}
