/*
 * Shows the screen that follows a successful enterprise registration. It tints the card and
 * re-login button with theme colors, highlights one substring of the tips text, and swallows the
 * back key. Tapping the button calls ProxyClick, which asks RequestLoginRegisterViewModel to log
 * out. The observer set in createObserver then calls logout() 100 ms later, whatever the result.
 */
package com.android.steadywork.ui.fragment.registration

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.logout
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.databinding.FragmentEnterpriseRegisterSuccessBinding
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.UserRegisterViewModel
import me.hgj.jetpackmvvm.ext.parseState
import app.theme.ThemeManager

class EnterpriseRegisterSuccessFragment :
    BaseFragment<UserRegisterViewModel, FragmentEnterpriseRegisterSuccessBinding>() {

    /**
     * Scoped to this fragment. initView hooks its loading state to the base loading UI.
     */
    private val requestLoginRegisterViewModel by viewModels<RequestLoginRegisterViewModel>()

    inner class ProxyClick {
        // Bound to the layout as click. It only starts the request and leaves leaving the screen
        // to the observer.
        fun tryNow() {
            requestLoginRegisterViewModel.logout()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Tied to viewLifecycleOwner, so callbacks stop once the view is destroyed. Success, error
        // (after a toast) and empty all end in logout(), so a failed request still exits. If
        // mainHandler is null, nothing is posted.
        requestLoginRegisterViewModel.logoutResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                onSuccess = {
                    mainHandler?.postDelayed({
                        logout()
                    }, 100)
                },
                onError = {
                    showToast(it)
                    mainHandler?.postDelayed({
                        logout()
                    }, 100)
                },
                onEmpty = {
                    mainHandler?.postDelayed({
                        logout()
                    }, 100)
                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        activity?.let {
            StatusBarUtil.setLightMode(it)
        }
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        addLoadingObserve(requestLoginRegisterViewModel)
        initShape()
        initTipsTextTwo()

        //Fragment 处拦截返回键
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The empty body consumes every back press while the view lifecycle is active.
                override fun handleOnBackPressed() {
                    // 什么都不做 - 阻止返回键
                }
            })
    }

    override fun isBackPressed(): Boolean {
        return true
    }

    private fun initShape() {
        //卡片
        ShapeViewUtil.applySolid(
            mDatabind.successLayout, ThemeManager.getInstance().getCurrentTheme().getSurfaceColor(), 12f,
            requireActivity().getColor(R.color.bg_color_FFFFFF_50), 1f, 0.5f
        )
        //重新登录
        ShapeViewUtil.applySolid(
            mDatabind.registerLoginBtn,
            ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(), 8f
        )
    }

    /**
     * 高亮提示中 tips_two 那一段文字
     */
    private fun initTipsTextTwo() {
        val tips1 = getString(R.string.enterprise_register_success_tips_one)
        val tips2 = getString(R.string.enterprise_register_success_tips_two)

        val spannable = SpannableString(tips1)
        // If tips_two starts at index 10 and has length 6, characters 10 to 15 take the highlight
        // color. If it is absent, indexOf gives -1 and the text stays unstyled.
        // EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncolored.
        val startIndex = tips1.indexOf(tips2)
        if (startIndex >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(
                    ThemeManager.getInstance().getCurrentTheme().getHighlightColor()
                ),
                startIndex,
                startIndex + tips2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mDatabind.tipsTextTwo.text = spannable
    }
}
