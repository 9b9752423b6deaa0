/*
 * Lets the user choose whether the soft keyboard's action key sends a message or inserts a line
 * break, and stores that choice through CacheUtil as type 2 for send and 1 for line break.
 * initView binds the click proxy and view model, then sets isSendBtn from the cached type so the
 * screen opens with the saved option selected. Each click handler updates the observable flag and
 * the cache together.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.databinding.FragmentSwitchBtnBinding
import com.android.steadywork.viewmodel.state.SwitchBtnViewModel

/**
 *  功能描述:软键盘内切换发送按钮和换行按钮
 */
class SwitchBtnFragment : BaseFragment<SwitchBtnViewModel, FragmentSwitchBtnBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(this, resources.getString(R.string.keyboard))
        // Any cached value other than 2, including one never set, shows the line-break option as
        // selected.
        mDatabind.viewModel?.isSendBtn?.set(CacheUtil.getBtnType() == 2)
    }

    inner class ProxyClick {

        //发送消息
        fun clickSendMessage(){
            mDatabind.viewModel?.let {
                it.isSendBtn.set(true)
                CacheUtil.setBtnType(2)
            }
        }

        //换行
        fun clickWrap(){
            mDatabind.viewModel?.let {
                it.isSendBtn.set(false)
                CacheUtil.setBtnType(1)
            }
        }
    }
}
