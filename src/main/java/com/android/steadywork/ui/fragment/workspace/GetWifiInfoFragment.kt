/*
 * Shows a list of Wi-Fi networks, lets the user select at most one, and uploads the selected
 * network's SSID and BSSID for the current tenant. On each resume, unless a denial dialog is
 * pending, it requests fine location permission, checks that location services and Wi-Fi are on,
 * reads the connected network, adds it if its BSSID is new, and makes it the sole selection. Both
 * the item click handler and that resume path keep selectedBean and the binding's submitSelected
 * flag in step. ProxyClick.submit sends selectedBean through RequestPunchViewModel, whose result
 * observer reports the outcome by toast.
 */
package com.android.steadywork.ui.fragment.workspace

import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.punch.ConnectedWifiInfoBean
import com.android.steadywork.databinding.FragmentGetWifiInfoBinding
import com.android.steadywork.ui.adapter.calendar.WifiListAdapter
import com.android.steadywork.viewmodel.request.RequestPunchViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState

class GetWifiInfoFragment : BaseFragment<BaseViewModel, FragmentGetWifiInfoBinding>() {

    companion object {
        /**
         * A BSSID equal to this value is treated as unreadable in getWifiMac.
         */
        private const val DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00"
        /**
         * An SSID equal to this value is treated as unreadable in getWifiMac.
         */
        private const val UNKNOWN_SSID = "<unknown ssid>"
    }

    /**
     * Read once when the fragment is constructed, falling back to 0 when no tenant id is set;
     * later tenant changes are not picked up.
     */
    private val myTenantId = appViewModel.currentTenantId.value ?: 0

    private val wifiAdapter: WifiListAdapter by lazy { WifiListAdapter() }

    private val requestPunchViewModel by viewModels<RequestPunchViewModel>()

    // 单次选择变量
    private var selectedBean: ConnectedWifiInfoBean? = null

    /**
     * Set when permission is denied so that onResume does not request it again while the denial
     * dialog is open; either dialog button clears it.
     */
    private var isDenied = false

    /**
     * 创建LiveData观察者
     */
    override fun createObserver() {
        super.createObserver()
        requestPunchViewModel.uploadWifiInfoResult.observe(viewLifecycleOwner) {
            // Only the error and empty outcomes give feedback, so a successful upload is reported
            // through the onEmpty branch.
            parseState(it, {
            }, {
                showToast(it)
            }, onEmpty = {
                val str = getString(R.string.submit_successful)
                ToastUtil.showToast(str)
            })
        }
    }

    /**
     * 初始化View
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // Submission starts off until a network is selected.
        mDatabind.submitSelected = false

        mDatabind.titleLayout.titleLayout.init(getString(R.string.get_router_bssid), "nav_back.png", "", {
            finish()
        }, {})

        mDatabind.rvWifiList.adapter = wifiAdapter
        mDatabind.click = ProxyClick()

        wifiAdapter.setOnItemClickListener { adapter, _, pos ->
            // 只允许单选一个
            val item = wifiAdapter.data[pos]
            // Tapping the selected row clears the selection; tapping another row selects it alone.
            // For example, with A selected, tapping B unselects A and selects B, and tapping B
            // again leaves nothing selected.
            if (item.selected == true) {
                item.selected = false
                selectedBean = null
                mDatabind.submitSelected = false
            } else {
                wifiAdapter.data.forEach { it.selected = false }
                item.selected = true
                selectedBean = item
                mDatabind.submitSelected = true
            }
            // A full refresh is used because up to two rows change state.
            wifiAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 页面恢复响应
     */
    override fun onResume() {
        super.onResume()
        // Also runs when returning from the permission settings page opened by the denial dialog.
        if (!isDenied) getWifiMac()
    }

