/*
 * Shows a settings submenu with language, switch-button and message entries. Each ProxyClick
 * handler opens its screen through startContainerActivity, using that fragment's canonical class
 * name. The layout reaches the handlers through the bound click variable.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.databinding.FragmentBeCurrentBinding
import com.android.steadywork.viewmodel.state.BeCurrentViewModel

class BeCurrentFragment : BaseFragment<BeCurrentViewModel, FragmentBeCurrentBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        // Unlike the appearance screen, no title bar color is passed, so initClose uses its own
        // default.
        mDatabind.titleLayout.titleLayout.initClose(
            this,
            resources.getString(R.string.be_current)
        )
    }

    inner class ProxyClick {
        fun updateLanguage() {
            startContainerActivity(SettingLanguageFragment::class.java.canonicalName)
        }

        fun switchBtn(){
           startContainerActivity(SwitchBtnFragment::class.java.canonicalName)
        }

        fun messageClick(){
            startContainerActivity(SettingMessageFragment::class.java.canonicalName)
        }

    }
}
