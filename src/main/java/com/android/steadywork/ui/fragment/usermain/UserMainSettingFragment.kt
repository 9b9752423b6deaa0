/*
 * Shows the settings menu, whose three entries open the general, account security and about pages
 * in container activities through ProxyClick. ProxyClick is bound to the layout in initView, which
 * also tints the left icon background of the three item views from the current theme.
 */
package com.android.steadywork.ui.fragment.usermain

import android.os.Bundle
import androidx.core.graphics.ColorUtils
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.databinding.FragmentUserMainSettingBinding
import com.android.steadywork.ui.fragment.me.AboutSteadyFragment
import com.android.steadywork.ui.fragment.me.AccountSecurityFragment
import com.android.steadywork.viewmodel.state.UserMainViewModel
import app.theme.ThemeManager

/**
 * Steady设置
 */
class UserMainSettingFragment : BaseFragment<UserMainViewModel, FragmentUserMainSettingBinding>() {

    /**
     * It is inner so each handler can call the fragment's startContainerActivity. The layout calls
     * it through the click variable.
     */
    inner class ProxyClick {
        /** 进入通用设置 */
        fun gotoGeneral() {
            startContainerActivity(UserMainGeneralFragment::class.java.canonicalName)
        }

        /** 进入账号安全设置 */
        fun gotoAccountSecurity() {
            startContainerActivity(AccountSecurityFragment::class.java.canonicalName)
        }

        /** 关于steady */
        fun aboutSteady(){
            startContainerActivity(AboutSteadyFragment::class.java.canonicalName)
        }
    }

    private fun initColor(){
        // Each let block only applies the colour, and the value it returns is discarded.
        mDatabind.viewAccountSecurity.let {
            setViewBgColor(it)
            it
        }
        mDatabind.viewGeneral.let {
            setViewBgColor(it)
            it
        }
        mDatabind.viewAboutSteady.let {
            setViewBgColor(it)
            it
        }
    }

    private fun setViewBgColor(view: UniversalIconTextItemView){
        // Keeps the theme colour's RGB and sets alpha to 26 of 255, about 10% opacity; for
        // example, 0xFF2196F3 becomes 0x1A2196F3. The theme is read when initView runs.
        view.setLeftIconBgColorInt(ColorUtils.setAlphaComponent(ThemeManager.getInstance().currentTheme.iconBackgroundColor,26))
    }



    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleLayout.initClose(this, resources.getString(R.string.steady_setting))
        // 设置视图颜色
        initColor()
    }
}
