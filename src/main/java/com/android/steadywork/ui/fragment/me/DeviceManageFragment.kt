/*
 * Shows the account's sign-in devices in a swipeable list, shows the per-platform device limit,
 * and lets the user open a device's detail screen or sign a device out. Every request goes through
 * RequestManageDeviceViewModel, and createObserver subscribes to its three results: the device
 * list fills the adapter, the logout result either closes the page or reloads the list, and the
 * limit result fills the hint text. The limit is requested once in initData, while the list is
 * reloaded in every onResume, so coming back from the detail screen shows current data. One field
 * remembers the open swipe row so that opening another row closes it.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.me.DeviceBean
import com.android.steadywork.data.model.bean.me.DeviceListResp
import com.android.steadywork.data.model.bean.me.LimitDeviceResp
import com.android.steadywork.data.model.bean.me.LogoutDeviceBean
import com.android.steadywork.data.model.enums.LoginSourceEnum
import com.android.steadywork.databinding.DeviceManageFragmentBinding
import com.android.steadywork.ui.adapter.me.DeviceLogoutAdapter
import com.android.steadywork.viewmodel.request.RequestManageDeviceViewModel
import com.android.steadywork.viewmodel.state.AccountSecurityViewModel
import com.chauthai.swipereveallayout.SwipeRevealLayout
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException

class DeviceManageFragment : BaseFragment<AccountSecurityViewModel, DeviceManageFragmentBinding>() {
    interface SwipeOpenListener {
        fun onOpen(view: SwipeRevealLayout)
    }

   /**
    * The row last reported as opened; it starts as null and is only replaced in onOpen below.
    */
   private var currentOpenSwipeView: SwipeRevealLayout? = null

    private val manageDeviceViewModel by viewModels<RequestManageDeviceViewModel>()

    private val logoutAdapter by lazy { DeviceLogoutAdapter() }

    override fun createObserver() {
        super.createObserver()

        // Builds one list with the signed-in devices first and the signed-out devices after them,
        // each group keeping its server order, then replaces the adapter's contents with it.
        manageDeviceViewModel.getDeviceListResult.observe(this) {
            parseState(it, { deviceListResp: DeviceListResp ->

                val retList = mutableListOf<DeviceBean>()

                retList.clear()

                if (deviceListResp.deviceLoginList.isNotEmpty()) {
                    retList.addAll(deviceListResp.deviceLoginList)
                }

                if (deviceListResp.deviceLoginOutList.isNotEmpty()) {
                    retList.addAll(deviceListResp.deviceLoginOutList)
                }

                logoutAdapter.setList(retList)
            }, { error: AppException ->
                run {
                    showToast(error)
                }
            })
        }

        // A successful sign-out closes this page, while an empty result reloads the device list so
        // the row shows its new state.
        manageDeviceViewModel.logoutDeviceResult.observe(this) {
            parseState(it, {// 注销登录状态
                closePager()
            }, { error: AppException ->
                run {
                    showToast(error)
                }
            }, onEmpty = { // 刷新最新的状态
                manageDeviceViewModel.getDeviceLoginList()
            })
        }

        // Picks each platform's device count out of the list by loginSource. For example, [App →
        // 3, Windows → 2] gives windowNum 2 and appNum 3. A platform missing from the list stays
        // 0, and if a platform appears twice, the last entry wins.
        manageDeviceViewModel.limitDeviceResult.observe(this) {
            parseState(it, { dataList: List<LimitDeviceResp> ->
                run {

                    var windowNum = 0
                    var appNum = 0

                    dataList.forEach { data ->
                        when (data.loginSource) {
                            LoginSourceEnum.App.type -> {
                                appNum = data.deviceNumber
                            }
                            LoginSourceEnum.Windows.type -> {
                                windowNum = data.deviceNumber
                            }
                        }
                    }
                   // The format arguments go Windows count first, then App count. No error handler
                   // is passed here, so a failed limit request leaves the hint unchanged.
                   mDatabind.tvManageHint.text = getString(R.string.login_device_notice_limit, windowNum,
                    appNum)
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        // Only the limit is fetched here, because the list is fetched in onResume.
        manageDeviceViewModel.getLimitDevice()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel

        mDatabind.titleLayout.setOnLeftIconClickListener {
            finish()
        }

        logoutAdapter.let {
            it.addChildClickViewIds(R.id.tvLogoutThisDevice,
                                    R.id.tvEditDeviceName,
                                    R.id.clMain)

            // Tapping the edit-name button or the row body opens the detail screen, and the logout
            // button asks for confirmation first.
            it.setOnItemChildClickListener { _, view, position ->

                when (view.id) {
                    R.id.tvEditDeviceName,
                    R.id.clMain -> {
                        it.close(position)
                        val bundle = Bundle()

                        // The bundle key carries the state: a loginState of 1 sends the bean as
                        // "loginData", and any other value sends it as "logoutData".
                        if ((it.data[position] as DeviceBean).loginState == 1) {
                            bundle.putSerializable("loginData", (it.data[position] as DeviceBean))
                        } else {
                            bundle.putSerializable("logoutData", (it.data[position] as DeviceBean))
                        }

                        startContainerActivity(DeviceDetailFragment::class.java.canonicalName, bundle)
                    }
                    R.id.tvLogoutThisDevice -> {
                        // Only the third dialog button acts. The device is read from adapter data
                        // at the moment that button is pressed, not when the dialog opens.
                        it.close(position)

                        // 注销设备
                        multipleBtnDialogWithTitle(getString(R.string.logout_device_confirm),
                                                   "",
                                                   "",
                                                   getString(R.string.quit),
                                                   true,
                                                   listener1 = {},
                                                   listener2 = {},
                                                   listener3 = {
                                                       val deviceBean = logoutAdapter.data[position] as DeviceBean
                                                       val logoutDeviceBean = LogoutDeviceBean(deviceBean.deviceId,
                                                                                               deviceBean.deviceType)
                                                       manageDeviceViewModel.logoutDevice(logoutDeviceBean)
                                                   }
                                                  )
                    }
                }
            }
        }

        // The adapter is attached after its click handlers are set up, and the swipe listener is
        // registered on the same instance.
        mDatabind.deviceRecycleView.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.deviceRecycleView.adapter = logoutAdapter

        // Keep only one swipe item open at a time
        logoutAdapter.setSwipeOpenListener(object : SwipeOpenListener {
            override fun onOpen(view: SwipeRevealLayout) {
                // Reopening the row that is already recorded changes nothing. Opening a different
                // row first closes the previous one, then records the new row.
                if (view != currentOpenSwipeView) {
                    // The argument true asks SwipeRevealLayout to animate the close.
                    currentOpenSwipeView?.close(true)
                    currentOpenSwipeView = view
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one, so the list reflects changes made on
        // the detail screen.
        manageDeviceViewModel.getDeviceLoginList()
    }
}
