/*
 * Shows one clock-in (start of work or end of work) for a chosen day and tenant, and offers a
 * correction request and a leave request through a web page. Each resume loads that day's holiday
 * statistics; its result stores the existing correction requests, then asks for today's record or
 * a past day's record. The record observers copy the matching side's fields into this fragment and
 * call setView, which turns them into row text, tips and button visibility. The correction button
 * runs a chain of requests (limit check, id lookup, leave data), where each reply starts the next
 * and the last one opens WebH5Activity.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.workspace.AskLeaveDataBean
import com.android.steadywork.data.model.bean.workspace.AskLeaveH5Req
import com.android.steadywork.data.model.bean.workspace.StatisticsHolidayBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.ClockInVerifyEnum
import com.android.steadywork.data.model.enums.PhoneClockInType
import com.android.steadywork.data.model.enums.PunchApplyApprovalStatus
import com.android.steadywork.data.model.enums.PunchInStateEnum
import com.android.steadywork.data.model.enums.PunchRecordType
import com.android.steadywork.data.model.enums.PunchStatus
import com.android.steadywork.databinding.FragmentClockInDetailsBinding
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.viewmodel.request.RequestPunchViewModel
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.ClockInDetailsViewModel
import com.im.imsdk.gson.GsonUtil
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

/**
 * 打卡详情
 */
