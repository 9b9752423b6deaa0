/*
 * Lets the user toggle whether image messages auto-merge. The switch starts from the cached
 * setting, and each click flips the view model's observable flag and writes the new value back to
 * CacheUtil so it persists.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.databinding.FragmentSettingMessageBinding
import com.android.steadywork.viewmodel.state.SettingMessageViewModel

class SettingMessageFragment : BaseFragment<SettingMessageViewModel, FragmentSettingMessageBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.run {
            viewModel = mViewModel
            titleLayout.setOnLeftIconClickListener { finish() }
            val autoMerge = CacheUtil.isImageMessageAutoMerge
            mViewModel.isImageMessageAutoMerge.set(autoMerge)
            viewAutoMerge.setOnSwitchClickListener {
                // The flag is flipped first and the flipped value is then saved, so the cache and
                // the switch stay in step.
                mViewModel.isImageMessageAutoMerge.set(!mViewModel.isImageMessageAutoMerge.get())
                CacheUtil.isImageMessageAutoMerge = mViewModel.isImageMessageAutoMerge.get()
            }
        }
    }
}
