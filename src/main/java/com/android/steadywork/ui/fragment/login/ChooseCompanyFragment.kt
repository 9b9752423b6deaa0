/*
 * Lets a logged-in user pick an enterprise (tenant), then loads that user's per-tenant profiles
 * before opening the user-info page. The enterprise list comes from the "data" argument, or from
 * getEnterprise when that argument is absent or empty. Either way the list is cached and published
 * to appViewModel, and the adapter shows only entries with a positive tenantId, sorted by realSort
 * descending. A tap calls selectEnterprise, whose result triggers getAllMe, whose success opens
 * LoginUserInfoFragment. Back navigation clears the token and finishes, and so does an app-wide
 * enterMainSuccess event.
 */
package com.android.steadywork.ui.fragment.login

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.EnterpriseLanguageHelper
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentChooseCompanyBinding
import com.android.steadywork.ui.adapter.login.CompanyAdapter
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel
import com.im.imsdk.mapping.TenantImUserIdMapping
import me.hgj.jetpackmvvm.ext.parseState

class ChooseCompanyFragment : BaseFragment<LoginRegisterViewModel, FragmentChooseCompanyBinding>() {
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()
    private val companyAdapter = CompanyAdapter()
    /**
     * Set on each tap and read when the select result arrives, so that result is applied to the
     * most recently tapped enterprise.
     */
    private var clickEnterprise: EnterpriseInfo? = null
    /**
     * Kept so onDestroy can remove it, because an observeForever registration is not tied to any
     * lifecycle.
     */
    private var enterMainObserver: Observer<Boolean>? = null

    override fun createObserver() {
        super.createObserver()
        requestLoginRegisterViewModel.getEnterpriseResult.observe(viewLifecycleOwner) {
            parseState(it, {
                if (it.isNotEmpty()) {
                    if (it.size > 1) {
                        // Sorted before caching, so the cache and appViewModel get the full sorted
                        // list, including entries that the filter below hides.
                        it.sortByDescending { it.realSort() }
                    }
                    appViewModel.enterpriseList.value = it
                    CacheUtil.setEnterpriseList(it)
                    val enterpriseList =
                        it.filter { it.tenantId > 0 }
                    companyAdapter.setList(enterpriseList)
                }
            }, {
                dismissLoading()
                showToast(it)
            })
        }
        requestLoginRegisterViewModel.selectEnterpriseResult.observe(this) {
            // On success the enterprise is cached and currentTenantId is updated. The next branch
            // caches it and fetches profiles without touching currentTenantId.
            parseState(it, {
                CacheUtil.setCurrentEnterprise(clickEnterprise)
                appViewModel.currentTenantId.value = clickEnterprise?.tenantId
                requestLoginRegisterViewModel.getAllMe(false)
            }, {
                dismissLoading()
                showToast(it)
            }, next = {
                CacheUtil.setCurrentEnterprise(clickEnterprise)
                requestLoginRegisterViewModel.getAllMe(false)
            })
        }
        requestLoginRegisterViewModel.getAllMeResult.observe(this) {
            parseState(it, {
                dismissLoading()
                CacheUtil.setMyUserInfoList(it)
                // Cleared before refilling so tenant ids from an earlier list do not linger. If
                // two beans share a tenantId, the last one wins in both maps.
                TenantImUserIdMapping.tenantIdImUserIdMap.clear()
                val userInfoMap = hashMapOf<Int, ContactUserBean>()
                it.forEach {
                    userInfoMap[it.tenantId] = it
                    TenantImUserIdMapping.tenantIdImUserIdMap[it.tenantId] = it.imUserId
                }
                appViewModel.userInfoMap.value = userInfoMap
                this.startContainerActivity(LoginUserInfoFragment::class.java.canonicalName)
            }, {
                dismissLoading()
                showToast(it)
            })
        }
        enterMainObserver = Observer { it ->
            if (it) {
                finish()
            }
        }
        // Delivers even while the fragment is stopped, which is why onDestroy removes it.
        eventViewModel.enterMainSuccess.observeForever(enterMainObserver!!)
    }

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestLoginRegisterViewModel)
        eventViewModel.openPageBySchemeEvent.value = null
        mDatabind.viewModel = mViewModel
        context?.let { context ->
            mDatabind.titleLayout.titleLayout.init(
                "",
                "navi_back_black.png",
                "",
                leftClick = {
                    CacheUtil.setToken(null, 7)
                    finish()
                },
                rightClick = {},
                titleColor = ContextCompat.getColor(context, R.color.text_color_2D2D2D),
                background = ContextCompat.getColor(context, R.color.bg_color_FFFFFF)
            )
        }
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = companyAdapter
        // Sets the language, shows loading, then requests. The failure handlers or getAllMe's
        // success dismiss the loading.
        companyAdapter.setOnItemClickListener { _, _, position ->
            val enterprise = companyAdapter.data[position]
            clickEnterprise = enterprise
            EnterpriseLanguageHelper.ensureLanguageForEnterprise(enterprise)
            showLoading("")
            requestLoginRegisterViewModel.selectEnterprise(companyAdapter.data[position].tenantId, false)
        }
        // Registered with this fragment as owner, so it stops intercepting back once the fragment
        // is destroyed. Like the title back button, it clears the token before finishing.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    CacheUtil.setToken(null, 8)
                    finish()
                }
            }
        )
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Null arguments, a missing key and an empty list all fall back to a network fetch.
        arguments?.getParcelableArrayList<EnterpriseInfo>("data")?.let { list ->
            if (list.isNotEmpty()) {
                CacheUtil.setEnterpriseList(list)
                appViewModel.enterpriseList.value = list
                val enterpriseList = list.filter { it.tenantId > 0 }
                // Here the filter runs before the sort, and only the displayed copy is sorted. The
                // cache keeps the argument order.
                companyAdapter.setList(enterpriseList.sortedByDescending { it.realSort() })
            } else {
                requestLoginRegisterViewModel.getEnterprise()
            }
        } ?: requestLoginRegisterViewModel.getEnterprise()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this removal, the forever observer would outlive the fragment and keep calling
        // finish on it.
        enterMainObserver?.let { eventViewModel.enterMainSuccess.removeObserver(it) }
    }
}