class ClockInDetailsFragment :
    BaseFragment<ClockInDetailsViewModel, FragmentClockInDetailsBinding>() {
    /**
     * 1 selects the start-of-work side and 2 the end-of-work side in setView. The record observers
     * treat any value other than 1 as end of work. Read from the "clockInType" argument.
     */
    private var clockInType = 0
    /**
     * Filled by the getAskLeave reply and passed as selectedIds in the web page path.
     */
    private var selectedIds = ""
    private var clockInTime = ""
    private var clockVerify = 0
    private var tenantId = 0
    private var recordType = 0
    private var clockInWay = 0
    /**
     * Day zero-padded with slashes (month 3, day 5 gives "/03/05"). Used as the first field of
     * AskLeaveH5Req.
     */
    private var todayDate = ""
    /**
     * Day without padding, joined by dashes (month 3, day 5 gives "-3-5"). Sent to reissueLimit
     * and getAskLeaveData. It stays empty until a record result has arrived.
     */
    private var data = ""
    /**
     * Both observers are attached with observeForever, so they are kept in fields and must be
     * removed by hand.
     */
    private var getAskLeaveObserver: Observer<ResultState<String>>? = null
    private var getAskLeaveDataObserver: Observer<ResultState<List<AskLeaveDataBean>>>? = null
    private var device: String? = ""
    private lateinit var askLeaveH5Req: AskLeaveH5Req
    /**
     * 1 means the correction flow and 4 the plain leave flow. The getAskLeave observer branches on
     * this value.
     */
    private var askLeaveType = 0
    private var isRenewApply = false
    private var clockInWifi = ""
    private val requestWorkSpaceViewModel: RequestWorkSpaceViewModel by viewModels()
    private val requestPunchViewModel: RequestPunchViewModel by viewModels()
    private var startWorkStatus = 0
    private var offWorkStatus = 0
    private var startWorkRecordType = 0
    private var offWorkRecordType = 0
    /**
     * True when the holiday statistics hold a correction request for this side whose status is
     * Initiate or Approve. It makes the button open that request instead of starting a new one.
     */
    private var hasClockInRecord = false
    /**
     * Id of the last matching correction request found, opened by cardReplacement when
     * hasClockInRecord is true.
     */
    private var flowInstanceId = ""
    /**
     * Must be set before either record observer runs, because they dereference it with !!. The
     * holiday result sets it before it requests a record.
     */
    private var statisticsHolidayBean: StatisticsHolidayBean? = null

    var startWorkAddress: String? = ""
    var offWorkAddress: String? = ""
    var startWorkLng: Float? = 0f
    var startWorkLat: Float? = 0f
    var offWorkLng: Float? = 0f
    var offWorkLat: Float? = 0f
    private var phoneClockInType: List<Int> = emptyList()

    /**
     * 卡片替换请假入口受流程容器开关和有效业务租户控制。
     */
    private fun isFlowInstanceAppEnabled(): Boolean {
        // With the default tenantId of 0 (a missing argument), the check short-circuits to false
        // without touching the cache, so both entries get hidden.
        return tenantId > 0 && CacheUtil.isFlowInstanceAppEnabled(tenantId)
    }

    /**
     * 开关关闭时隐藏改卡和请假入口。
     */
    private fun applyApprovalActionButtonsVisibility() {
        // This method only ever hides. When the switch is on, the buttons keep whatever visibility
        // setView gave them, which is why it runs at the end of setView.
        if (isFlowInstanceAppEnabled()) {
            return
        }
        mDatabind.tvCardReplacement.visibility = View.GONE
        mDatabind.tvAskForLeave.visibility = View.GONE
    }

    @SuppressLint("DefaultLocale")
    override fun createObserver() {
        super.createObserver()
        // Re-applies the watermark to the same view whenever the watermark event fires.
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        }

        requestPunchViewModel.mineStatisticsTodayResult.observe(viewLifecycleOwner) {
            parseState(it, {
                clockInWay = it.clockInWay
                // Only the chosen side is copied. A LACK status clears the time and leaves the
                // previous coordinates and address in place.
                if (clockInType == 1) {
                    if (it.startWorkStatus == PunchStatus.LACK.type) {
                        clockInTime = ""
                    } else {
                        clockInTime = it.startWorkDateTime
                        startWorkLat = it.startWorkLat
                        startWorkLng = it.startWorkLng
                        startWorkAddress = it.startWorkAddress
                    }
                    startWorkStatus = it.startWorkStatus
                    clockVerify = it.startWorkVerify
                    recordType = it.startWorkRecordType
                    startWorkRecordType = it.startWorkRecordType
                    phoneClockInType = it.phoneClockInType
                    device = it.startWorkSN
                    clockInWifi = it.startWorkWifiName
                    hasClockInRecord = false
                    // The scan checks every reissue entry. Type 1 entries belong to the start side
                    // and type 2 entries to the end side, and a later match overwrites
                    // flowInstanceId.
                    statisticsHolidayBean!!.clockInReissues.forEach {
                        if (it.type == 1 && listOf(
                                PunchApplyApprovalStatus.Initiate.type,
                                PunchApplyApprovalStatus.Approve.type
                            ).contains(it.approvalStatus)
                        ) {
                            hasClockInRecord = true
                            flowInstanceId = it.flowInstanceId
                        }
                    }
                } else {
                    if (it.offWorkStatus == PunchStatus.LACK.type) {
                        clockInTime = ""
                    } else {
                        clockInTime = it.offWorkDateTime
                        offWorkLat = it.offWorkLat
                        offWorkLng = it.offWorkLng
                        offWorkAddress = it.offWorkAddress
                    }
                    clockVerify = it.offWorkVerify
                    recordType = it.offWorkRecordType
                    offWorkStatus = it.offWorkStatus
                    offWorkRecordType = it.offWorkRecordType
                    phoneClockInType = it.phoneClockInType
                    device = it.offWorkSN
                    clockInWifi = it.offWorkWifiName
                    hasClockInRecord = false
                    statisticsHolidayBean!!.clockInReissues.forEach {
                        if (it.type == 2 && listOf(
                                PunchApplyApprovalStatus.Initiate.type,
                                PunchApplyApprovalStatus.Approve.type
                            ).contains(it.approvalStatus)
                        ) {
                            hasClockInRecord = true
                            flowInstanceId = it.flowInstanceId
                        }
                    }
                }
                isRenewApply = it.isRenewApply

                // Both date strings come from selectedDate, not from the record, and they are set
                // only on this success path.
                data =
                    "${selectedDate.year}-${selectedDate.monthValue}-${selectedDate.dayOfMonth}"
                todayDate = String.format(
                    "%04d/%02d/%02d",
                    selectedDate.year,
                    selectedDate.monthValue,
                    selectedDate.dayOfMonth,
                )
                setView()
            }, {
                // Error code 150 is swallowed without a toast. Any other error is shown.
                if (it.errCode == 150) {
                } else {
                    showToast(it)
                }
            }, {})
        }
        // Past-day results arrive as a list. Each element overwrites the same fields, so the last
        // one wins. On an empty list, setView still runs but data and todayDate keep their old
        // values.
        requestPunchViewModel.mineStatisticsBeforeResult.observe(viewLifecycleOwner) {
            parseState(it, {
                it.forEach {
                    if (clockInType == 1) {
                        // Unlike the today path, this path always copies coordinates and address.
                        // It leaves phoneClockInType, recordType and clockInWifi as they were.
                        if (it.startWorkStatus == PunchInStateEnum.Missing.type) {
                            clockInTime = ""
                        } else {
                            clockInTime = it.startWorkClockTime
                        }
                        clockVerify = it.startWorkVerify
                        startWorkLat = it.startWorkLat
                        startWorkLng = it.startWorkLng
                        startWorkAddress = it.startWorkAddress
                        startWorkStatus = it.startWorkStatus
                        startWorkRecordType = it.startWorkRecordType
                        device = it.startWorkSN
                        hasClockInRecord = false
                        statisticsHolidayBean!!.clockInReissues.forEach {
                            if (it.type == 1 && listOf(
                                    PunchApplyApprovalStatus.Initiate.type,
                                    PunchApplyApprovalStatus.Approve.type
                                ).contains(it.approvalStatus)
                            ) {
                                hasClockInRecord = true
                                flowInstanceId = it.flowInstanceId
                            }
                        }
                    } else {
                        if (it.offWorkStatus == PunchInStateEnum.Missing.type) {
                            clockInTime = ""
                        } else {
                            clockInTime = it.offWorkClockTime
                        }
                        clockVerify = it.offWorkVerify
                        offWorkLat = it.offWorkLat
                        offWorkLng = it.offWorkLng
                        offWorkAddress = it.offWorkAddress
                        offWorkStatus = it.offWorkStatus
                        offWorkRecordType = it.offWorkRecordType
                        device = it.offWorkSN
                        hasClockInRecord = false
                        statisticsHolidayBean!!.clockInReissues.forEach {
                            if (it.type == 2 && listOf(
                                    PunchApplyApprovalStatus.Initiate.type,
                                    PunchApplyApprovalStatus.Approve.type,
                                ).contains(it.approvalStatus)
                            ) {
                                hasClockInRecord = true
                                flowInstanceId = it.flowInstanceId
                            }
                        }
                    }
                    isRenewApply = it.isRenewApply
                    data =
                        "${selectedDate.year}-${selectedDate.monthValue}-${selectedDate.dayOfMonth}"
                    todayDate = String.format(
                        "%04d/%02d/%02d",
                        selectedDate.year,
                        selectedDate.monthValue,
                        selectedDate.dayOfMonth
                    )
                }
                setView()
            }, {

            }, {})
        }
        // The second step of loading. It stores the statistics, then requests the record only for
        // today or an earlier day. For a future date no record is requested and setView never
        // runs.
        requestWorkSpaceViewModel.getPersonaStatisticsHolidayResult.observe(viewLifecycleOwner) { result ->
            parseState(result, { dataList ->
                statisticsHolidayBean = dataList
                if (selectedDate.isEqual(today)) {
                    val userId = appViewModel.getMyUserInfo(tenantId)?.userId

                    // Throws if there is no user info for this tenant.
                    requestPunchViewModel.getMineStatisticsTodayRecord(userId!!, tenantId)
                } else if (selectedDate.isBefore(today)) {
                    val userId = appViewModel.getMyUserInfo(tenantId)?.userId
                    requestPunchViewModel.getMineStatisticsBeforeRecord(
                        userId!!,
                        selectedDate.format(formatter),
                        selectedDate.format(formatter),
                        tenantId
                    )
                }
            }, {
                showToast(it)
            })

        }
        // createObserver can run again when the view is recreated. Removing the previous
        // forever-observer stops a second one from reacting to the same result.
        getAskLeaveObserver?.let {
            requestWorkSpaceViewModel.getAskLeaveResult.removeObserver(it)
        }
        getAskLeaveObserver = Observer { result ->
            parseState(result, {
                selectedIds = it
                // In the correction flow, loading stays visible and a second request fetches the
                // leave data. In the leave flow (type 4), the form opens directly with only the
                // selected ids.
                if (askLeaveType == 1) {
                    // Start work and end work begin as null. Only the side that matches
                    // clockInType is filled when the data arrives.
                    askLeaveH5Req = AskLeaveH5Req(todayDate, null, null)
                    requestWorkSpaceViewModel.getAskLeaveData(
                        data,
                        clockInType,
                        tenantId
                    )
                } else {
                    dismissLoading()
                    context?.let {
                        WebH5Activity.openActivity(
                            it,
                            ApplicationType.FlowInstance,
                            tenantId,
                            "addbill2?selectedIds=${selectedIds}"
                        )
                    }
                }
            }, {
                dismissLoading()
                showToast(it)
            }, onEmpty = {
                dismissLoading()
            })
        }
        // observeForever delivers values whatever the lifecycle state, until onDestroy removes it.
        requestWorkSpaceViewModel.getAskLeaveResult.observeForever(getAskLeaveObserver!!)

        getAskLeaveDataObserver?.let {
            requestWorkSpaceViewModel.getAskLeaveDataResult.removeObserver(it)
        }
        getAskLeaveDataObserver = Observer { result ->
            parseState(result, {
                dismissLoading()
                context?.let { ctx ->
                    if (clockInType == 1) {
                        // The fetched value goes into the side being viewed. The whole request is
                        // then serialised to JSON in the data parameter, and selectDisabled=true
                        // is added.
                        askLeaveH5Req.startWork = it
                    } else {
                        askLeaveH5Req.endWork = it
                    }
                    WebH5Activity.openActivity(
                        ctx,
                        ApplicationType.FlowInstance,
                        tenantId,
                        "addbill2?selectedIds=${selectedIds}&data=${GsonUtil.toJsonString(askLeaveH5Req)}&selectDisabled=true"
                    )
                }
            }, {
                dismissLoading()
                showToast(it)
            }, onEmpty = {
                dismissLoading()
            })
        }
        requestWorkSpaceViewModel.getAskLeaveDataResult.observeForever(getAskLeaveDataObserver!!)
        // The last step before a correction starts. Checks run in order: permission, allowed days,
        // monthly count, monthly deadline. The first failure dismisses loading and shows its
        // message; passing all of them keeps loading on and requests the leave id with type 1.
        requestWorkSpaceViewModel.reissueLimitResult.observe(viewLifecycleOwner) {
            parseState(it, {
                if (!it.isRenewApply) {
                    dismissLoading()
                    showToast(getString(R.string.no_correction_permission))
                } else if (!it.isAllowRenewDays) {
                    dismissLoading()
                    showToast(
                        getString(
                            R.string.admin_allows_correction_within_past_x_days,
                            it.allowRenewDays
                        )
                    )
                } else if (!it.isMonthlyRenewCount) {
                    dismissLoading()
                    showToast(
                        getString(
                            R.string.correction_request_info,
                            it.monthlyRenewUsedCount,
                            it.monthlyRenewCount - it.monthlyRenewUsedCount
                        )
                    )
                } else if (!it.isMonthlyRenewUntilDay) {
                    dismissLoading()
                    showToast(getString(R.string.exceeded_monthly_correction_deadline))
                } else {
                    // 请假
                    requestWorkSpaceViewModel.getAskLeave(1, tenantId)
                }
            }, {
                dismissLoading()
                showToast(it)
            })
        }
    }

    /**
     * Ties the layout's click handlers to ProxyClick and reads the arguments. The data requests
     * themselves start in onResume.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleLayout.init(
            getString(R.string.clock_in_details),
            "nav_back.png",
            "",
            { closePager() },
            {}
        )

        WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        arguments?.let {
            clockInType = it.getInt("clockInType")
            tenantId = it.getInt("tenantId")
            // LocalDate.parse needs ISO yyyy-MM-dd text. Without arguments, selectedDate stays at
            // the current day.
            selectedDate = LocalDate.parse(it.getString("selectDate"))
        }
    }

    /**
     * Drops the two forever-observers. The fragment-scoped view models live until this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        getAskLeaveObserver?.let {
            requestWorkSpaceViewModel.getAskLeaveResult.removeObserver(it)
        }
        getAskLeaveDataObserver?.let {
            requestWorkSpaceViewModel.getAskLeaveDataResult.removeObserver(it)
        }
    }

    /**
     * Reloads on every resume, so the view refreshes after returning from the web page. toString
     * of a LocalDate gives the same yyyy-MM-dd form as formatter.
     */
    override fun onResume() {
        super.onResume()
        val userId = appViewModel.getMyUserInfo(tenantId)?.userId
        requestWorkSpaceViewModel.getPersonStatisticsHoliday(
            selectedDate.toString(),
            selectedDate.toString(),
            userId!!,
            tenantId
        )
    }

    fun setView() {
        // The literal text "null" is treated like an empty value and shows the "none" text.
        if (clockInTime.isNotEmpty() && clockInTime != "null") {
            mDatabind.tvTime.setRightText(formatTime(clockInTime))
        } else {
            mDatabind.tvTime.setRightText(getString(R.string.none))
        }
        if (device != null && device != "null" && device!!.isNotEmpty()) {
            mDatabind.tvDevice.setRightText(device!!)
        } else {
            mDatabind.tvDevice.setRightText(getString(R.string.none))
        }
        // The Wi-Fi row is made visible only here and is never hidden in this method. An
        // OutOfRange record shows a red "not connected" message in place of the network name.
        if (clockVerify == ClockInVerifyEnum.PhoneWifi.type && phoneClockInType.contains(
                PhoneClockInType.Wifi.type
            )
        ) {
            mDatabind.tvWifi.visibility = View.VISIBLE
            if (recordType == PunchRecordType.OutOfRange.type) {
                val textWithColor = SpannableString(getString(R.string.not_connected_to_company_specified_wifi))
                textWithColor.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.text_color_EF5E5E)),
                    0,
                    textWithColor.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mDatabind.tvWifi.setRightText(textWithColor)
            } else {
                mDatabind.tvWifi.setRightText(clockInWifi)
            }
        }
        // Reset first, so each call decides the button from scratch. A pending or approved request
        // shows it as a link to view that request.
        mDatabind.tvCardReplacement.visibility = View.GONE
        context?.let {
            if (hasClockInRecord) {
                mDatabind.tvCardReplacement.visibility = View.VISIBLE
                mDatabind.tvCardReplacement.setText(it.getString(R.string.view_clock_in_correction_requests))
            }
        }
        if (clockInType == 1) {
            if (listOf(
                    PunchStatus.NORMAL.type,
                    PunchStatus.NOT_MUST.type
                ).contains(startWorkStatus)
            ) {
                // For a NORMAL or NOT_MUST status, the record type only picks the tip. NORMAL,
                // HOLIDAY and GoOut clear the tip and hide the button, even when a request exists.
                // CORRECT shows the admin tip, and any other type shows the correction-request
                // tip.
                if (startWorkRecordType == PunchRecordType.CORRECT.type) {
                    mDatabind.tvTips.setText(getString(R.string.record_added_by_admin))
                } else if (startWorkRecordType == PunchRecordType.NORMAL.type || startWorkRecordType == PunchRecordType.HOLIDAY.type || startWorkRecordType == PunchRecordType.GoOut.type) {
                    mDatabind.tvTips.setText("")
                    mDatabind.tvCardReplacement.visibility = View.GONE
                } else {
                    mDatabind.tvTips.setText(getString(R.string.record_added_via_correction_request))
                }
            } else {
                // The apply button appears only for a missing or late start, when isRenewApply
                // allows it and no request is already in progress.
                if ((startWorkStatus == PunchStatus.LACK.type || startWorkStatus == PunchStatus.LATELY.type) && isRenewApply && !hasClockInRecord) {
                    mDatabind.tvCardReplacement.visibility = View.VISIBLE
                    mDatabind.tvCardReplacement.setText(
                        resources.getString(
                            R.string.card_replacement_apply
                        )
                    )
                }
            }

        } else if (clockInType == 2) {
            if (listOf(
                    PunchStatus.NORMAL.type,
                    PunchStatus.NOT_MUST.type
                ).contains(offWorkStatus)
            ) {
                if (offWorkRecordType == PunchRecordType.CORRECT.type) {
                    mDatabind.tvTips.setText(getString(R.string.record_added_by_admin))
                } else if (offWorkRecordType == PunchRecordType.NORMAL.type || offWorkRecordType == PunchRecordType.HOLIDAY.type || offWorkRecordType == PunchRecordType.GoOut.type) {
                    mDatabind.tvTips.setText("")
                    mDatabind.tvCardReplacement.visibility = View.GONE
                } else {
                    mDatabind.tvTips.setText(getString(R.string.record_added_via_correction_request))
                }
            } else {
                // Same rule for end of work, with an early leave in place of lateness.
                if ((offWorkStatus == PunchStatus.LACK.type || offWorkStatus == PunchStatus.EARLY.type) && isRenewApply && !hasClockInRecord) {
                    mDatabind.tvCardReplacement.visibility = View.VISIBLE
                    mDatabind.tvCardReplacement.setText(
                        resources.getString(
                            R.string.card_replacement_apply
                        )
                    )
                }
            }
        }
        // Runs last so the tenant switch overrides every visibility chosen above.
        applyApprovalActionButtonsVisibility()
    }

    private fun formatTime(time: String): String {
        // Today's record gives the time with an RFC 822 offset (+0800), as the punch page reads it;
        // a past day's summary gives an ISO one (+08:00). It is printed in that offset with no
        // conversion, so 08:30:00+08:00 prints as 08:30 on any device.
        val zonedDateTime = ZonedDateTime.parse(time, DateTimeFormatterBuilder().append(DateTimeFormatter.ISO_LOCAL_DATE_TIME).appendPattern("[XXX][XX]").toFormatter())
        // The output keeps minutes and drops seconds and offset. Text that fits neither offset
        // form throws DateTimeParseException, which is not caught here.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        return zonedDateTime.format(formatter)
    }

    /**
     * Handlers bound through mDatabind.click and called from the layout.
     */
    inner class ProxyClick {

        //改卡申请
        fun cardReplacement() {
            // With a request already in progress, this opens its detail page, with the tenant name
            // URL-encoded, and starts no new request.
            if (hasClockInRecord) {
                context?.let {
                    WebH5Activity.openActivity(
                        it,
                        ApplicationType.FlowInstance,
                        tenantId,
                        "ExamineDetail?id=${flowInstanceId}&billName=${Uri.encode(appViewModel.getTenantName(tenantId))}"
                    )
                }
                return
            }
            // Starts the correction chain. Loading stays on until a limit check fails or the leave
            // data reply opens the form.
            showLoading()
            askLeaveType = 1
            requestWorkSpaceViewModel.reissueLimit(data, tenantId)
        }

        //请假
        fun askForLeave() {
            showLoading()
            // The leave flow skips the limit check and goes straight to the id lookup with type 4.
            askLeaveType = 4
            requestWorkSpaceViewModel.getAskLeave(4, tenantId)
        }

        //查看地图
        fun viewMap() {
            val bundle = Bundle()
            if (clockInType == 1) {
                if (startWorkLat != null && startWorkLng != null) {
                    bundle.putFloat("latitude", startWorkLat ?: 0f)
                    bundle.putFloat("longitude", startWorkLng ?: 0f)
                    bundle.putString("address", startWorkAddress)
                }
            } else {
                if (offWorkLat != null && offWorkLng != null) {
                    bundle.putFloat("latitude", offWorkLat ?: 0f)
                    bundle.putFloat("longitude", offWorkLng ?: 0f)
                    bundle.putString("address", offWorkAddress)
                }
            }

        }
    }

    /**
     * Zero-padded yyyy-MM-dd, used for the past-day record query.
     */
    val formatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("yyyy-MM-dd")
    }

    /**
     * Replaced in initView from the arguments and compared against today to choose the record
     * request.
     */
    private var selectedDate: LocalDate = LocalDate.now()
    /**
     * Captured when the fragment is created, so if the fragment stays open past midnight,
     * comparisons still use the day it was created.
     */
    private val today = LocalDate.now()
}
