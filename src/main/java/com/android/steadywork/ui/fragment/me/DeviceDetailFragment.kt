/*
 * Shows one device's login record from the fragment arguments, lets the user rename it and, for a
 * device still logged in, log it out. initView reads a DeviceBean, fills the name, model and time
 * fields, and builds reqBean. The title's right text and the logout dialog later send reqBean
 * through manageDeviceViewModel. createObserver closes the page when either request succeeds or
 * returns empty, and fills the tips from the limits that initData asks for. If no argument holds a
 * DeviceBean, reqBean stays null and both actions do nothing.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.me.DeviceBean
import com.android.steadywork.data.model.bean.me.LogoutDeviceBean
import com.android.steadywork.data.model.bean.me.UpdateDeviceInfo
import com.android.steadywork.data.model.enums.LoginSourceEnum
import com.android.steadywork.databinding.DeviceDetailFragmentBinding
import com.android.steadywork.viewmodel.request.RequestManageDeviceViewModel
import com.android.steadywork.viewmodel.state.AccountSecurityViewModel
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState

class DeviceDetailFragment : BaseFragment<AccountSecurityViewModel, DeviceDetailFragmentBinding>() {

    private val manageDeviceViewModel by viewModels<RequestManageDeviceViewModel>()
    /**
     * Built in initView from the bean's id, original deviceName and type; the rename action adds
     * deviceNameRemark just before sending it.
     */
    private var reqBean: UpdateDeviceInfo?=null


    override fun createObserver() {
        super.createObserver()
        // A success or an empty result closes the page; an error message is shown as a toast and
        // the page stays open.
        manageDeviceViewModel.updateDeviceLoginTypeResult.observe(this, Observer {
            parseState(it, {
                closePager()
            }, {
                showToast(it)
            }, onEmpty = {
                closePager()
            })
        })
        manageDeviceViewModel.logoutDeviceResult.observe(this, Observer {
            parseState(it, {
                closePager()
            }, {
                showToast(it)
            }, onEmpty = {
                closePager()
            })
        })
        // Only the success callback is given, so a failed limit request leaves the tips text as
        // laid out.
        manageDeviceViewModel.limitDeviceResult.observe(this, Observer {
            parseState(it, { list->
                var windowsLimitNumber = 0
                var appLimitNumber =0
                // A source missing from the list keeps 0, and if a source appears twice the later
                // entry wins; for [App 3, Windows 2] the string gets 2 then 3, Windows first.
                list.forEach{ deviceLimitResp ->
                    if (deviceLimitResp.loginSource == LoginSourceEnum.App.type){

                        appLimitNumber = deviceLimitResp.deviceNumber
                    }else if (deviceLimitResp.loginSource == LoginSourceEnum.Windows.type){

                        windowsLimitNumber = deviceLimitResp.deviceNumber
                    }
                }
                mDatabind.tvTips.text = getString(R.string.login_device_notice_limit,windowsLimitNumber,appLimitNumber)
            })
        })
    }

    override fun initData() {
        super.initData()
        manageDeviceViewModel.getLimitDevice()
    }

    private fun initShape(){
        ShapeViewUtil.applySolid(mDatabind.tvLogout,ThemeManager.instance.currentTheme.themeColor,8f)
    }

    private fun setTime(bean: DeviceBean){
        var timeStr = bean.loginDate.formatServerTimeToOther()
        // At a font scale of 1.3 or more, every space becomes a line break, so a date and time
        // split by one space show on two lines; a null formatted time ends as an empty string.
        if (CacheUtil.getFontScale() >= 1.3){
            timeStr = timeStr?.replace(" ","\n")
        }
        mDatabind.tvTime.text = timeStr ?: ""

    }
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel

        arguments?.apply {
            if (containsKey("loginData")){
                (getSerializable("loginData") as? DeviceBean)?.let {
                    // The saved remark wins; otherwise deviceName is used unless it is empty or
                    // "unknown" in any letter case, in which case the model is shown.
                    if (it.deviceNameRemark.isEmpty()){
                        if (it.deviceName.lowercase() == "unknown" || it.deviceName.isEmpty()){
                            mDatabind.etDeviceName.setText(it.deviceModel)
                        }else{
                            mDatabind.etDeviceName.setText(it.deviceName)
                        }

                    }else{
                        mDatabind.etDeviceName.setText(it.deviceNameRemark)
                    }
                    mDatabind.tvType.text = it.deviceModel
                    setTime(it)
                    reqBean = UpdateDeviceInfo(it.deviceId,it.deviceName,it.deviceType)
                }
            }
            // This branch hides logout and tips and has no "unknown" check; if both keys are
            // present, its bean overwrites the fields and reqBean set above.
            if (containsKey("logoutData")){
                mDatabind.tvLogout.visibility = View.GONE
                mDatabind.tvTips.visibility = View.GONE
                (getSerializable("logoutData") as? DeviceBean)?.let {
                    if (it.deviceNameRemark.isEmpty()){
                        mDatabind.etDeviceName.setText(it.deviceName)
                    }else{
                        mDatabind.etDeviceName.setText(it.deviceNameRemark)
                    }
                    mDatabind.tvType.text = it.deviceModel
                    setTime(it)
                    reqBean = UpdateDeviceInfo(it.deviceId,it.deviceName,it.deviceType)
                }
            }
        }

        mDatabind.titleLayout.apply {
            setOnLeftIconClickListener{
                closePager()
            }
            setRightTextColor(ThemeManager.instance.currentTheme.themeColor)
            setOnRightTextClickListener {
                // The field is read on each tap, so the latest edit is sent, including an empty
                // one.
                val text = mDatabind.etDeviceName.text.toString()
                reqBean?.apply {
                    deviceNameRemark = text
                    manageDeviceViewModel.updateDeviceName(this)
                }

            }
        }
        // The device currently in use cannot be logged out from here
        if (App.myDeviceId == reqBean?.deviceId){
            mDatabind.tvLogout.visibility = View.GONE
            mDatabind.tvTips.visibility = View.GONE
        }

        mDatabind.tvLogout.setOnClickListener {
            // Only the last of the three callbacks sends a request; it logs out by reqBean's id
            // and type.
            multipleBtnDialogWithTitle(
                getString(R.string.logout_device_confirm),
                "",
                "",
                getString(R.string.quit),
                true,
                {},
                {},
                {
                    reqBean?.apply {
                        val bean = LogoutDeviceBean(deviceId, deviceType)
                        manageDeviceViewModel.logoutDevice(bean)

                    }
                })
        }

        // The logout button is tinted with the current theme colour even when it was hidden above.
        initShape()
    }

}
