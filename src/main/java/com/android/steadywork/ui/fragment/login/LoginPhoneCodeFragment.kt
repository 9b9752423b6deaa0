/*
 * Logs a user in with a phone number and an SMS code, then runs a chain of requests to set up the
 * session. On first load a code is sent, and typing six digits submits the login. Each result
 * observer starts the next request: token, then enterprise list, then enterprise selection, then
 * company tags, then the user's profiles, then enterprise apps, and finally the IM login. Any
 * failure along the chain dismisses loading and shows a toast. `clickEnterprise` carries the
 * chosen tenant from the enterprise-list step to the selection step. The final success posts
 * `loginSuccess`, whose forever observer finishes the fragment and is removed in `onDestroy`.
 */
package com.android.steadywork.ui.fragment.login

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.hideKeyboard
import com.android.steadywork.app.ext.loginIMToMain
import com.android.steadywork.app.ext.userLoginToMain
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.EnterpriseLanguageHelper
import com.android.steadywork.app.util.LoginUiHelper
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.CompanyTagResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.Tag
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.enums.CodeType
import com.android.steadywork.databinding.FragmentLoginPhoneCodeBinding
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.request.RequestUserViewModel
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.im.imsdk.appExt.NotificationApplicationManager
import com.im.imsdk.mapping.TenantImUserIdMapping
import app.theme.ThemeManager
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import me.hgj.jetpackmvvm.ext.parseState

class LoginPhoneCodeFragment : BaseFragment<LoginRegisterViewModel, FragmentLoginPhoneCodeBinding>() {
    /**
     * Both request view models are scoped to this fragment, so they live and die with it.
     */
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()
    private val requestUserViewModel: RequestUserViewModel by viewModels()

    /**
     * Kept so the same instance passed to `observeForever` can be removed in `onDestroy`, because
     * a forever observer is not tied to any lifecycle.
     */
    private var loginSuccessObserver: Observer<Boolean>? = null
    /**
     * Set when the enterprise-list result picks a tenant, and read when the selection result
     * arrives. It stays null if no tenant above 0 exists.
     */
    private var clickEnterprise: EnterpriseInfo? = null

    override fun drawBehindNavigationBar(): Boolean = true

    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    override fun navigationBarPaddingTarget(): View? = null

    /**
     * Binds the view model and click proxy, sets up the title bar, the code-input watcher and the
     * phone layout's shape and margins.
     */
    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestLoginRegisterViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        setHasOptionsMenu(true)
        with(mDatabind.titleLayout) {
            titleLayout.initClose(
                this@LoginPhoneCodeFragment,
                "",
                ThemeManager.getInstance().currentTheme.titleColor,
                "nav_back.png",
                R.color.text_color_2D2D2D
            )
        }

