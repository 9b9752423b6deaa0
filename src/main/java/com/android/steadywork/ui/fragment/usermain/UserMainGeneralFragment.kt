/*
 * Shows the general settings page. initView binds the view model, a ProxyClick handler and a title
 * bar with a close button, and the handler's single action opens SettingLanguageFragment in a
 * container activity.
 */
package com.android.steadywork.ui.fragment.usermain

import android.os.Bundle
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.databinding.FragmentUserMainGeneralBinding
import com.android.steadywork.ui.fragment.me.SettingLanguageFragment
import com.android.steadywork.viewmodel.state.UserMainViewModel

/**
 * 通用
 */
class UserMainGeneralFragment : BaseFragment<UserMainViewModel, FragmentUserMainGeneralBinding>() {

    /**
     * It is inner so it can call the fragment's startContainerActivity. The layout reaches it
     * through the click binding.
     */
    inner class ProxyClick {
        /** 设置语言 */
        fun updateLanguage() {
            startContainerActivity(SettingLanguageFragment::class.java.canonicalName)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleLayout.initClose(this, resources.getString(R.string.be_current))
    }
}