    private fun getWifiMac() {
        // 读取当前Wi-Fi信息需要精确定位权限
        XXPermissions.with(this)
            .permission(android.Manifest.permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // The result can arrive after the view is gone, so the binding is only touched
                    // while isBindingAlive() is true.
                    if (allGranted && isBindingAlive()) {
                        val context = this@GetWifiInfoFragment.context
                        if (context != null) {
                            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                            if (wifiManager != null) {

                                // 检查定位是否开启
                                if (!isLocationEnabled(context)) {
                                    // Returns without changing the list or the current selection.
                                    Log.d("====WiFi_BSSID", "定位未启用")
                                    val str = getString(R.string.please_turn_on_location_switch)
                                    ToastUtil.showToast(str)
                                    return
                                }

                                // When Wi-Fi is off, nothing is shown and the list stays as it
                                // was.
                                if (wifiManager.isWifiEnabled) {
                                    // 场景1：已启用 → 获取当前WIFI信息
                                    val wifiInfo = wifiManager.connectionInfo
                                    if (wifiInfo != null) {
                                        // For example, an SSID of "<unknown ssid>" becomes null
                                        // here and leads to the failure branch below.
                                        val ssid = wifiInfo.ssid?.takeUnless { it == UNKNOWN_SSID }
                                        val bssid = wifiInfo.bssid?.takeUnless { it == DEFAULT_MAC_ADDRESS }

                                        // If either value is unreadable, any earlier selection is
                                        // dropped so a stale network cannot be submitted.
                                        if (ssid.isNullOrBlank() || bssid.isNullOrBlank()) {
                                            selectedBean = null
                                            mDatabind.submitSelected = false
                                            Log.w(TAG, "Unable to read the connected Wi-Fi SSID or BSSID")
                                            val str = getString(R.string.get_info_failed)
                                            ToastUtil.showToast(str)
                                            return
                                        } else {
                                            // 如果没有则需要添加
                                            if (wifiAdapter.data.none { bssid == it.bssid }) {
                                                // Added only when no row has this BSSID, so each
                                                // BSSID appears at most once and the lookups below
                                                // find exactly this row.
                                                wifiAdapter.addData(ConnectedWifiInfoBean(removeDoubleQuotesIfNeeded(ssid), bssid, true))
                                            }

                                            // Clears every selected flag, including the one on a
                                            // bean just added; the connected network is selected
                                            // again by BSSID on the next step.
                                            wifiAdapter.data.forEachIndexed { selectedIndex, bean ->
                                                if (bean.selected == true) {
                                                    bean.selected = false
                                                    wifiAdapter.notifyItemChanged(selectedIndex)
                                                }
                                            }

                                            // 然后选中新连接的
                                            wifiAdapter.data.firstOrNull { it.bssid == bssid }?.selected = true

                                            // This holds the adapter's own instance, so later row
                                            // taps and submit act on the same object.
                                            selectedBean = wifiAdapter.data.firstOrNull { it.bssid == bssid }
                                            mDatabind.submitSelected = true
                                            wifiAdapter.notifyDataSetChanged()

                                            Log.d("====WiFi_BSSID", "当前Wi-Fi的BSSID: $bssid")
                                            Log.d("====WiFi_BSSID", "当前Wi-Fi的BSSID: $wifiInfo")
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    Log.e(TAG, "onDenied: ")
                    isDenied = true
                    // Confirming opens the system permission page; either button resets isDenied
                    // so the next onResume asks again.
                    showCommonAlertDialog(getString(R.string.get_info_failed), getString(R.string.get_wifi_info_failed_content), getString(R.string.ok), confirmListener = {
                        XXPermissions.startPermissionActivity(this@GetWifiInfoFragment)
                        isDenied = false
                    }, cancelListener = {
                        isDenied = false
                    })
                }
            })
    }

    /**
     * 判断字符串两端是否都是英文双引号
     * @param input 待检查的字符串
     * @return true 如果两端都是双引号 false 否则
     */
    fun isDoubleQuoted(input: String): Boolean {
        // Requires more than two characters, so a string made of only two quotes is left as it is,
        // while a quoted one-letter name such as a in quotes (three characters) counts as quoted.
        return input.length > 2
                && input.first() == '"'
                && input.last() == '"'
    }

    /**
     * 检查定位服务是否已启用
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS provider or the network provider being enabled counts as location being
        // on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Strips one quote from each end only when both ends are quotes; for example, "Office" in
     * quotes becomes Office, and an unquoted name is returned unchanged.
     */
    fun removeDoubleQuotesIfNeeded(input: String): String {
        return if (isDoubleQuoted(input)) {
            input.substring(1, input.length - 1)
        } else {
            input
        }
    }

    /**
     * Bound to the layout as its click handler.
     */
    inner class ProxyClick {
        fun submit() {
            selectedBean?.let {
                // Wraps the single selection in a list; no request is sent when nothing is
                // selected.
                requestPunchViewModel.uploadPunchWifiInfo(mutableListOf(it), myTenantId)
            }
        }
    }

}
