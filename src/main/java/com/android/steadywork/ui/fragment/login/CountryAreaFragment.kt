/*
 * Lists countries/regions for the login/register flow and publishes the tapped one to
 * appViewModel.selectedCountry before closing. The list is cached in appViewModel.countryList.
 * lazyLoadData shows any cached list at once and still requests a fresh one. The observer in
 * createObserver then rebuilds that cache from the response and hands it to the adapter. initView
 * ties the loading indicator to the request view model.
 */
package com.android.steadywork.ui.fragment.login

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CountryUtil
import com.android.steadywork.databinding.FragmentCountryAreaBinding
import com.android.steadywork.ui.adapter.login.CountryAdapter
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 国家/地区列表
 */
class CountryAreaFragment : BaseFragment<LoginRegisterViewModel, FragmentCountryAreaBinding>() {

    // 国家/地区列表适配器
    private val countryAdapter by lazy { CountryAdapter() }

    /**
     * Scoped to this fragment and kept apart from mViewModel, which only holds the title used by
     * data binding.
     */
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    override fun createObserver() {
        super.createObserver()

        // 请求获取国家/地区列表数据状态变更监听
        requestLoginRegisterViewModel.getCountryListResult.observe(viewLifecycleOwner) { state ->
            parseState(state, { data ->
                appViewModel.countryList.clear()
                // Codes that CountryUtil.getCountry cannot resolve return null and are dropped, so
                // the list can be shorter than the response; for example, three codes with one
                // unknown give two rows.
                for (country in data) {
                    CountryUtil.getCountry(country.countryCode)?.let { newCountry ->
                        appViewModel.countryList.add(newCountry)
                    }
                }
                // The rebuilt cache replaces the adapter's data, and the full refresh redraws
                // every row.
                countryAdapter.setNewInstance(appViewModel.countryList)
                countryAdapter.notifyDataSetChanged()
            }, { error ->
                showToast(error)
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 添加Loading视图
        addLoadingObserve(requestLoginRegisterViewModel)
        // 绑定当前布局的ViewModel
        mDatabind.viewModel = mViewModel
        // 设置标题内容
        mViewModel.showTitle = getString(R.string.country)
        // 初始化布局视图
        mDatabind.titleLayout.titleLayout.initClose(activity, mViewModel.showTitle)
        // 初始化RecyclerView
        mDatabind.recyclerView.init(LinearLayoutManager(context), countryAdapter, false)
        // 国家/地区列表内容点击监听
        countryAdapter.setOnItemClickListener { _, _, position ->
            // 将改变登录/注册页中所选的国家/地区内容
            appViewModel.selectedCountry.value = countryAdapter.data[position]
            // selectedCountry is set before the page finishes, so the new value is in place when
            // the previous page shows again.
            finish()
        }
    }

    override fun lazyLoadData() {
        // Both branches request the list; the else branch also shows the cached list first, so it
        // stays visible while the request runs.
        if (appViewModel.countryList.size == 0) {
            requestLoginRegisterViewModel.getCountryList()
        } else {
            // 如果应用Application中的国家/地区列表有值则设置至适配器中，然后再请求一次接口获取较新数据
            countryAdapter.setNewInstance(appViewModel.countryList)
            requestLoginRegisterViewModel.getCountryList()
        }

    }
}
