/*
 * Screen that sends one unlock request for every device id it has collected and closes itself
 * according to the result. The ids come from the launching intent in initView and from any later
 * intents in onNewIntent. Both feed the same list, which the click handler sends as a whole. The
 * observer set up in createObserver closes the screen with a slide-down animation on success, on
 * error code 284 and in its last callback. Any other error only shows a toast and leaves the
 * screen open.
 */
package com.android.steadywork.ui.fragment.pc

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.pc.PcUnLockDeviceBean
import com.android.steadywork.databinding.FragmentPctophoneUnlockBinding
import com.android.steadywork.viewmodel.request.RequestManageDeviceViewModel
import com.android.steadywork.viewmodel.state.PcToPhoneUnLockViewModel
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState

/**
 * PC解锁手机
 */

class PcToPhoneUnlockActivity : BaseActivity<PcToPhoneUnLockViewModel, FragmentPctophoneUnlockBinding>() {

    private val requestManageDeviceViewModel by viewModels<RequestManageDeviceViewModel>()

    private var deviceName = ""
    private var deviceId = ""
    /**
     * Holds every id sent by unlockClick. onNewIntent adds an id only if it is not already there;
     * initView adds the first id without a check.
     */
    private val deviceIdList = ArrayList<String>()

    inner class ProxyClick {
        fun unlockClick() {
            requestManageDeviceViewModel.unLockDevice(PcUnLockDeviceBean(deviceIdList))
        }
    }

    override fun createObserver() {
        super.createObserver()
        requestManageDeviceViewModel.unLockDeviceDeviceResult.observe(this) { resultState ->
            parseState(resultState, {
                finish()
                overridePendingTransition(R.anim.slide_hold, R.anim.slide_out_bottom)
            }, {
                // Code 284 is handled as a final outcome: the message is shown, then the screen
                // closes. Every other error code keeps the screen open for another try.
                if (it.errCode == 284){//取消关联其他设备
                    var str = getString(R.string.pc_unlock_other_devices)
                    showToast(str)
                    finish()
                    overridePendingTransition(R.anim.slide_hold, R.anim.slide_out_bottom)
                } else {
                    showToast(it.errorMsg)
                }
            }, null, {
                finish()
                overridePendingTransition(R.anim.slide_hold, R.anim.slide_out_bottom)
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.init(getString(R.string.logged_in_device),"nav_back.png","",{
            finish()
            overridePendingTransition(R.anim.slide_hold, R.anim.slide_out_bottom)
        },{
        })
        mDatabind.bgLayout.background = ThemeManager.getInstance().currentTheme.contentBgColorDrawable

        intent?.let {
            // getStringExtra returns null when the extra is missing, and Kotlin's toString on null
            // gives the text "null", which is what gets stored and added to the list.
            deviceName = it.getStringExtra("deviceName").toString()
            deviceId = it.getStringExtra("deviceId").toString()
            deviceIdList.add(deviceId)
            mDatabind.pcDevices.text = deviceName
        }
        ShapeViewUtil.applySolid(mDatabind.btnLogout,ThemeManager.getInstance().currentTheme.themeColor, cornerRadius = 12f)
        ShapeViewUtil.applySolid(mDatabind.contentLayout, mViewModel.themeColor.value?.cardBgColor,12f,getColor(R.color.white),1f,0.5f)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            deviceId = intent.getStringExtra("deviceId").toString()
            if(!deviceIdList.contains(deviceId))deviceIdList.add(deviceId)
            // The label shows only the first device's name, so it is hidden once two or more ids
            // are queued.
            if(deviceIdList.size >1)  mDatabind.pcDevices.visibility = View.GONE
        }
    }


}
