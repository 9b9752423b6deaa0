/*
 * Lets the user pick a country from a searchable, letter-indexed list, publishes the choice
 * through appViewModel and closes. When the fromEnterpriseRegister argument is true, the list
 * comes from the register-country request. Otherwise it comes from the general country request,
 * whose result is cached in appViewModel.countryList and reused on later visits. Each response is
 * mapped through CountryUtil.getCountry, which drops codes that give null, and is then handed to
 * bindCountryList. That method rebuilds allCountryList and reapplies the current search text
 * through refreshDisplayList. refreshDisplayList reads the lateinit itemDecoration, so
 * initRecyclerView must have run before any data is bound.
 */
package com.android.steadywork.ui.fragment.login

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.CountryCodeSortUtil
import com.android.steadywork.app.util.CountryUtil
import com.android.steadywork.data.model.bean.CountryBean
import com.android.steadywork.data.model.bean.CountryRespBean
import com.android.steadywork.data.model.bean.login.CountryCodeIndexBean
import com.android.steadywork.data.model.bean.login.RegisterCountryBean
import com.android.steadywork.databinding.FragmentCountryCodeBinding
import com.android.steadywork.ui.adapter.login.CountryCodeAdapter
import com.android.steadywork.ui.adapter.login.CountryCodeItemDecoration
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import me.hgj.jetpackmvvm.ext.parseState

class CountryCodeFragment : BaseFragment<LoginRegisterViewModel, FragmentCountryCodeBinding>() {

    companion object{
        const val ARG_FROM_ENTERPRISE_REGISTER = "fromEnterpriseRegister"
    }

    /**
     * Assigned only in initRecyclerView, because building it needs requireContext().
     */
    private lateinit var itemDecoration: CountryCodeItemDecoration
    private val countryAdapter by lazy { CountryCodeAdapter() }
    private val requestLoginRegisterViewModel by viewModels<RequestLoginRegisterViewModel>()
    /**
     * Holds the full indexed list. displayCountryList holds the filtered subset. The adapter
     * receives a copy, so clearing displayCountryList never empties the adapter's rows.
     */
    private val allCountryList = mutableListOf<CountryCodeIndexBean>()
    private val displayCountryList = mutableListOf<CountryCodeIndexBean>()
    /**
     * A missing arguments bundle or a missing key both give false.
     */
    private val fromEnterpriseRegister by lazy {
        arguments?.getBoolean(ARG_FROM_ENTERPRISE_REGISTER, false) == true
    }

    private fun bindCountryList(countryList: List<CountryBean>) {
        allCountryList.clear()
        allCountryList.addAll(CountryCodeSortUtil.buildIndexList(requireContext(), countryList))
        // Reapplying the current search text filters a list that arrives after the user has
        // already typed. A null text becomes "", which shows everything.
        refreshDisplayList(mDatabind.editText.text?.toString().orEmpty())
    }

