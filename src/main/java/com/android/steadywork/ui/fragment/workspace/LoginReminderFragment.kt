/*
 * Shows a login reminder message passed in the arguments. initData puts the bean into the bound
 * state view model and writes its reformatted login time into tvLoginTime. initView binds the view
 * model and sets a title bar whose back action closes the page.
 */
package com.android.steadywork.ui.fragment.workspace

import android.os.Bundle
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.TimeUtil
import com.android.steadywork.databinding.FragmentLoginReminderBinding
import com.android.steadywork.viewmodel.state.LoginReminderViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.message.LoginReminderMessageBean

class LoginReminderFragment : BaseFragment<LoginReminderViewModel, FragmentLoginReminderBinding>() {

    override fun initData() {
        super.initData()
        arguments?.let {
            // The cast to a non-null type throws if "data" is absent or holds another type.
            val loginReminderMessageBean = it.getSerializable("data") as LoginReminderMessageBean
            mViewModel.loginReminderMessageBean.value = loginReminderMessageBean
            // loginTime is parsed with the server pattern (milliseconds and zone offset) and
            // rewritten using the pattern from string resources.
            mDatabind.tvLoginTime.text = TimeUtil.formatServerTimeToOther(loginReminderMessageBean.loginTime,"yyyy-MM-dd'T'HH:mm:ss.SSSZ",resources.getString(R.string.yyyy_m_d_hh_mm))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.init(resources.getString(R.string.application_team),"nav_back.png","", {
            closePager()
        },{}
        )
    }

}
