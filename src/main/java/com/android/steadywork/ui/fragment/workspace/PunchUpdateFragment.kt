/*
 * Shows the screen for updating an off-work punch and sends the clock-out request from the phone.
 * Arguments supply today's statistics and a tenantId; a FREE rule type closes the screen at once,
 * and otherwise PunchV2Engine derives and renders the display props into the binding. From
 * initView on, a Timer re-renders every 5 seconds and checks WiFi after requesting fine-location
 * permission. A new BSSID, or the loss of WiFi, sends an isCanClockInByPhone check, and a
 * successful result is stored back into the statistics and re-rendered. clickClock reads that
 * stored result to either submit the clock-out at once or first ask for confirmation in a dialog.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import app.support.AppLog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showPunchNotInRangeAlertDialog
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.req.ClockInByPhoneReq
import com.android.steadywork.data.model.bean.resp.IsCanClockInByPhoneResp
import com.android.steadywork.data.model.enums.ClockInType
import com.android.steadywork.data.model.enums.ClockInWayEnum
import com.android.steadywork.data.model.enums.PhoneClockInType
import com.android.steadywork.data.model.enums.PhoneClockInViewType
import com.android.steadywork.data.model.enums.PunchRuleType
import com.android.steadywork.databinding.FragmentPunchUpdateBinding
import com.android.steadywork.ui.state.PunchRenderSurface
import com.android.steadywork.ui.state.PunchV2Engine
import com.android.steadywork.viewmodel.request.RequestPunchViewModel
import com.android.steadywork.viewmodel.state.PunchUpdateViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import app.theme.ThemeManager

import java.util.Timer
import java.util.TimerTask

import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException

class PunchUpdateFragment : BaseFragment<PunchUpdateViewModel, FragmentPunchUpdateBinding>() {

    /**
     * Scoped to this fragment through viewModels(); its clockInResult and
     * isCanClockInByPhoneResult LiveData are observed in createObserver.
     */
    private val requestPunchViewModel: RequestPunchViewModel by viewModels()

    override fun createObserver() {
        super.createObserver()
        //实时监听切换水印显示开关
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            // Each change of seleWaterMark re-attaches the watermark to waterView with the same
            // arguments initView uses.
            WaterMarkManager.getInstance().setView(
                9,
                mDatabind.waterView
            )
        }

        //打卡回调
        requestPunchViewModel.clockInResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                //关闭弹窗
                dismissLoading()
            }, onError = {
                dismissLoading()
                if (it.errCode == 194) {
                    // Success only hides the loading dialog, while error 194 and an empty result
                    // close the page.
                    closePager()
                } else if (it.errCode == 209) {
                    ToastUtil.showToast(getString(R.string.out_of_clock_in_location_range))
                } else if (listOf(
                        191,
                        192,
                        193
                    ).contains(it.errCode)
                ) {
                    // The alert text comes from a string resource named after the code; for
                    // example, errCode 192 looks up "E192".
                    showCommonAlertDialog(
                        content = StrUtil.getStrByName(requireContext(), "E${it.errCode}"),
                        confirmListener = {}
                    )
                } else {
                    // Any other error shows the server message as a toast, or an empty string when
                    // the message is null.
                    ToastUtil.showToast(it.message ?: "")
                }
            }, onEmpty = {
                dismissLoading()
                closePager()
            })
        })

        //蓝牙、WiFi是否可以打卡回调
        requestPunchViewModel.isCanClockInByPhoneResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState, onSuccess = { resp: IsCanClockInByPhoneResp ->
                    AppLog.e(TAG, "isCanClockInByPhone: ${resp}")
                    mViewModel.canClockInByPhoneResp = resp
                    mViewModel.mineStatisticsTodayResp.value?.let {
                        // Stores the check result inside the current statistics object, which
                        // clickClock later reads to decide how to clock in.
                        it.isCanClockInByPhoneResp = resp
                        // Reassigns the same object so the LiveData notifies its observers of the
                        // changed field.
                        mViewModel.mineStatisticsTodayResp.value = it
                    }
                    refreshPunchProps()
                }, onError = { error: AppException ->
                    if (!listOf(
                            149,
                            150,
                            305
                        ).contains(error.errCode)
                    ) {
                        // Errors 149, 150 and 305 are dropped silently; every other failure is
                        // shown as a toast.
                        ToastUtil.showToast(error.message ?: "")
                    }
                }
            )
        }
    }

    override fun initData() {
        super.initData()
        // Reads the "data" parcelable and "tenantId"; a missing tenantId yields the Bundle default
        // of 0.
        arguments?.let {
            mViewModel.mineStatisticsTodayResp.value =
                requireArguments().getParcelable("data")
            mViewModel.tenantId =
                requireArguments().getInt("tenantId")
        }
        // A null statistics value fails this comparison, so the screen stays open in that case.
        if (mViewModel.mineStatisticsTodayResp.value?.ruleType == PunchRuleType.FREE.type) {//免打卡
            ToastUtil.showToast(getString(R.string.punch_state_not_yet_in_time))
            closePager()
            // Returning here skips the props refresh for a screen that is already closing.
            return
        }
        // The cached check result is taken only from the passed-in statistics, or cleared, so no
        // earlier value survives.
        mViewModel.mineStatisticsTodayResp.value?.isCanClockInByPhoneResp?.let {
            mViewModel.canClockInByPhoneResp = it
        } ?: run {
            mViewModel.canClockInByPhoneResp = null
        }
        refreshPunchProps()
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(
            9,
            mDatabind.waterView
        )
        mDatabind.titleLayout.titleLayout.init(
            "",
            "nav_close.png",
            "",
            leftClick = { closePager() },
            rightClick = {})

        mDatabind.also {
            it.viewModel = mViewModel
            it.click = ProxyClick()
            // Binds props built from a null response with zero and false inputs, so the layout has
            // props before real data is rendered.
            it.props = PunchV2Engine.render(
                resp = null,
                derived = PunchV2Engine.derive(
                    resp = null,
                    hasLeaveList = false,
                    exceptionCount = 0,
                    extraFlag = false
                ),
                surface = PunchRenderSurface.UPDATE_OFF_WORK
            )
        }

        val theme = ThemeManager.instance.currentTheme
        // Both cards get the theme's card colour with a half-transparent white 1px border and 16
        // corner radius.
        mDatabind.clMainCard.apply {
            shapeSolid(
                backgroundColor = theme.cardBgColor,
                cornerRadius = 16F,
                strokeColor = requireContext().getColor(R.color.white),
                strokeWidth = 1F,
                alpha = 0.5F
            )
        }
        mDatabind.llTimeCard.apply {
            shapeSolid(
                backgroundColor = theme.cardBgColor,
                cornerRadius = 16F,
                strokeColor = requireContext().getColor(R.color.white),
                strokeWidth = 1F,
                alpha = 0.5F
            )
        }

        // Replaces the placeholder props with ones built from whatever statistics are already in
        // the view model.
        refreshPunchProps()

        // The first tick runs after 100 ms and then every 5000 ms until onDestroy cancels it.
        timer.schedule(timerTask, 100L, 5000L)
    }

    /**
     * Created lazily, so the Timer's thread starts when initView first schedules on it.
     */
    private val timer: Timer by lazy { Timer() }
    /**
     * Runs on the Timer's own thread, so the UI refresh and the WiFi check are posted to the main
     * thread.
     */
    private val timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            // Once the fragment is detached, activity is null and the tick does nothing.
            activity?.runOnUiThread {
                refreshPunchProps()
                getWifiInfo()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        // Both are cancelled so no further ticks post UI work after the fragment is destroyed.
        timerTask.cancel()
    }

    //WIFI监听
    private var getWifiMacTimes = 0
    /**
     * getWifiMacTimes counts every permission callback; a count of 1 forces the first check to be
     * sent whatever the cached wifiInfo is.
     */
    private fun getWifiInfo() {
        // Runs only while the fragment is visible and its activity is not finishing, so hidden or
        // closing screens make no permission request.
        if (this@PunchUpdateFragment.isVisible && activity?.isFinishing != true) {
            XXPermissions.with(this@PunchUpdateFragment)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(object : OnPermissionCallback {

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Denial sends a location-only check on the first callback or when WiFi
                        // was previously known; for example, on a second denial with wifiInfo
                        // already null, nothing is sent.
                        getWifiMacTimes++
                        if (getWifiMacTimes == 1 || mViewModel.wifiInfo != null) {
                            mViewModel.wifiInfo = null
                            //无法定位到WiFi时，上传定位数据供判断是否可以打卡
                            requestPunchViewModel.isCanClockInByPhone(
                                longitude = mViewModel.longitude.toString(),
                                latitude = mViewModel.latitude.toString(),
                                bssid = "",
                                tenantId = mViewModel.tenantId,
                            )
                        }
                    }

                    @SuppressLint("MissingPermission")
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        getWifiMacTimes++
                        val wifiManager = App.instance
                            .getSystemService(Context.WIFI_SERVICE) as WifiManager
                        // The enabled state decides between a BSSID-based check and a
                        // location-only check with an empty BSSID.
                        if (wifiManager.isWifiEnabled) {// WiFi可用
                            val info = wifiManager.connectionInfo
                            // Sends only when the BSSID differs from the cached one, so ticks on
                            // the same access point cost no request.
                            if (getWifiMacTimes == 1 || mViewModel.wifiInfo?.bssid != info.bssid) {
                                mViewModel.wifiInfo = info
                                //定位到WiFi信息时候，检查是否可以打卡
                                requestPunchViewModel.isCanClockInByPhone(
                                    longitude = mViewModel.longitude.toString(),
                                    latitude = mViewModel.latitude.toString(),
                                    bssid = mViewModel.wifiInfo?.bssid ?: "",
                                    tenantId = mViewModel.tenantId,
                                )
                            }
                        } else { // wifi不可用
                            // Same rule as on denial: clear wifiInfo and send once, then stay
                            // quiet until WiFi is seen again.
                            if (getWifiMacTimes == 1 || mViewModel.wifiInfo != null) {
                                mViewModel.wifiInfo = null
                                //无法定位到WiFi时，上传定位数据供判断是否可以打卡
                                requestPunchViewModel.isCanClockInByPhone(
                                    longitude = mViewModel.longitude.toString(),
                                    latitude = mViewModel.latitude.toString(),
                                    bssid = "",
                                    tenantId = mViewModel.tenantId,
                                )
                            }
                        }
                    }
                })
        }
    }

    inner class ProxyClick {
        //打卡
        fun clickClock() {
            // Nothing happens when statistics are missing, the clock-in way is the attendance
            // machine, or the last check did not allow clock-in.
            mViewModel.mineStatisticsTodayResp.value?.let { resp ->
                //不是考勤机打卡方式
                if (resp.clockInWay != ClockInWayEnum.Machine.type) {
                    if (resp.isCanClockInByPhoneResp?.isCanClockIn == true) {
                        val viewType = resp.isCanClockInByPhoneResp?.viewType
                        // The boolean passed in becomes limitStatus: true for an in-range punch,
                        // false when the user confirms an out-of-range punch.
                        val clockInByPhone: (isLimitClockInRange: Boolean) -> Unit = {
                            showLoading()
                            requestPunchViewModel.clockInByPhone(
                                req = ClockInByPhoneReq(
                                    clockInType = ClockInType.OffWork.type,
                                    //定位到的经度数值
                                    longitude = mViewModel.longitude.toFloat(),
                                    //定位到的纬度数值
                                    latitude = mViewModel.latitude.toFloat(),
                                    //定位地址
                                    address = mViewModel.address,
                                    wifiSSID = if (resp.phoneClockInType.contains(PhoneClockInType.Wifi.type)) {
                                        // SSID and BSSID are sent only when the allowed phone
                                        // clock-in types include WiFi; the quotes around the SSID
                                        // are stripped.
                                        mViewModel.wifiInfo?.ssid?.replace("\"", "")
                                    } else {
                                        ""
                                    },
                                    bssid = if (resp.phoneClockInType.contains(PhoneClockInType.Wifi.type)) {
                                        mViewModel.wifiInfo?.bssid
                                    } else {
                                        ""
                                    },
                                ),
                                limitStatus = it,
                                tenantId = mViewModel.tenantId,
                            )
                        }
                        // InRange submits directly; NotConnectWifi asks with a WiFi message; any
                        // other view type asks with empty content, and cancel does nothing.
                        if (viewType == PhoneClockInViewType.InRange.type) {
                            clockInByPhone.invoke(true)
                        } else if (viewType == PhoneClockInViewType.NotConnectWifi.type) {
                            showPunchNotInRangeAlertDialog(
                                content = getString(R.string.not_connected_to_specified_wifi),
                                confirmListener = {
                                    clockInByPhone.invoke(false)
                                },
                                cancelListener = {},
                            )
                        } else {
                            showPunchNotInRangeAlertDialog(
                                content = "",
                                confirmListener = {
                                    clockInByPhone.invoke(false)
                                },
                                cancelListener = {},
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from initData, initView, every timer tick and after each successful check, so the
     * props always follow the latest statistics.
     */
    private fun refreshPunchProps() {
        val state = mViewModel.mineStatisticsTodayResp.value
        // hasLeaveList is true only for a non-empty leaves list; exceptionCount and extraFlag are
        // fixed at 0 and false on this screen.
        val derived = PunchV2Engine.derive(
            resp = state,
            hasLeaveList = state?.leaves?.isNotEmpty() == true,
            exceptionCount = 0,
            extraFlag = false
        )
        // Always renders for the UPDATE_OFF_WORK surface, matching the OffWork clock-in type sent
        // by clickClock.
        mDatabind.props = PunchV2Engine.render(
            resp = state,
            derived = derived,
            surface = PunchRenderSurface.UPDATE_OFF_WORK
        )
    }
}
