/*
 * Shows the customer service page: initView binds the view model, sets the title with a close
 * action, stores the support email in the customer field and only then attaches the copy handler.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.databinding.FragmentCustomerBinding
import com.android.steadywork.viewmodel.state.SettingViewModel
import com.blankj.utilcode.util.ClipboardUtils

/**
 * Customer service fragment.
 */
class CustomerFragment : BaseFragment<SettingViewModel, FragmentCustomerBinding>() {

    private fun setClick() {

        // 邮箱复制
        mDatabind.imgCopy.setOnClickListener {
            // Copies whatever customer holds at click time, which initView filled before calling
            // setClick; a toast confirms afterwards.
            ClipboardUtils.copyText(mViewModel.customer.get())
            showToast(getString(R.string.copy_successful))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.titleLayout.titleLayout.initClose(this, resources.getString(R.string.contact_customer_service))

        // 客服邮箱
        mViewModel.customer.set(UrlConfig.supportEmail)
        setClick()
    }
}
