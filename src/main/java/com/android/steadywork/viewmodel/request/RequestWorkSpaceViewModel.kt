/*
 * Pairs each result LiveData with one method that calls one attendance endpoint and posts a
 * ResultState there. Every list read goes through present(). getAskLeave, reissueLimit and
 * getClockInRule swap null data for an empty string or a default object, so those observers get
 * non-null data, while the two personal holiday reads pass the response through unchanged. The
 * team detail and team holiday reads pass extObject = false. The three team detail reads let the
 * caller turn the loading flag off, and getPersonStatisticsHoliday alone leaves that flag at
 * request's default.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.ApiResponse
import com.android.steadywork.data.model.bean.req.AskLeaveDataReq
import com.android.steadywork.data.model.bean.resp.GetLeaveFlowBean
import com.android.steadywork.data.model.bean.resp.ReissueLimitResp
import com.android.steadywork.data.model.bean.workspace.AskLeaveDataBean
import com.android.steadywork.data.model.bean.workspace.ClockInDetailsBean
import com.android.steadywork.data.model.bean.workspace.ClockInRuleBean
import com.android.steadywork.data.model.bean.workspace.MineStatisticsBeforeResp
import com.android.steadywork.data.model.bean.workspace.NewPersonStatisticsHolidayBean
import com.android.steadywork.data.model.bean.workspace.PunchRuleBean
import com.android.steadywork.data.model.bean.workspace.StatisticsHolidayBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Attendance in the workspace: team and personal punch details, leave and holiday statistics,
 * punch rules, and the leave and correction applications.
 */
class RequestWorkSpaceViewModel : BaseViewModel() {

    /** The response with the list's missing entries left out. */
    private fun <T : Any> ApiResponse<out List<T?>?>.present(): ApiResponse<MutableList<T>> =
        ApiResponse(code, message, data.orEmpty().filterNotNull().toMutableList(), timeStamp)

    var getTeamClockInDetailsDayResult = UnPeekLiveData<ResultState<List<ClockInDetailsBean>>>()
    fun getTeamClockInDetailsDay(date: String, tenantId: Int, keyword: String, showLoading: Boolean = true) {
        // present() keeps the code, message and timestamp and turns the data into a mutable list
        // with nulls removed: null becomes [], and [a, null, b] becomes [a, b].
        request({ apiService.getTeamClockInDetailsDay(date, tenantId, keyword).present() }, getTeamClockInDetailsDayResult, showLoading, extObject = false)
    }

    var getTeamClockInDetailsWeekResult = UnPeekLiveData<ResultState<List<ClockInDetailsBean>>>()
    fun getTeamClockInDetailsWeek(startDate: String, endDate: String, tenantId: Int, keyword: String, showLoading: Boolean = true) {
        // The week and month reads differ from the day read only in sending a start and end date
        // instead of one date.
        request({ apiService.getTeamClockInDetailsWeek(startDate, endDate, tenantId, keyword).present() }, getTeamClockInDetailsWeekResult, showLoading, extObject = false)
    }

    var getTeamClockInDetailsMonthResult = UnPeekLiveData<ResultState<List<ClockInDetailsBean>>>()
    fun getTeamClockInDetailsMonth(startDate: String, endDate: String, tenantId: Int, keyword: String, showLoading: Boolean = true) {
        request({ apiService.getTeamClockInDetailsMonth(startDate, endDate, tenantId, keyword).present() }, getTeamClockInDetailsMonthResult, showLoading, extObject = false)
    }

    /** One user's punch records of each day from [startDate] to [endDate]. */
    var getPersonClockInDetailsMonthResult = UnPeekLiveData<ResultState<MutableList<MineStatisticsBeforeResp>>>()
    /**
     * Uses the same endpoint as RequestPunchViewModel.getMineStatisticsBeforeRecord, but filters
     * out null entries and passes true for loading.
     */
    fun getPersonClockInDetailsMonth(startDate: String, endDate: String, userId: Long, tenantId: Int) {
        request({ apiService.getMineStatisticsBeforeRecord(userId, startDate, endDate, tenantId).present() }, getPersonClockInDetailsMonthResult, true)
    }

    /** The application form of [type] (1 leave, 4 punch correction), as an H5 address. */
    var getAskLeaveResult = UnPeekLiveData<ResultState<String>>()
    fun getAskLeave(type: Int, tenantId: Int) {
        // A null address becomes an empty string, so the observer's String is never null.
        request({ apiService.getAskLeave(type, tenantId).let { ApiResponse(it.code, it.message, it.data.orEmpty(), it.timeStamp) } }, getAskLeaveResult, true)
    }