        initEditTextListener()
        initShape()
        applyPhoneLayoutMargin()
        mDatabind.titleLayout.line.visibility = View.GONE
    }

    /**
     * Reapplies the horizontal margin so the phone layout follows rotation and size changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyPhoneLayoutMargin()
    }

    private fun applyPhoneLayoutMargin() {
        LoginUiHelper.applyPhoneLayoutHorizontalMargin(mDatabind.phoneLayout)
    }

    override fun initData() {
        super.initData()
        mViewModel.apply {
            // Area and phone come only from the fragment arguments; a missing key sets null.
            area.set(arguments?.getString("area"))
            phone.set(arguments?.getString("phone"))
        }
    }

    /**
     * Shows the keyboard on the code view and immediately requests an SMS code through a fresh
     * `ProxyClick`, so the first display sends a code without a tap.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        KeyboardUtils.showSoftInput(mDatabind.SmsCodeView)
        ProxyClick().verifyCodeButtonClick()
    }

    override fun createObserver() {
        super.createObserver()

        // A non-empty token is cached and published before the enterprise list is requested. An
        // empty token only dismisses loading. Error code 5 gets a dedicated message instead of the
        // server error.
        requestLoginRegisterViewModel.loginByPhoneCodeResult.observe(viewLifecycleOwner) {
            parseState(it, { resp ->
                if (resp.token.isNotEmpty()) {
                    // Clears the cached enterprise list before the new one is fetched.
                    CacheUtil.setEnterpriseList(ArrayList())
                    CacheUtil.setToken(resp.token, 11)
                    appViewModel.token.value = resp.token
                    showLoading()
                    requestLoginRegisterViewModel.getEnterprise(false)
                } else {
                    dismissLoading()
                }
            }, { error ->
                if (error.errCode == 5) {
                    ToastUtil.showToast(R.string.no_login_company)
                } else {
                    showToast(error)
                }
                dismissLoading()
            })
        }

        // The success and message callbacks are empty. Only the last callback shows the "sent"
        // toast and starts the countdown on the verify button.
        requestLoginRegisterViewModel.sendCodeResult.observe(viewLifecycleOwner) {
            parseState(it, { data ->
            }, { error ->
                showToast(error)
            }, { errMessage ->
            }, { isFrequent ->
                showToast(getString(R.string.sent_success))
                mDatabind.verifyCodeButton.start()
            })
        }

        // When at least one tenant id is above 0, the whole list, including tenants at or below 0,
        // is sorted by `realSort()` descending, then published and cached. The first positive
        // tenant in that order is selected. Example: sorted `[A(0), B(5), C(2)]` filters to `[B,
        // C]`, so B is selected. Indexing `filter[0]` cannot fail here because `any` guaranteed a
        // match.
        requestLoginRegisterViewModel.getEnterpriseResult.observe(viewLifecycleOwner) {
            parseState(it, { originEnterpriseList ->
                if (originEnterpriseList.any { it.tenantId > 0 }) {
                    originEnterpriseList.sortByDescending { it.realSort() }
                    appViewModel.enterpriseList.value = originEnterpriseList
                    CacheUtil.setEnterpriseList(originEnterpriseList)

                    val filter = originEnterpriseList.filter { it.tenantId > 0 }
                    clickEnterprise = filter[0]
                    // The enterprise's language is set up before its selection request is sent.
                    EnterpriseLanguageHelper.ensureLanguageForEnterprise(filter[0])
                    // 默认获取第一个企业账户
                    requestLoginRegisterViewModel.selectEnterprise(filter[0].tenantId, false)
                } else {
                    // With no enterprise above tenant 0, tenant selection is skipped and the user goes straight
                    // to main.
                    userLoginToMain(mViewModel.phone.get(), true) {
                        dismissLoading()
                        eventViewModel.loginSuccess.postValue(true)
                        mViewModel.loading.postValue(false)
                    }
                }
            }, { error ->
                if (error.errCode == 5) {
                    ToastUtil.showToast(R.string.no_login_company)
                } else {
                    showToast(error)
                }
                dismissLoading()
            }, {
            }, {
                // The last callback takes the same direct route to main as the branch without a
                // tenant.
                userLoginToMain(mViewModel.phone.get(), true) {
                    dismissLoading()
                    eventViewModel.loginSuccess.postValue(true)
                    mViewModel.loading.postValue(false)
                }
            })
        }

        // Saves `clickEnterprise` as the current enterprise and tenant, then continues the chain
        // with the company tags.
        requestLoginRegisterViewModel.selectEnterpriseResult.observe(this) {
            parseState(it, { user ->
                // 选择企业成功之后，保存选择的企业
                CacheUtil.setCurrentEnterprise(clickEnterprise)
                appViewModel.currentTenantId.value = clickEnterprise?.tenantId

                // The company tags first; their result then asks for the user's enterprises.
                requestLoginRegisterViewModel.getAllTagList(false)
            }, {
                dismissLoading()
                showToast(it)
            })
        }

        requestLoginRegisterViewModel.getCompanyTagResult.observe(this) {
            parseState(it, {
                // 通过 enterpriseList.tenantId + tag.tenantId 进行分组
                val enterpriseList = appViewModel.enterpriseList.value ?: mutableListOf()
                val tagMap = groupTagsByTenantId(it, enterpriseList)
                appViewModel.companyTagMap = tagMap

                requestLoginRegisterViewModel.getAllMe(false)
            }, {
                dismissLoading()
                showToast(it)
            })
        }

        // Caches the profile list and rebuilds the tenant-to-IM-user map from scratch. If two
        // entries share a tenant id, the later one overwrites the earlier in both maps.
        requestLoginRegisterViewModel.getAllMeResult.observe(this) {
            parseState(it, {
                CacheUtil.setMyUserInfoList(it)
                TenantImUserIdMapping.tenantIdImUserIdMap.clear() // 清除之前的 Map
                // 遍历 List 构建 Map
                val userInfoMap: HashMap<Int, ContactUserBean> = HashMap()
                it.forEach { user ->
                    userInfoMap[user.tenantId] = user
                    TenantImUserIdMapping.tenantIdImUserIdMap[user.tenantId] = user.imUserId
                }
                appViewModel.userInfoMap.value = userInfoMap

                mViewModel.enterpriseInfo.postValue(CacheUtil.getCurrentEnterprise())
                mViewModel.userInfo.postValue(appViewModel.getMyUserInfo())

                // Enterprise apps are requested only when a current user profile exists. Otherwise
                // no further request is made from here.
                if (appViewModel.getMyUserInfo() != null) {
                    mViewModel.loading.postValue(true)
                    requestUserViewModel.getEnterpriseApp()
                }
            }, {
                dismissLoading()
                showToast(it)
            })
        }

        // Drops application types in the ignore list and registers each remaining app for
        // notifications with its tenant and IM group. Then the IM login runs.
        requestUserViewModel.getEnterpriseAppResult.observe(this) { listResultState ->
            parseState(listResultState, {
                val filteredList = it.filter { item ->
                    item.applicationType !in EnterpriseAppBean.ignoreEnterpriseAppList
                }
                if (filteredList.isNotEmpty()) {
                    filteredList.forEach { item ->
                        NotificationApplicationManager.addApplication(
                            item.tenantId, item.applicationType, item.imGroupID
                        )
                    }
                }

                // 登录 IM，连在服务器
                loginIMToMain(false) {
                    // Posting `loginSuccess` here triggers the forever observer below, which
                    // finishes the fragment.
                    dismissLoading()
                    eventViewModel.loginSuccess.postValue(true)
                    mViewModel.loading.postValue(false)

                    val currentEnterprise = CacheUtil.getCurrentEnterprise()
                    if (currentEnterprise != null) {
                        // Saves the current enterprise again and republishes its tenant id after
                        // the IM login.
                        CacheUtil.setCurrentEnterprise(currentEnterprise)
                        appViewModel.currentTenantId.value = currentEnterprise.tenantId
                    }
                }
            }, {
                dismissLoading()
                showToast(it)
            })
        }

        // 监听登录成功退出界面
        loginSuccessObserver = Observer<Boolean> {
            // Only `true` finishes; `false` is ignored.
            if (it) finish()
        }
        eventViewModel.loginSuccess.observeForever(loginSuccessObserver!!)
    }

    /**
     * Maps each enterprise's tenant id to that tenant's tags, in `enterpriseList` order.
     * `associateBy` keeps the last entry for a duplicate tenant id. Tenants without tags are left
     * out, and tags for tenants not in `enterpriseList` are dropped. Example: tags `{3:[a], 5:[b],
     * 9:[c]}` with enterprises `[5, 3, 4]` gives `{5:[b], 3:[a]}`.
     */
    fun groupTagsByTenantId(list: List<CompanyTagResp>, enterpriseList: List<EnterpriseInfo>): LinkedHashMap<Int, List<Tag>> {
        // 先把 list 按照 tenantId 分组
        val tagsMapByTenantId = list.associateBy({ it.tenantId }, { it.tags })

        // 通过 enterpriseList 的 tenantId 作为 key，筛选符合条件的 Tag
        val result = LinkedHashMap<Int, List<Tag>>()
        for (enterprise in enterpriseList) {
            // 1. 通过 enterpriseList 的 tenantId 获取 tags 列表
            val tenantId = enterprise.tenantId
            val tags = tagsMapByTenantId[tenantId]

            // 2. 只保留有 tags 的 tenantId
            if (tags != null) {
                result[tenantId] = tags
            }
        }
        return result
    }

    /**
     * Submits the code automatically once six characters are entered.
     */
    private fun initEditTextListener() {
        mDatabind.SmsCodeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every edit cancels a pending submit, so a change made before the runnable runs
                // stops that submit.
                mainHandler?.removeCallbacks(inputRunnable)
            }

            override fun afterTextChanged(s: Editable) {
                val code = mViewModel.code.get()
                // Reads the bound `code` field rather than `s`, and only an exact length of 6
                // triggers a submit.
                if (code.length == 6) {
                    // 隐藏输入法
                    mDatabind.SmsCodeView.hideKeyboard()

                    // Posting with zero delay runs the submit after the current text event
                    // finishes. A null `mainHandler` posts nothing.
                    mainHandler?.postDelayed(inputRunnable, 0)
                }
            }
        })
    }

    /**
     * Uses the same guards and request as `ProxyClick.login`: an empty phone or code sends
     * nothing.
     */
    private val inputRunnable: Runnable = Runnable {
        if (mViewModel.phone.get().isEmpty()) return@Runnable
        if (mViewModel.code.get().isEmpty()) return@Runnable
        showLoading("")
        requestLoginRegisterViewModel.loginByPhoneCodeReq(mViewModel.area.get(), mViewModel.phone.get(), mViewModel.code.get())
    }

    /**
     * Gives the phone layout a white solid shape through `ShapeViewUtil`.
     */
    private fun initShape() {
        ShapeViewUtil.applySolid(
            mDatabind.phoneLayout, Color.WHITE, 24f, Color.WHITE, 1f, 0.4f
        )
    }

    /**
     * Removes the forever observer; otherwise it would keep a reference to this fragment after it
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 移除监听
        loginSuccessObserver?.also {
            eventViewModel.loginSuccess.removeObserver(it)
        }
    }

    /**
     * Set on the binding as `click`, so layout click handlers call these methods.
     */
    inner class ProxyClick {
        fun login() {
            if (mViewModel.phone.get().isEmpty()) {
                return
            }
            if (mViewModel.code.get().isEmpty()) {
                return
            }
            showLoading("")
            requestLoginRegisterViewModel.loginByPhoneCodeReq(mViewModel.area.get(), mViewModel.phone.get(), mViewModel.code.get())
        }

        /**
         * Requests a login-type SMS code for the current area and phone and does nothing when the
         * phone is empty. The countdown starts only when `sendCodeResult` reports back.
         */
        fun verifyCodeButtonClick() {
            if (mViewModel.phone.get().isEmpty()) {
                return
            }

            requestLoginRegisterViewModel.sendSmsCode(
                mViewModel.area.get(),
                mViewModel.phone.get(), CodeType.Login.type
            )
        }
    }
}
