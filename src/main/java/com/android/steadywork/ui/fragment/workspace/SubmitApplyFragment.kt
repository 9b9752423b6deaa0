/*
 * Shows one day's punch summary and lets the user start either a leave request or a clock-in
 * correction, and both end by opening a web page through WebH5Activity. Leave goes straight from
 * getAskLeave to the page. Correction first calls reissueLimit, then getAskLeave with type 1, then
 * one or two getAskLeaveData calls whose answers fill askLeaveH5Req before the page opens.
 * askLeaveType, selectedIds and askLeaveH5Req carry state between these asynchronous callbacks, so
 * each result handler relies on an earlier step having stored its value. Two observers are
 * registered with observeForever and are removed in onDestroy.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.app.ext.getLongToString
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.workspace.AskLeaveDataBean
import com.android.steadywork.data.model.bean.workspace.AskLeaveH5Req
import com.android.steadywork.data.model.bean.workspace.MineStatisticsBeforeResp
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.PunchStatus
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentSubmitApplyBinding
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.ClockInRuleViewModel
import com.im.imsdk.gson.GsonUtil
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.state.ResultState

class SubmitApplyFragment : BaseFragment<ClockInRuleViewModel, FragmentSubmitApplyBinding>() {

    private val requestWorkSpaceViewModel by viewModels<RequestWorkSpaceViewModel>()

    /**
     * Day summary read from the arguments under "data". It drives the title date, which
     * getAskLeaveData calls are made, and the selectDisabled flag. It stays null if the argument
     * is missing or of another type, and then the correction flow does nothing.
     */
    private var mineStatisticsBeforeResp: MineStatisticsBeforeResp? = null
    /**
     * Copied from the arguments and pushed to the view model for the layout; the permission check
     * after reissueLimit uses the response's own flag instead.
     */
    private var isRenewApply = false
    private var statisticsTimeType = StatisticsTimeType.WEEK.type
    private var tenantId = 0
    /**
     * Set before each getAskLeave call so the shared result observer knows which flow it is
     * answering.
     */
    private var askLeaveType = 0 // 1补卡 4请假
    /**
     * Value from the last successful getAskLeave, reused later in the correction page's query
     * string.
     */
    private var selectedIds = ""

    /**
     * Created in the correction branch of getAskLeaveObserver, before any getAskLeaveData request,
     * then filled field by field as those answers arrive.
     */
    private lateinit var askLeaveH5Req: AskLeaveH5Req

    /**
     * Kept in fields so onDestroy can remove exactly the instances passed to observeForever.
     */
    private var getAskLeaveObserver: Observer<ResultState<String>>? = null
    private var getAskLeaveDataObserver: Observer<ResultState<List<AskLeaveDataBean>>>? = null

    override fun createObserver() {
        super.createObserver()
        // Reapplies the watermark each time the shared event fires.
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        }
        getAskLeaveObserver = Observer { resultState ->
            parseState(
                resultState,
                {
                    // Stored before branching because the correction path only uses it later,
                    // inside getAskLeaveDataObserver.
                    selectedIds = it
                    // 4请假
                    if (askLeaveType == 4) {
                        dismissLoading()
                        // The leave page gets only the selectedIds returned for type 4; no summary
                        // data is attached.
                        context?.let { ctx ->
                            WebH5Activity.openActivity(
                                ctx,
                                ApplicationType.FlowInstance,
                                tenantId,
                                "addbill2?selectedIds=$it"
                            )
                        }
                    } else { // 补卡
                        dismissLoading()
                        mineStatisticsBeforeResp?.let {
                            // Server date reformatted to yyyy-MM-dd; the same string is both the
                            // request date and the first field of askLeaveH5Req.
                            val theDate =
                                it.date.formatServerTimeToOther(outPattern = "yyyy-MM-dd")!!
                            askLeaveH5Req = AskLeaveH5Req(
                                theDate,
                                null,
                                null,
                            )
                            // The first matching case wins: lateness asks for type 1, early leave
                            // for type 2, absence for both, and a missed punch for type 1 when
                            // startWorkStatus is LACK, otherwise type 2. If no case matches, no
                            // request is sent and no page opens.
                            if (it.latelyDuration > 0) {
                                // 迟到
                                requestWorkSpaceViewModel.getAskLeaveData(
                                    theDate,
                                    1,
                                    tenantId
                                )
                            } else if (it.earlyDuration > 0) {
                                // 早退
                                requestWorkSpaceViewModel.getAskLeaveData(
                                    theDate,
                                    2,
                                    tenantId
                                )
                            } else if (it.absenteeismDuration > 0 || it.isAbsenteeism) {
                                // 缺勤
                                requestWorkSpaceViewModel.getAskLeaveData(
                                    theDate,
                                    1,
                                    tenantId
                                )
                                // Second request of the absence case; the data observer waits
                                // until both startWork and endWork are set before opening the
                                // page.
                                requestWorkSpaceViewModel.getAskLeaveData(
                                    theDate,
                                    2,
                                    tenantId
                                )
                            } else if (it.unClockInNum > 0) {
                                // 未打卡
                                if (it.startWorkStatus == PunchStatus.LACK.type) {
                                    // 缺卡
                                    requestWorkSpaceViewModel.getAskLeaveData(
                                        theDate,
                                        1,
                                        tenantId
                                    )
                                } else {
                                    requestWorkSpaceViewModel.getAskLeaveData(
                                        theDate,
                                        2,
                                        tenantId
                                    )
                                }
                            }
                        }
                    }
                },
                {
                    dismissLoading()
                    showToast(it)
                },
            )
        }
        // observeForever keeps this observer active regardless of the view lifecycle, so the
        // removal in onDestroy is what stops it from running after the fragment is gone.
        requestWorkSpaceViewModel.getAskLeaveResult.observeForever(getAskLeaveObserver!!)

        getAskLeaveDataObserver = Observer { resultState ->
            parseStateAndRequestAttachedParameters(
                resultState,
                { status, result ->
                    if (result == 1) {   // 迟到
                        // The attached value sent with the request decides the slot: 1 fills
                        // startWork, and any other value fills endWork.
                        askLeaveH5Req.startWork = status
                    } else {  // 2 早退
                        askLeaveH5Req.endWork = status
                    }

                    mineStatisticsBeforeResp?.let {
                        // Absence expects two answers. The first one returns early without
                        // dismissing loading, and the page opens only once both fields are
                        // non-empty. Example: startWork set and endWork still null means return.
                        if (it.absenteeismDuration > 0 || it.isAbsenteeism) {
                            // 缺勤
                            if (askLeaveH5Req.startWork.isNullOrEmpty() || askLeaveH5Req.endWork.isNullOrEmpty()) return@parseStateAndRequestAttachedParameters
                        }
                        dismissLoading()
                        // selectDisabled is true exactly when absenteeismDuration equals 0.0, so a
                        // late day with 0.0 absence gives selectDisabled=true. The request object
                        // travels as JSON in the data parameter.
                        context?.let { ctx ->
                            WebH5Activity.openActivity(
                                ctx,
                                ApplicationType.FlowInstance,
                                tenantId,
                                "addbill2?selectedIds=$selectedIds&selectDisabled=${it.absenteeismDuration == 0.0}&data=${
                                    GsonUtil.toJsonString(askLeaveH5Req)
                                }"
                            )
                        }

                    }
                },
                { error, _ ->
                    dismissLoading()
                    showToast(error)
                }
            )
        }
        requestWorkSpaceViewModel.getAskLeaveDataResult.observeForever(getAskLeaveDataObserver!!)

        // Bound to viewLifecycleOwner, unlike the two observers above, so it needs no manual
        // removal.
        requestWorkSpaceViewModel.reissueLimitResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                {
                    // Checks run in a fixed order: permission, allowed day range, monthly count,
                    // then monthly deadline. The first failing check hides loading, shows its
                    // message and ends the flow.
                    if (!it.isRenewApply) {
                        dismissLoading()
                        showToast(getString(R.string.no_clock_in_correction_permission))
                    } else if (!it.isAllowRenewDays) {
                        dismissLoading()
                        showToast(
                            getString(
                                R.string.only_x_day_clock_in_correction,
                                it.allowRenewDays.toString()
                            )
                        )
                    } else if (!it.isMonthlyRenewCount) {
                        dismissLoading()
                        // The second argument is the remaining count. For example,
                        // monthlyRenewCount 3 and monthlyRenewUsedCount 3 shows 3 used and 0 left.
                        showToast(
                            getString(
                                R.string.clock_in_already_corrected_info,
                                it.monthlyRenewUsedCount.toString(),
                                (it.monthlyRenewCount - it.monthlyRenewUsedCount).toString()
                            )
                        )
                    } else if (!it.isMonthlyRenewUntilDay) {
                        dismissLoading()
                        showToast(getString(R.string.exceeded_monthly_clock_in_correction_deadline))
                    } else {
                        // 跳h5
                        askLeaveType = 1
                        // All checks passed; loading stays visible until getAskLeaveObserver
                        // handles the answer.
                        requestWorkSpaceViewModel.getAskLeave(
                            1,
                            tenantId,
                        )
                    }
                },
                {
                    dismissLoading()
                    showToast(it)
                }
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleLayout.init(
            "",
            "nav_back.png",
            "",
            {
                closePager()
            },
            {})
        // Same watermark setup as the seleWaterMark observer, applied once at start so the view
        // has it before any event arrives.
        WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        arguments?.let {
            // No default is given, so a missing key reads as 0. The title is left unchanged unless
            // the value equals WEEK or MONTH.
            statisticsTimeType = it.getInt("statisticsTimeType")
            tenantId = it.getInt("tenantId", 0)
            isRenewApply = it.getBoolean("isRenewApply", false)
            mViewModel.isRenewApply.set(isRenewApply)
            mineStatisticsBeforeResp =
                it.getSerializable("data") as? MineStatisticsBeforeResp
            if (statisticsTimeType == StatisticsTimeType.WEEK.type) {
                mDatabind.titleLayout.title.text = getString(R.string.my_punch_week_detail)
            } else if (statisticsTimeType == StatisticsTimeType.MONTH.type) {
                mDatabind.titleLayout.title.text = getString(R.string.my_punch_month_detail)
            }
            mineStatisticsBeforeResp?.let {
                // The server date is shown as month and day using the mm_dd pattern resource.
                mDatabind.tvTime.text =
                    getString(
                        R.string.submit_request_x,
                        it.date.getDateWithServerTimeStamp()?.getLongToString(getString(R.string.mm_dd))
                    )
            }
        }
    }

    /**
     * 事件代理
     */
    inner class ProxyClick {

        /**
         * Leave flow: a single getAskLeave call with type 4, whose result opens the page directly.
         */
        fun askForLeave() {
            // 请假
            showLoading()
            // 4请假
            askLeaveType = 4
            requestWorkSpaceViewModel.getAskLeave(
                4,
                tenantId,
            )
        }

        /**
         * Entry to the correction flow. Nothing happens when the summary or its parsed date is
         * missing, and loading is shown only once a date string exists.
         */
        fun cardReplacement() {
            // 补卡
            mineStatisticsBeforeResp?.let {
                // 判断补卡是否超过限制
                it.date.getDateWithServerTimeStamp()?.getLongToString("yyyy-MM-dd")
                    ?.let { date ->
                        showLoading()
                        requestWorkSpaceViewModel.reissueLimit(
                            date,
                            tenantId
                        )
                    }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observeForever registrations made in createObserver; the null checks cover
        // the case where createObserver never ran.
        getAskLeaveObserver?.let {
            requestWorkSpaceViewModel.getAskLeaveResult.removeObserver(it)
        }
        getAskLeaveDataObserver?.let {
            requestWorkSpaceViewModel.getAskLeaveDataResult.removeObserver(it)
        }
    }
}
