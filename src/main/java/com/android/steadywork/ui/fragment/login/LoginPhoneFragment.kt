/*
 * Collects an area code and phone number for login or registration, then opens the code-entry
 * screen after the user confirms in a dialog. On first lazy load it requests the country list.
 * Each resolvable result goes into the shared appViewModel.countryList, and a default area code is
 * then picked from the cached country or the system locale. A country chosen elsewhere arrives
 * through appViewModel.selectedCountry; it is cached, and from then on defaults no longer override
 * it. A forever observer on eventViewModel.loginSuccess closes this screen once login succeeds,
 * and onDestroy removes it.
 */
package com.android.steadywork.ui.fragment.login

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showSendMsgDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.CountryUtil
import com.android.steadywork.app.util.LoginUiHelper
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.data.model.bean.CountryBean
import com.android.steadywork.databinding.FragmentLoginPhoneBinding
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel
import com.blankj.utilcode.util.KeyboardUtils
import me.hgj.jetpackmvvm.ext.parseState
import app.theme.ThemeManager

class LoginPhoneFragment : BaseFragment<LoginRegisterViewModel, FragmentLoginPhoneBinding>() {

    private val requestLoginRegisterViewModel by viewModels<RequestLoginRegisterViewModel>()

    /**
     * Set when a country arrives from appViewModel.selectedCountry; from then on
     * setDefaultCountryCode leaves the area code alone, even when the country list loads again.
     */
    private var countryManuallySelected = false

    /**
     * Held so onDestroy can remove this same instance, because observeForever is not bound to the
     * fragment's lifecycle.
     */
    private var loginSuccessObserver: Observer<Boolean>? = null

    inner class ProxyClick {

        /** 选择区域码 */
        fun clickArea() {
            startContainerActivity(CountryCodeFragment::class.java)
        }

        /** 清除手机输入框中的内容 */
        fun clickClearPhone() {
            mViewModel.phone.set("")
        }

        /** 点击登录 */
        fun clickNext() {
            // The dialog shows the area and phone formatted together. The trailing callback then
            // puts both under the "area" and "phone" keys and opens LoginPhoneCodeFragment.
            this@LoginPhoneFragment.showSendMsgDialog(
                content = StrUtil.getXmlShowPhone(
                    mViewModel.area.get(),
                    mViewModel.phone.get()
                )
            ) {
                val bundle = Bundle()
                bundle.putString("area", mViewModel.area.get())
                bundle.putString("phone", mViewModel.phone.get())
                startContainerActivity(LoginPhoneCodeFragment::class.java, bundle)
            }
        }

    }

