/*
 * Shows the signed-in user's attendance record for today under the tenant held by the
 * activity-scoped PunchMainViewModel, and lets the user clock in by phone. Requests go out through
 * RequestPunchViewModel, and their LiveData results come back to the observers set up in
 * createObserver. Those observers store the data in PunchViewModel and rebuild the layout props
 * with PunchV2Engine.derive followed by render. While the fragment is resumed, a main-thread
 * runnable reloads the record and the abnormal count every 60 s. After the first successful record
 * load, a 5 s Timer polls Wi-Fi and asks the server again whether phone clock-in is allowed
 * whenever the connection changes. The isTodayRecordRequesting flag keeps the periodic and
 * network-driven reloads from overlapping.
 */
package com.android.steadywork.ui.fragment.workspace

import android.Manifest
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showPunchNotInRangeAlertDialog
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.req.ClockInByPhoneReq
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.ClockInType
import com.android.steadywork.data.model.enums.ClockInWayEnum
import com.android.steadywork.data.model.enums.PhoneClockInType
import com.android.steadywork.data.model.enums.PhoneClockInViewType
import com.android.steadywork.data.model.enums.PunchRuleType
import com.android.steadywork.data.model.enums.PunchStatus
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentPunchBinding
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.adapter.workspace.PunchLeavesRecordAdapter
import com.android.steadywork.ui.state.PunchV2Engine
import com.android.steadywork.viewmodel.request.RequestPunchViewModel
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import com.android.steadywork.viewmodel.state.PunchViewModel
import app.theme.ThemeManager
import app.support.AppLog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import me.hgj.jetpackmvvm.ext.parseState
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class PunchFragment : BaseFragment<PunchViewModel, FragmentPunchBinding>() {

    /**
     * Interval at which refreshRunnable reposts itself: 60 000 ms, so the record reloads once a
     * minute while resumed.
     */
    private val delayTime = 60000L
    /**
     * Counts Wi-Fi permission callbacks and is never reset, so the value 1 marks the first poll,
     * which always sends an eligibility check.
     */
    private var getWifiMacTimes = 0
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Set once the Wi-Fi poll starts after the first successful record load, so later loads do not
     * restart it; only onDestroy clears it.
     */
    private var isTimerRunning = false
    /**
     * Set before a today-record request and cleared in both the success and failure branches of
     * its observer; requestTodayRecordOnce does nothing while it is true.
     */
    private var isTodayRecordRequesting = false
    /**
     * A FREE-rule off-work punch made less than this many milliseconds after the start punch needs
     * an extra confirmation.
     */
    private val freePunchOffWorkConfirmWindowMs = 60_000L
    private val mHandler = Handler(Looper.getMainLooper())
    private val punchMainViewModel: PunchMainViewModel by activityViewModels()

    private val requestPunchViewModel: RequestPunchViewModel by viewModels()
    private var networkConnectStatusObserver: Observer<Boolean>? = null

    /**
     * Makes the attendance-machine error dialog appear at most once for each fragment instance.
     */
    private var machineError = false

    // 定时刷新任务
    private val refreshRunnable: Runnable = object : Runnable {
        // Reposts itself before doing any work, so the one-minute cycle continues until onPause
        // removes it; the record reload is skipped if one is already in flight, and the abnormal
        // count is fetched only for a positive tenant id.
        override fun run() {
            val date = Date(App.serverTime)
            AppLog.i(TAG, "V2预览-获取打卡数据：${date.hours}:${date.minutes}:${date.seconds}")
            mHandler.postDelayed(this, delayTime)
            requestTodayRecordOnce()
            // 刷新异常次数
            val enterpriseId = punchMainViewModel.tenantId.get()
            if (enterpriseId > 0) {
                requestPunchViewModel.abnormalNum(enterpriseId)
            }
        }
    }

    /**
     * Bound to the layout as its click handler; every action reads the current tenant from
     * punchMainViewModel.
     */
    inner class ProxyClick {

        /**
         * Returns silently when the record is null, the punch method is the machine, the server
         * says the user is out of range, or neither punch is in the in-range-unpunched state.
         */
        fun clickClock() {
            mViewModel.mineStatisticsTodayResp.value?.apply {
                if (clockInWay == ClockInWayEnum.Machine.type) return
                val isInRange =
                    isCanClockInByPhoneResp?.isCanClockIn == true
                val canClockIn =
                    startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type ||
                            offWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type

                if (!isInRange || !canClockIn) return

                val type = isCanClockInByPhoneResp?.viewType
                // Start work takes priority: if both punches are unpunched and in range, a
                // start-work punch is sent.
                val clockInType =
                    if (startWorkStatus == PunchStatus.IN_RANGE_UN_PUNCH.type
                    ) {
                        ClockInType.StartWork.type
                    } else {
                        ClockInType.OffWork.type
                    }
                val star = startWorkDateTime.getDateWithServerTimeStamp()
                // Example: FREE rule with the start punch at server time T; an off-work tap at
                // T+45 000 gives 45 000 < 60 000, so a dialog asks first, while a tap at T+61 000
                // punches at once; a null start time never asks.
                val shouldConfirmBeforeOffWork =
                    ruleType == PunchRuleType.FREE.type &&
                            clockInType == ClockInType.OffWork.type &&
                            star != null &&
                            (App.serverTime - star) < freePunchOffWorkConfirmWindowMs
                // The SSID and BSSID are sent only when the rule's phone clock-in types include
                // Wi-Fi, otherwise empty strings; Android reports the SSID wrapped in double
                // quotes, which the replace removes.
                val doClockIn: () -> Unit = {
                    showLoading()
                    requestPunchViewModel.clockInByPhone(
                        ClockInByPhoneReq(
                            clockInType,
                            mViewModel.longitude.toFloat(),
                            mViewModel.latitude.toFloat(),
                            mViewModel.address,
                            if (phoneClockInType.contains(PhoneClockInType.Wifi.type)) mViewModel.wifiInfo?.ssid?.replace(
                                "\"",
                                ""
                            ) else "",
                            if (phoneClockInType.contains(PhoneClockInType.Wifi.type)) mViewModel.wifiInfo?.bssid else ""
                        ),
                        false,
                        enterpriseId = punchMainViewModel.tenantId.get()
                    )
                }
                val confirmOffWorkIfNeeded: () -> Unit = {
                    if (shouldConfirmBeforeOffWork) {
                        showCommonAlertDialog(
                            title = getString(R.string.alert),
                            content = getString(R.string.punch_confirm_clock_out_prompt),
                            confirmListener = { doClockIn() },
                            cancelListener = { }
                        )
                    } else {
                        doClockIn()
                    }
                }

                // Only the InRange view type punches at once; any other type first shows the
                // not-in-range dialog, with text only for NotConnectWifi, and confirming it still
                // continues to the possible off-work confirmation and the punch.
                if (type == PhoneClockInViewType.InRange.type) {
                    confirmOffWorkIfNeeded()
                } else {
                    val content = when (type) {
                        PhoneClockInViewType.NotConnectWifi.type -> getString(
                            R.string.not_connected_to_specified_wifi
                        )
                        else -> ""
                    }
                    showPunchNotInRangeAlertDialog(
                        content = content,
                        confirmListener = { confirmOffWorkIfNeeded() },
                        cancelListener = {}
                    )
                }
            }
        }

        /**
         * Opens the day statistics for the record's date; the user id and name are added only when
         * user info exists for the tenant.
         */
        fun clickDesc() {
            mViewModel.mineStatisticsTodayResp.value?.apply {
                val bundle = Bundle()
                val userInfo = appViewModel.getMyUserInfo(punchMainViewModel.tenantId.get())
                if (userInfo != null) {
                    bundle.putLong("userId", userInfo.userId)
                    bundle.putString("userName", getString(R.string.me))
                }
                bundle.putInt("tenantId", punchMainViewModel.tenantId.get())
                bundle.putInt("tab", StatisticsTimeType.DAY.type)
                bundle.putString("date", date)
                startContainerActivity(
                    MineStatisticsFragment::class.java.canonicalName, bundle
                )
            }
        }

        fun clickStatistics() {
            val bundle = Bundle()
            bundle.putInt(
                "statisticsTimeType",
                StatisticsTimeType.MONTH.type
            )
            // Example: on 17 March this sets 1 March, adds a month to get 1 April, then steps back
            // a day to 31 March; both timestamps keep the current time of day.
            val c = Calendar.getInstance()
            c.set(Calendar.DAY_OF_MONTH, 1)

            val startDate  = c.time.time

            c.add(Calendar.MONTH, 1)

            c.add(Calendar.DAY_OF_MONTH, -1)

            val endDate  = c.time.time
            bundle.putLong("startDate", startDate)
            bundle.putLong("endDate", endDate)
            bundle.putInt("position", 1)
            bundle.putInt("tenantId", punchMainViewModel.tenantId.get())
            startContainerActivity(
                PunchStatisticsPersonDetailFragment::class.java.canonicalName, bundle
            )
        }

        fun clickUpdateClock() {
            val bundle = Bundle()
            // Passes the whole today response, which may be null, on to the update screen.
            bundle.putParcelable("data", mViewModel.mineStatisticsTodayResp.value)
            bundle.putInt("tenantId", punchMainViewModel.tenantId.get())
            startContainerActivity(PunchUpdateFragment::class.java.canonicalName, bundle)
        }
    }

    override fun createObserver() {
        super.createObserver()

        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        }

        requestPunchViewModel.getMineStatisticsTodayRecordResult.observe(
            viewLifecycleOwner
        ) {
            // Success branch: clears the loading state, stores the record, fills the leave list,
            // re-renders, and starts the Wi-Fi poll on the first success.
            parseState(it,
                { v ->
                    isTodayRecordRequesting = false
                    dismissLoading()
                    if (mViewModel.isLoading.get()) {
                        mViewModel.isLoading.set(false)
                    }
                    // The machineError flag stops this dialog from showing again on later minute
                    // refreshes.
                    if (v.isAttendanceMachineError && !machineError) {
                        showCommonAlertDialog(
                            requireContext().getString(R.string.hint),
                            requireContext().getString(R.string.machine_error_notice),
                            confirmListener = {})
                        machineError = true
                    }
                    // The eligibility from the last Wi-Fi check, when present, replaces whatever
                    // the fresh record holds, so the punch badge keeps the latest check.
                    val isCanClockInByPhoneResp = mViewModel.isCanClockInByPhoneResp
                    if (isCanClockInByPhoneResp != null) v.isCanClockInByPhoneResp =
                        isCanClockInByPhoneResp

                    mViewModel.mineStatisticsTodayResp.value = v
                    // A null or empty leave list clears both the adapter and the haveLeave flag
                    // that derive reads just below.
                    if (!v.leaves.isNullOrEmpty()) {
                        mViewModel.haveLeave.set(true)
                        adapter.setList(v.leaves)
                    } else {
                        mViewModel.haveLeave.set(false)
                        adapter.setList(emptyList())
                    }
                    // 渲染 V2 Props
                    val derived = PunchV2Engine.derive(
                        v,
                        mViewModel.haveLeave.get(),
                        mViewModel.abnormalNum.get(),
                        mViewModel.isLoading.get(),
                        isFlowInstanceAppEnabled()
                    )
                    mDatabind.props = PunchV2Engine.render(v, derived)
                    updateTimeCardVisibility(v.ruleType)
                    if (!isTimerRunning) {
                        startGetWifiInfoTimerTask()
                    }
                }, {
                    // Failure branch: renders with a null record and no leave; the time card stays
                    // visible because a null rule type is not FREE.
                    isTodayRecordRequesting = false
                    dismissLoading()
                    if (mViewModel.isLoading.get()) {
                        mViewModel.isLoading.set(false)
                    }
                    // 请求失败也渲染加载态
                    val derived = PunchV2Engine.derive(
                        null,
                        false,
                        mViewModel.abnormalNum.get(),
                        mViewModel.isLoading.get(),
                        isFlowInstanceAppEnabled()
                    )
                    mDatabind.props = PunchV2Engine.render(null, derived)
                    updateTimeCardVisibility(null)
                })
        }

        // A new abnormal count is stored and the cached record is rendered again so the badge
        // count updates; failures are ignored.
        requestPunchViewModel.abnormalNumResult.observe(viewLifecycleOwner) {
            parseState(it,
                { num ->
                    mViewModel.abnormalNum.set(num)
                    // 重新渲染 V2 Props（异常角标变化）
                    val resp = mViewModel.mineStatisticsTodayResp.value
                    val derived = PunchV2Engine.derive(
                        resp,
                        mViewModel.haveLeave.get(),
                        num,
                        mViewModel.isLoading.get(),
                        isFlowInstanceAppEnabled()
                    )
                    mDatabind.props = PunchV2Engine.render(resp, derived)
                    updateTimeCardVisibility(resp?.ruleType)
                },
                {})
        }


        // Success, error and empty results all end by reloading today's record so the punch states
        // show the server's view.
        requestPunchViewModel.clockInResult.observe(
            viewLifecycleOwner
        ) {
            parseState(it, { v ->
                dismissLoading()
                reloadTodayRecordAfterClockIn()
            }, { e ->
                if (e.errCode == 194) {
                    // For code 194, today's record is requested directly when user info exists;
                    // the reload below runs in either case.
                    val myUserInfo =
                        appViewModel.getMyUserInfo(punchMainViewModel.tenantId.get())
                    if (myUserInfo != null) {
                        isTodayRecordRequesting = true
                        requestPunchViewModel.getMineStatisticsTodayRecord(
                            myUserInfo.userId,
                            punchMainViewModel.tenantId.get().toInt(),
                            isCheckState = false
                        )
                    } else {
                        dismissLoading()
                    }
                } else if (e.errCode == 209) {
                    // For code 209, only the out-of-range toast is shown.
                    dismissLoading()
                    ToastUtil.showToast(
                        getString(
                            R.string.out_of_clock_in_location_range
                        )
                    )
                } else {
                    dismissLoading()
                    // For codes 191 to 193, the message is looked up as a string resource named E
                    // plus the code, e.g. code 192 reads "E192"; other codes show nothing.
                    if (listOf(191, 192, 193).contains(e.errCode)) {
                        StrUtil.getStrByName(requireContext(), "E${e.errCode}")
                            .let { code ->
                                showCommonAlertDialog(content = code, confirmListener = {})
                            }
                    }
                }
                reloadTodayRecordAfterClockIn()
            }, onEmpty = { reloadTodayRecordAfterClockIn() })
        }

        requestPunchViewModel.isCanClockInByPhoneResult.observe(
            viewLifecycleOwner
        ) {
            parseState(
                it,
                {
                    // The result is kept on the view model so later record reloads can copy it;
                    // assigning the same record back to the LiveData notifies its observers again.
                    mViewModel.isCanClockInByPhoneResp = it
                    mViewModel.mineStatisticsTodayResp.value?.let { resp ->
                        resp.isCanClockInByPhoneResp = it
                        mViewModel.mineStatisticsTodayResp.value = resp
                    }
                    // canClockInByPhone 变化，刷新打卡区从而 PunchV2Engine 重算徽标态与 subTag
                    val resp = mViewModel.mineStatisticsTodayResp.value
                    val derived = PunchV2Engine.derive(
                        resp,
                        mViewModel.haveLeave.get(),
                        mViewModel.abnormalNum.get(),
                        mViewModel.isLoading.get(),
                        isFlowInstanceAppEnabled()
                    )
                    mDatabind.props = PunchV2Engine.render(resp, derived)
                    updateTimeCardVisibility(resp?.ruleType)
                },
                { e ->
                    if (listOf(149, 150, 305).contains(e.errCode)) return@parseState
                    ToastUtil.showToast(e.message ?: "")
                }
            )
        }

        // The observer is built in initView and registered with observeForever, so it stays active
        // past the view lifecycle until onDestroyView removes it; if it is still null here,
        // nothing is registered.
        networkConnectStatusObserver?.let {
            appViewModel.networkConnectStatus.observeForever(it)
        }
        // A change to the tenant or its app list can change isFlowInstanceAppEnabled, so the props
        // are derived again.
        appViewModel.enterpriseAppList.observe(viewLifecycleOwner) {
            refreshPunchPropsForFlowInstanceChange()
        }
        appViewModel.currentTenantId.observe(viewLifecycleOwner) {
            refreshPunchPropsForFlowInstanceChange()
        }
    }

    /** Runs when a clock-in request finishes, whether it succeeded or failed. */
    private fun reloadTodayRecordAfterClockIn() {
        // Unlike requestTodayRecordOnce, this sends the request whether or not one is already in
        // flight; without user info it only dismisses loading.
        dismissLoading()
        val myUserInfo = appViewModel.getMyUserInfo(punchMainViewModel.tenantId.get())
        if (myUserInfo != null) {
            isTodayRecordRequesting = true
            requestPunchViewModel.getMineStatisticsTodayRecord(
                myUserInfo.userId,
                punchMainViewModel.tenantId.get().toInt(),
                isCheckState = false
            )
        } else {
            dismissLoading()
        }
    }

    /**
     * Styles the cards with the current theme and renders initial props with no record, no leave
     * and a zero abnormal count before any data arrives.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.rvLeaves.adapter = adapter
        mDatabind.rvLeaves.layoutManager = LinearLayoutManager(context)
        // 应用当前主题到卡片背景
        val theme = ThemeManager.instance.currentTheme
        mDatabind.clMainContent.shapeSolid(
            theme.cardBgColor,
            16f,
            borderColor = theme.cardBorderColor,
            borderWidth = 1f,
            borderAlpha = 0.5f
        )
        mDatabind.llTime.shapeSolid(
            theme.cardBgColor,
            16f,
            borderColor = theme.cardBorderColor,
            borderWidth = 1f,
            borderAlpha = 0.5f
        )
        mDatabind.clTimeAndLocation.shapeSolid(
            theme.cardBgColor,
            16f,
            borderColor = theme.cardBorderColor,
            borderWidth = 1f,
            borderAlpha = 0.5f
        )
        // Update bar background
        mDatabind.clUpdate.shapeSolid(theme.contentBgColor, 8f, borderColor = 0, borderWidth = 0f)
        WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        // Tapping a leave opens its flow-instance detail page in the web activity using that
        // item's flowInstanceId.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].apply {
                WebH5Activity.openActivity(
                    requireContext(),
                    ApplicationType.FlowInstance,
                    punchMainViewModel.tenantId.get(),
                    "ExamineDetail?id=${this.flowInstanceId}",
                    isTemplate = true,
                    form = false,
                    -1,
                    null
                )
            }
        }
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        // 初始 Props
        val derived = PunchV2Engine.derive(
            null,
            false,
            0,
            false,
            isFlowInstanceAppEnabled()
        )
        mDatabind.props = PunchV2Engine.render(null, derived)

        // 当网络恢复为可连接时，请求一次今日打卡记录
        networkConnectStatusObserver = Observer { isConnected ->
            if (isConnected) {
                requestTodayRecordOnce()
            }
        }
    }

    /**
     * Stops the Wi-Fi poll; clearing isTimerRunning lets a later successful load start a new
     * timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timerTask?.cancel()
        isTimerRunning = false
    }

    override fun onDestroyView() {
        // 移除常驻观察者，避免重复注册
        networkConnectStatusObserver?.let {
            appViewModel.networkConnectStatus.removeObserver(it)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops the minute refresh while the fragment is not in the foreground.
        mHandler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Removing first ensures only one refresh loop runs; posting runs a reload at once on each
        // resume.
        mHandler.removeCallbacks(refreshRunnable)
        mHandler.post(refreshRunnable)
    }

    private fun getWifiInfo() {
        // Skipped while the fragment is hidden or the activity is finishing, but the timer keeps
        // firing and tries again on the next tick.
        if (!isVisible || activity?.isFinishing == true) {
            return
        }
        // The permission is requested on every 5 s tick; the callbacks decide whether a new
        // eligibility check is needed.
        XXPermissions.with(this)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    getWifiMacTimes += 1
                    val wifiManager =
                        App.instance.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    if (wifiManager.isWifiEnabled) {
                        val connectionInfo: WifiInfo = wifiManager.connectionInfo
                        // A new check is sent on the first callback or when the BSSID changes,
                        // not on every 5 s tick.
                        if (getWifiMacTimes == 1 || mViewModel.wifiInfo?.bssid != connectionInfo.bssid) {
                            mViewModel.wifiInfo = connectionInfo
                            requestPunchViewModel.isCanClockInByPhone(
                                mViewModel.longitude.toString(),
                                mViewModel.latitude.toString(),
                                mViewModel.wifiInfo?.bssid ?: "",
                                enterpriseId = punchMainViewModel.tenantId.get()
                            )
                        }
                    } else if (getWifiMacTimes == 1 || mViewModel.wifiInfo != null) {
                        mViewModel.wifiInfo = null
                        requestPunchViewModel.isCanClockInByPhone(
                            mViewModel.longitude.toString(),
                            mViewModel.latitude.toString(),
                            "",
                            enterpriseId = punchMainViewModel.tenantId.get()
                        )
                    }
                }

                // A denial follows the Wi-Fi-off path: it sends a check with an empty BSSID only
                // on the first poll or after Wi-Fi info was known.
                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    super.onDenied(permissions, doNotAskAgain)
                    getWifiMacTimes += 1
                    if (getWifiMacTimes == 1 || mViewModel.wifiInfo != null) {
                        mViewModel.wifiInfo = null
                        requestPunchViewModel.isCanClockInByPhone(
                            mViewModel.longitude.toString(),
                            mViewModel.latitude.toString(),
                            "",
                            enterpriseId = punchMainViewModel.tenantId.get()
                        )
                    }
                }
            })
    }

    /**
     * 判断当前企业是否启用了流程实例 App。
     * @return 当前企业（tenantId > 0）启用了流程实例时为 true，否则为 false。
     */
    private fun isFlowInstanceAppEnabled(): Boolean {
        val tenantId = punchMainViewModel.tenantId.get()
        return tenantId > 0 && CacheUtil.isFlowInstanceAppEnabled(tenantId)
    }

    /**
     * Re-renders from the cached state; unlike the other re-renders, it leaves the time card's
     * visibility unchanged.
     */
    private fun refreshPunchPropsForFlowInstanceChange() {
        val resp = mViewModel.mineStatisticsTodayResp.value
        val derived = PunchV2Engine.derive(
            resp,
            mViewModel.haveLeave.get(),
            mViewModel.abnormalNum.get(),
            mViewModel.isLoading.get(),
            isFlowInstanceAppEnabled()
        )
        mDatabind.props = PunchV2Engine.render(resp, derived)
    }

    private val adapter: PunchLeavesRecordAdapter by lazy {
        PunchLeavesRecordAdapter()
    }

    private fun requestTodayRecordOnce() {
        // Also returns without sending a request when the tenant id is not positive or the tenant
        // has no user info, leaving the flag false.
        if (isTodayRecordRequesting) return
        val myUserInfo = run {
            val tenantId = punchMainViewModel.tenantId.get()
            if (tenantId <= 0) return
            appViewModel.getMyUserInfo(tenantId)
        } ?: return
        isTodayRecordRequesting = true
        requestPunchViewModel.getMineStatisticsTodayRecord(
            myUserInfo.userId,
            punchMainViewModel.tenantId.get().toInt(),
            isCheckState = false
        )
    }

    /**
     * Any earlier timer is cancelled first so only one poll runs; the first tick comes after 100
     * ms and then every 5000 ms on the Timer's own thread, so each tick posts getWifiInfo to the
     * main thread, where the fragment and view models are touched.
     */
    private fun startGetWifiInfoTimerTask() {
        timer?.cancel()
        timerTask?.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler.post { getWifiInfo() }
            }
        }
        timer?.schedule(timerTask, 100, 5000)
        isTimerRunning = true
    }

    /**
     * Only the FREE rule hides the card; a null rule type, as on a failed load, leaves it visible.
     */
    private fun updateTimeCardVisibility(ruleType: Int?) {
        // 自由打卡隐藏顶部上下班时间卡
        mDatabind.llTime.isGone = ruleType == PunchRuleType.FREE.type
    }
}