    var getAskLeaveDataResult = UnPeekLiveData<ResultState<List<AskLeaveDataBean>>>()
    fun getAskLeaveData(date: String, type: Int, tenantId: Int) {
        // The date and type are wrapped in an AskLeaveDataReq rather than passed as separate
        // arguments.
        request({ apiService.getAskLeaveData(AskLeaveDataReq(date, type), tenantId).present() }, getAskLeaveDataResult, true)
    }

    /** Whether a missed punch of [date] may be corrected; no answer counts as not. */
    var reissueLimitResult = UnPeekLiveData<ResultState<ReissueLimitResp>>()
    fun reissueLimit(date: String, tenantId: Int) {
        request({
            // A null answer becomes a default-constructed ReissueLimitResp, so the observer cannot
            // tell it from a real reply by nullness; only its fields differ.
            apiService.reissueLimit(date, tenantId).let { ApiResponse(it.code, it.message, it.data ?: ReissueLimitResp(), it.timeStamp) }
        }, reissueLimitResult, true)
    }

    var getLeaveFlowResult = UnPeekLiveData<ResultState<List<GetLeaveFlowBean>>>()
    fun getLeaveFlow(tenantId: Int) {
        // Sends only the tenant id, and present() cleans the returned list.
        request({ apiService.getLeaveFlow(tenantId).present() }, getLeaveFlowResult, true)
    }

    var getClockInRuleResult = UnPeekLiveData<ResultState<ClockInRuleBean>>()
    fun getClockInRule(clockInRuleId: Int, tenantId: Int) {
        request({
            // As in reissueLimit, null data becomes a default ClockInRuleBean, so a missing rule
            // reaches the observer as an empty one.
            apiService.getClockInRule(clockInRuleId, tenantId).let { ApiResponse(it.code, it.message, it.data ?: ClockInRuleBean(), it.timeStamp) }
        }, getClockInRuleResult, true)
    }

    var getTeamRuleDayResult = UnPeekLiveData<ResultState<List<PunchRuleBean>>>()
    fun getTeamRuleDay(date: String, tenantId: Int) {
        // getTeamRuleDay reads one date and getTeamRuleRange a start-to-end range; both post
        // filtered PunchRuleBean lists to separate LiveData.
        request({ apiService.getTeamRuleDay(date, tenantId).present() }, getTeamRuleDayResult, true)
    }

    var getTeamRuleRangeResult = UnPeekLiveData<ResultState<List<PunchRuleBean>>>()
    fun getTeamRuleRange(startDate: String, endDate: String, tenantId: Int) {
        request({ apiService.getTeamRuleRange(startDate, endDate, tenantId).present() }, getTeamRuleRangeResult, true)
    }

    var getTeamStatisticsHolidayDayResult = UnPeekLiveData<ResultState<List<StatisticsHolidayBean>>>()
    fun getTeamStatisticsHoliday(date: String, tenantId: Int, keyword: String) {
        // Like the team detail reads it passes extObject = false, but its loading flag is fixed to
        // true.
        request({ apiService.getTeamStatisticsHoliday(date, tenantId, keyword).present() }, getTeamStatisticsHolidayDayResult, true, extObject = false)
    }

    var getTeamStatisticsHolidayRangeResult = UnPeekLiveData<ResultState<List<StatisticsHolidayBean>>>()
    fun getTeamStatisticsHolidayByDateRange(startDate: String, endDate: String, tenantId: Int, keyword: String) {
        // The range read calls the getTeamStatisticsHolidayMonth endpoint with the caller's start
        // and end dates.
        request({ apiService.getTeamStatisticsHolidayMonth(startDate, endDate, tenantId, keyword).present() }, getTeamStatisticsHolidayRangeResult, true, extObject = false)
    }

    /**
     * The data type is nullable because the response is passed on without present() or a default,
     * and the loading flag stays at request's default.
     */
    var getPersonaStatisticsHolidayResult = UnPeekLiveData<ResultState<StatisticsHolidayBean?>>()
    fun getPersonStatisticsHoliday(startDate: String, endDate: String, userId: Long, tenantId: Int) {
        request({ apiService.getPersonStatisticsHoliday(startDate, endDate, userId, tenantId) }, getPersonaStatisticsHolidayResult)
    }

    var getNewPersonaStatisticsHolidayMonthResult = UnPeekLiveData<ResultState<NewPersonStatisticsHolidayBean>>()
    fun getNewPersonStatisticsHolidayMonth(startDate: String, endDate: String, userId: Long, tenantId: Int) {
        // Passed through unchanged like the read above, but with the loading flag set to true and
        // a non-null data type in the result.
        request({ apiService.getNewPersonStatisticsHolidayMonth(startDate, endDate, userId, tenantId) }, getNewPersonaStatisticsHolidayMonthResult, true)
    }
}
