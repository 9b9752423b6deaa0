/*
 * Lets the user close their account. A click on the layout's button shows a confirm dialog, and
 * only confirming it calls closeAccount on a request view model. The request's result arrives
 * through closeAccountResult, which createObserver watches and hands to parseState. An error shows
 * a toast, and the last callback logs the user out. The back arrow in the title bar finishes the
 * screen.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showCancelAccountDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.logout
import com.android.steadywork.databinding.FragmentAccountCancelBinding
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.SettingViewModel
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState

class AccountCancelFragment : BaseFragment<SettingViewModel, FragmentAccountCancelBinding>() {

    /**
     * This request view model is separate from the SettingViewModel in mViewModel and exists only
     * to send the close-account call and publish its result.
     */
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    override fun createObserver() {
        super.createObserver()
        //自定义扩展的ui回调，通过解析resultstate 快速实现回调
        requestLoginRegisterViewModel.closeAccountResult.observe(this) {
            // parseState picks one of the lambdas by the state it is given; the first and the
            // loading lambdas are empty, so those states change nothing on screen.
            parseState(it, { paid ->

            }, { error ->
                //请求失败
                showToast(error)
            }, { loading ->

            }, {
                //注销成功 退出登录
                logout(true)
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        // The back icon runs finish(), and the empty second lambda leaves the right-side action
        // doing nothing.
        mDatabind.titleLayout.titleLayout.init(
            resources.getString(R.string.cancel_account),
            "nav_back.png",
            "",
            {
                finish()
            },
            {
            },
            background = ThemeManager.getInstance().currentTheme.titleBarColor()
        )
    }

    inner class ProxyClick {
        fun clickCancelAccount() {
            // The network call sits inside the dialog callback, so closing the dialog without
            // confirming sends nothing.
            showCancelAccountDialog {
                requestLoginRegisterViewModel.closeAccount()
            }
        }
    }

}