    override fun drawBehindNavigationBar(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestLoginRegisterViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.ivInputClear.withWord(mDatabind.root.findViewById(R.id.inputClearWord))
        setHasOptionsMenu(true)
        // 初始化 title bar
        mDatabind.titleLayout.titleLayout.initClose(
            mActivity,
            "",
            ThemeManager.getInstance().getCurrentTheme().getTitleColor(),
            "nav_back.png"
        )
        mDatabind.titleLayout.line.visibility = View.GONE

        applyRegisterModeUi()

        //初始化Shape的配置
        initShape()
        applyPhoneLayoutMargin()

        mDatabind.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Below six characters the button is disabled and drawn at 30% fill. For example,
                // "12345" disables it, while "123456" enables it at full opacity.
                if (editable.isNullOrEmpty() || editable.length < 6) {
                    mDatabind.btnLogin.isEnabled = false
                    ShapeViewUtil.applySolid(
                        mDatabind.btnLogin,
                        ThemeManager.getInstance().getCurrentTheme().getButtonColor(),
                        12f,
                        fillAlpha = 0.3f
                    )
                } else {
                    mDatabind.btnLogin.isEnabled = true
                    ShapeViewUtil.applySolid(
                        mDatabind.btnLogin,
                        ThemeManager.getInstance().getCurrentTheme().getButtonColor(),
                        12f,
                        fillAlpha = 1f
                    )
                }
            }

        })
    }

    private fun applyRegisterModeUi() {
        // Missing arguments or a missing key both mean login mode, so only an explicit true
        // changes the title and hides the phone tips.
        val isRegister = arguments?.getBoolean(ARG_IS_REGISTER, false) == true
        if (!isRegister) {
            return
        }
        mDatabind.tvPhoneTitle.setText(R.string.welcome_register_workim)
        mDatabind.phoneTips.isVisible = false
    }

    private fun initShape() {
        // Matches the watcher's empty-input state, so the button starts disabled before anything
        // is typed.
        mDatabind.btnLogin.isEnabled = false
        ShapeViewUtil.applySolid(
            mDatabind.btnLogin,
            ThemeManager.getInstance().getCurrentTheme().getButtonColor(),
            12f,
            fillAlpha = 0.3f
        )
        ShapeViewUtil.applySolid(mDatabind.phoneLayout, Color.WHITE, 24f, Color.WHITE, 1f, 0.4f)
        ShapeViewUtil.applySolid(mDatabind.rlCode, Color.WHITE, 12f, Color.WHITE, 1f, 0.5f)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        KeyboardUtils.showSoftInput(mDatabind.etPhone)
        // Runs here and again when the country list arrives; it returns early while the shared
        // list is still empty.
        setDefaultCountryCode()
        //请求国家列表的接口。
        requestLoginRegisterViewModel.getCountryList()
    }

    override fun createObserver() {
        super.createObserver()
        //国家列表数据
        requestLoginRegisterViewModel.getCountryListResult.observe(this) { resultState ->
            parseState(resultState, { list ->
                //这里再处理一下，转换成界面上的国家和国家码码数据模型CountryBean
                appViewModel.countryList.clear()
                // Items whose countryCode CountryUtil resolves to null are dropped, so the shared
                // list can be shorter than the response.
                list.forEach { item ->
                    CountryUtil.getCountry(item.countryCode)
                        ?.let { appViewModel.countryList.add(it) }
                }
                setDefaultCountryCode()
            }, { error ->
                showToast(error)
            }
            )
        }
        loginSuccessObserver = Observer { loginSuccess ->
            if (loginSuccess) {
                finish()
            }
        }
        // Keeps delivering even while the fragment is stopped; only the removal in onDestroy ends
        // it.
        eventViewModel.loginSuccess.observeForever(loginSuccessObserver!!)

        appViewModel.selectedCountry.observe(this) { country ->
            countryManuallySelected = true
            CacheUtil.setSelectedCountry(country)
            mViewModel.area.set(country.areaCode)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the horizontal margin again after a configuration change, the same call made in
        // initView.
        applyPhoneLayoutMargin()
    }

    private fun applyPhoneLayoutMargin() {
        LoginUiHelper.applyPhoneLayoutHorizontalMargin(mDatabind.phoneLayout)
    }

    override fun navigationBarPaddingTarget() = null

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the observer added in createObserver; without this,
        // eventViewModel.loginSuccess would keep a reference to the destroyed fragment.
        loginSuccessObserver?.let { eventViewModel.loginSuccess.removeObserver(it) }
    }

    /**
     * 设置默认国家码
     */
    private fun setDefaultCountryCode() {
        // Returns early when no countries are loaded yet or the user has already picked one, so a
        // manual choice is never replaced.
        if (appViewModel.countryList.isEmpty() || countryManuallySelected) {
            return
        }
        // The cached country, matched against the current list, comes first, then the locale
        // match. If both are null, the area code keeps its current value.
        val defaultCountry = resolveCachedCountry() ?: CountryUtil.resolveCountryBySystemLocale(appViewModel.countryList)
        defaultCountry?.let { mViewModel.area.set(it.areaCode) }
    }

    private fun resolveCachedCountry(): CountryBean? {
        // Returns null when nothing is cached. Otherwise it matches by country code ignoring case,
        // then falls back to the first listed country with the same area code. It returns null
        // when neither step matches.
        val cachedCountry = CacheUtil.getSelectedCountry() ?: return null
        return appViewModel.countryList.firstOrNull {
            it.countryCode.equals(cachedCountry.countryCode, ignoreCase = true)
        } ?: appViewModel.countryList.firstOrNull {
            it.areaCode == cachedCountry.areaCode
        }
    }

    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    companion object {
        /**
         * Boolean argument read by applyRegisterModeUi; only an explicit true turns on register
         * mode.
         */
        const val ARG_IS_REGISTER = "isRegister"
    }

}
