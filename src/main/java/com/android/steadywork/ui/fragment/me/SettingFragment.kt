/*
 * Shows the settings screen as a list of rows. Their icon backgrounds are tinted with the current
 * primary color at low alpha. Clicks come in through ProxyClick, which is bound into the layout,
 * and open other fragments in a container activity or the help center. The server-line row opens a
 * popup, and confirming it requests fresh config. The result of that request is stored by
 * AppConfig. The fragment also watches the app-wide login status with observeForever and closes
 * itself when the user is logged out by something other than a user-started logout. That observer
 * is removed in onDestroy.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.util.Log
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.help.HelpCenterLauncher
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.databinding.FragmentSettingBinding
import com.android.steadywork.ui.dialog.SwitchConfigUrlPopup
import com.android.steadywork.viewmodel.request.RequestConfigViewModel
import com.android.steadywork.viewmodel.state.SettingViewModel
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 描述 : 设置
 */
class SettingFragment : BaseFragment<SettingViewModel, FragmentSettingBinding>() {

    /**
     * Kept in a field because observeForever is not bound to a lifecycle, and onDestroy needs this
     * same instance to remove it.
     */
    private var loginSuccessObserver: Observer<Boolean>? = null

    /**
     * 请求配置数据的模型
     */
    private val requestConfigViewModel: RequestConfigViewModel by viewModels()

    /**
     * Opens the help center through HelpCenterLauncher, passing the layout_help string resource.
     */
    private fun openPlatformCustomerService() {
        HelpCenterLauncher.launch(requireActivity(), R.string.layout_help)
    }

    override fun createObserver() {
        super.createObserver()
        // Finishes only when login turns false and no user-started logout is in progress. A true
        // value, or a logout in progress, leaves the screen open.
        loginSuccessObserver = Observer { success ->
            if (!success && !appViewModel.isUserLogoutInProgress.get()) {
                finish()
            }
        }
        // observeForever keeps delivering even while the fragment is stopped. The removal in
        // onDestroy is the only thing that ends it.
        appViewModel.loginStatus.observeForever(loginSuccessObserver!!)
        requestConfigViewModel.getConfigResult.observe(this) {
            // Only a success handler is passed to parseState. It saves the response under the
            // fixed version string.
            parseState(it, { response ->
                AppConfig.saveConfigResponse(
                    "1.0.7", response
                )
            })
        }
    }

    /**
     * Every row gets the same tint from setViewBgColor, so a row added to the layout needs its own
     * call here to match.
     */
    fun initColor() {
        setViewBgColor(mDatabind.viewAccountSecurity)
        setViewBgColor(mDatabind.viewPushNotification)
        setViewBgColor(mDatabind.btnBeCurrent)
        setViewBgColor(mDatabind.viewAppearance)
        setViewBgColor(mDatabind.viewStorage)
        setViewBgColor(mDatabind.viewSwitchConfigUrl)
        setViewBgColor(mDatabind.viewHelp)
        setViewBgColor(mDatabind.viewAboutSteady)

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The binding gets the view model and a ProxyClick instance for the layout's expressions
        // to use.
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // The server line row shows while the config allows switching lines.
        mViewModel.isNetworkSwitch.set(CacheUtil.isNetworkSwitch)
        //初始化 title
        mDatabind.titleLayout.titleLayout.initClose(
            this,
            resources.getString(R.string.steady_setting)
        )
        // The theme color is read once here, after the binding is set up.
        initColor()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("TAG", "SettingFragment: onCreate $this")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("TAG", "SettingFragment: onDestroy $this")
        loginSuccessObserver?.let { appViewModel.loginStatus.removeObserver(it) }
    }

    /** 统一颜色 */
    fun setViewBgColor(view: UniversalIconTextItemView) {
        // An alpha of 26 out of 255 is roughly 10% opacity. For example, an opaque primary color
        // keeps its RGB and gets alpha 0x1A.
        view.setLeftIconBgColorInt(
            ColorUtils.setAlphaComponent(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(), 26)
        )
    }

    fun showSwitchConfigUrlDialog() {
        // The popup ignores the back key, lets touches outside pass through, and does not move up
        // for the keyboard.
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .isClickThrough(true)
            .moveUpToKeyboard(false)
            .hasShadowBg(true)
            .asCustom(SwitchConfigUrlPopup(requireContext(), object : SwitchConfigUrlPopup.CallBack {
                override fun onConfirm() {
                    val callStatus = eventViewModel.callPhoneStatus.value
                    // A null status counts as busy, so the request starts only when the status
                    // equals NOTHING's type. Otherwise a toast is shown and nothing is requested.
                    if (callStatus == null || callStatus != CallStatusType.NOTHING.type) {
                        ToastUtil.showToast(getString(R.string.calling_2))
                        return
                    }
                    // The result arrives through getConfigResult, which createObserver watches and
                    // saves.
                    requestConfigViewModel.getConfig(CacheUtil.baseUrl, true)
                }

            })).show()
    }


    /**
     * Declared inner so its handlers can call the fragment's startContainerActivity. Most of them
     * identify the target fragment by its canonical class name.
     */
    inner class ProxyClick {

        fun gotoAccountSecurity() {
            startContainerActivity(AccountSecurityFragment::class.java.canonicalName)
        }

        fun pushNotification() {
            startContainerActivity(PushNotificationFragment::class.java.canonicalName)
        }

        fun gotoAppearance() {
            startContainerActivity(AppearanceFragment::class.java.canonicalName)
        }

        fun storageClick() {
            startContainerActivity(StorageManageFragment::class.java.canonicalName)
        }

        fun help() {
            openPlatformCustomerService()
        }

        /**
         * 可更换服务器
         */
        fun clickSwitchConfigUrl() {
            showSwitchConfigUrlDialog()
        }

        fun beCurrent() {
            startContainerActivity(BeCurrentFragment::class.java.canonicalName)
        }

        fun aboutSteady() {
            startContainerActivity(AboutSteadyFragment::class.java.canonicalName)
        }

        fun customer() {
            startContainerActivity(CustomerFragment::class.java.canonicalName)
        }

        /**
         * 跳转文档设置页面
         */
        fun clickDocumentSetting() {
            // This handler passes the Kotlin class itself rather than a name string.
            startContainerActivity(DocumentSettingFragment::class)
        }
    }
}