    private fun initRecyclerView() {
        itemDecoration = CountryCodeItemDecoration(requireContext())
        (mDatabind.rlIndexBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, 0, 0, 0)
            mDatabind.rlIndexBar.layoutParams = this
        }
        val mLayoutManager = CustomLinearLayoutManager(context)
        mDatabind.recyclerView.layoutManager = mLayoutManager
        mDatabind.recyclerView.adapter = countryAdapter
        (mDatabind.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mDatabind.recyclerView.addItemDecoration(itemDecoration)
        mDatabind.contactIndexBar.apply {
            setNeedRealIndex(true)
            // The rows come from CountryCodeSortUtil already in index order, so the bar is told
            // not to re-sort them.
            setSourceDatasAlreadySorted(true)
            setLayoutManager(mLayoutManager)
            setSideBarHintTextColor(ThemeManager.getInstance().getCurrentTheme().getThemeColor())
        }
        mDatabind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (countryAdapter.data.isNotEmpty()) {
                    // This takes the first partially visible row. The guards skip -1, which means
                    // no visible row, and any out-of-range position. Rows with an empty tag leave
                    // the highlighted letter unchanged.
                    val firstCompletelyVisibleItemPosition = (recyclerView.layoutManager as CustomLinearLayoutManager).findFirstVisibleItemPosition()
                    if (firstCompletelyVisibleItemPosition > -1 && firstCompletelyVisibleItemPosition < countryAdapter.data.size
                        && countryAdapter.data[firstCompletelyVisibleItemPosition].baseIndexTag.isNotEmpty()){
                        mDatabind.contactIndexBar.setSelectText(countryAdapter.data[firstCompletelyVisibleItemPosition].baseIndexTag)
                    }
                }
            }
        })
        countryAdapter.setOnItemClickListener { _, _, position ->
            val selectedCountry = countryAdapter.data[position].country
            // The enterprise flow only publishes selectedRegisterCountry. The normal flow also
            // persists the choice through CacheUtil before publishing it to selectedCountry.
            if (fromEnterpriseRegister) {
                appViewModel.selectedRegisterCountry.value = selectedCountry
            } else {
                CacheUtil.setSelectedCountry(selectedCountry)
                appViewModel.selectedCountry.value = selectedCountry
            }
            finish()
        }
    }

    private fun initSearchBar() {
        mDatabind.btnClean.setOnClickListener { mDatabind.editText.setText("") }
        mDatabind.editText.initSearch(activity, true, 0L) {
            // The clean button shows only while there is text, and each change refilters the list.
            mDatabind.btnClean.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            refreshDisplayList(it)
        }
    }

    private fun refreshDisplayList(keyword: String) {
        displayCountryList.clear()
        displayCountryList.addAll(CountryCodeSortUtil.filterIndexList(requireContext(), allCountryList, keyword))
        countryAdapter.setNewInstance(displayCountryList.toMutableList())
        // Group headers appear only when there is no keyword. For example, typing "ch" gives a
        // flat list of matches with no headers and hides the index bar.
        itemDecoration.showGroupHeader = keyword.isBlank()
        mDatabind.recyclerView.invalidateItemDecorations()
        // The index bar is hidden while a search is active or when nothing matches. Its source
        // data is refreshed only when it is shown.
        val showIndexBar = keyword.isBlank() && displayCountryList.isNotEmpty()
        mDatabind.rlIndexBar.visibility = if (showIndexBar) View.VISIBLE else View.GONE
        if (showIndexBar) {
            mDatabind.contactIndexBar.setSourceDatas(displayCountryList).invalidate()
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            itemDecoration.refreshTheme()
            mDatabind.recyclerView.invalidateItemDecorations()
            mDatabind.contactIndexBar.setSideBarHintTextColor(it.getThemeColor())
        }
        requestLoginRegisterViewModel.getCountryListResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { list ->
                appViewModel.countryList.clear()
                list.forEach { countryRespBean ->
                    val country = CountryUtil.getCountry(countryRespBean.countryCode)
                    if (country != null) {
                        appViewModel.countryList.add(country)
                    }
                }
                bindCountryList(appViewModel.countryList)
            }, { throwable ->
                showToast(throwable)
            })
        }
        requestLoginRegisterViewModel.getRegisterCountryListResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { list ->
                val countryList = mutableListOf<CountryBean>()
                list.forEach { registerCountryBean ->
                    val country = CountryUtil.getCountry(registerCountryBean.countryCode)
                    if (country != null) {
                        countryList.add(country)
                    }
                }
                bindCountryList(countryList)
            }, { throwable ->
                showToast(throwable)
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Shows the loading state of the request view model while either country request runs.
        addLoadingObserve(requestLoginRegisterViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleTextView.text = getString(
            if (fromEnterpriseRegister) {
                R.string.enterprise_register_select_country
            } else {
                R.string.select_country_region
            }
        )
        mDatabind.titleLayout.setOnLeftIconClickListener {
            finish()
        }
        initSearchBar()
        initRecyclerView()
    }

    override fun lazyLoadData() {
        // Enterprise mode always fetches. Otherwise a fetch happens only when the shared cache is
        // empty.
        if (fromEnterpriseRegister) {
            requestLoginRegisterViewModel.getRegisterCountryList()
        } else if (appViewModel.countryList.isEmpty()) {
            requestLoginRegisterViewModel.getCountryList()
        } else {
            // The cached list is rebound without a network call.
            bindCountryList(appViewModel.countryList)
        }
    }
}
