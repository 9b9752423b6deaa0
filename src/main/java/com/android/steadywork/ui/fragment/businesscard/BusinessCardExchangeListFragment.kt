/*
 * Shows a paged, pull-to-refresh list of business card exchanges for one tenant, and opens a
 * card's details when a row is tapped. initData seeds the enterprise switcher and starts an auto
 * refresh. onRefresh and onLoadMore set pageIndex and call loadList, and the result observer then
 * either replaces or appends the adapter data. Tapping an unread row sends a mark-read request,
 * and its result flips the row locally and lowers the shared unread counter. The selected
 * tenantId, pageIndex and the enterprise list live in mViewModel and are shared by all these
 * paths.
 */
package com.android.steadywork.ui.fragment.businesscard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showCompanyManagerDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.businesscard.IsReadEnum
import com.android.steadywork.databinding.FragmentBusinessCardExchangeListBinding
import com.android.steadywork.ui.adapter.businesscard.BusinessCardExchangeListAdapter
import com.android.steadywork.ui.dialog.MessageCompanyListBottomDialog
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.viewmodel.request.RequestBusinessCardViewModel
import com.android.steadywork.viewmodel.state.BusinessCardExchangeListViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class BusinessCardExchangeListFragment :
    BaseFragment<BusinessCardExchangeListViewModel, FragmentBusinessCardExchangeListBinding>(),
    OnRefreshListener, OnLoadMoreListener {

    private val requestBusinessCardViewModel: RequestBusinessCardViewModel by viewModels()

    private val adapter: BusinessCardExchangeListAdapter by lazy {
        BusinessCardExchangeListAdapter()
    }

    /**
     * A non-null info switches straight to that enterprise. A null info opens the company manager
     * dialog over the current list and tenant, and its two callbacks either show the company list
     * bottom sheet or select the chosen enterprise.
     */
    private val floatClickListener = object : FloatUtils.OnItemClickListener {
        override fun onItemClick(info: EnterpriseInfo?) {
            if (info != null) {
                setEnterpriseSelect(info)
            } else {
                showCompanyManagerDialog(
                    mViewModel.mEnterpriseList,
                    mViewModel.tenantId,
                    {
                        MessageCompanyListBottomDialog().show(childFragmentManager, "MessageCompanyListBottomDialog")
                    },{
                        setEnterpriseSelect(it)
                    })
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
        // Sorts by realSort descending and fills the switcher list only when at least two entries
        // have a tenantId above 0. Otherwise the list stays empty and tenantId falls back to
        // currentTenantId, or 0. For example, tenantIds [5, 0, 0] have one positive, so no switch
        // list is shown.
        appViewModel.enterpriseList.observe(viewLifecycleOwner) { response ->
            val list = response.sortedByDescending { it.realSort() }
            mViewModel.mEnterpriseList.clear()
            if (list.count { it.tenantId > 0 } > 1) {
                mViewModel.mEnterpriseList.addAll(list)
            } else {
                mViewModel.tenantId = appViewModel.currentTenantId.value ?: 0
            }
            showSwitchEnterpriseView()
        }
        // Both finish calls run on every result, so the spinner stops whether a refresh or a
        // load-more started the request.
        requestBusinessCardViewModel.getBusinessExchangeListResult.observe(viewLifecycleOwner) { resultState ->
            mDatabind.refreshLayout.finishRefresh()
            mDatabind.refreshLayout.finishLoadMore()
            parseState(resultState, { response ->
                val data = response?.data.orEmpty()
                // A full page means more may follow: with limit 20, a page of 20 keeps load-more
                // on and a page of 7 turns it off.
                mDatabind.refreshLayout.setEnableLoadMore(data.size >= mViewModel.limit)
                // Page 1 replaces the list and drives the empty view, while later pages only
                // append and leave the empty view as it is.
                if (mViewModel.pageIndex == 1) {
                    adapter.setList(data)
                    updateEmptyState(data.isEmpty())
                } else {
                    adapter.addData(data)
                }
            }, {
                showToast(it)
                // On failure, only a first page clears the list and shows the empty view. A failed
                // later page keeps the items already loaded.
                if (mViewModel.pageIndex == 1) {
                    adapter.setList(emptyList())
                    updateEmptyState(true)
                }
                mDatabind.refreshLayout.setEnableLoadMore(false)
            })
        }
        requestBusinessCardViewModel.markBusinessCardExchangeReadResult.observe(viewLifecycleOwner) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { _, request ->
                val businessCardExchangeId = request as? Long ?: return@parseStateAndRequestAttachedParameters
                // The counter drops only when a row actually went from unread to read, and never
                // below zero, so repeated results for one id are counted once.
                if (markItemReadLocally(businessCardExchangeId)) {
                    val current = eventViewModel.newBusinessCardExchangeCountEvent.value ?: 0
                    if (current > 0) {
                        eventViewModel.newBusinessCardExchangeCountEvent.value = current - 1
                    }
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        appViewModel.enterpriseList.value?.let {
            val list = it.sortedByDescending { info -> info.realSort() }
            mViewModel.mEnterpriseList.clear()
            if (list.count { info -> info.tenantId > 0 } > 1) {
                mViewModel.mEnterpriseList.addAll(list)
            } else {
                mViewModel.tenantId = appViewModel.currentTenantId.value ?: 0
            }
            showSwitchEnterpriseView()
        }
        // autoRefresh fires onRefresh through the listener set in initView, which loads page 1.
        mDatabind.refreshLayout.autoRefresh()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.setOnLeftIconClickListener {
            finish()
        }
        initList()
        mDatabind.refreshLayout.setOnRefreshListener(this)
        mDatabind.refreshLayout.setOnLoadMoreListener(this)
        mDatabind.refreshLayout.setEnableRefresh(true)
        mDatabind.refreshLayout.setEnableLoadMore(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // pageIndex is advanced before the request, so the result observer treats the reply as a
        // later page and appends it.
        ++mViewModel.pageIndex
        loadList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewModel.pageIndex = 1
        loadList()
    }

    private fun initList() {
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.getOrNull(position)?.let { item ->
                if (item.isRead == IsReadEnum.Unread.type) {
                    // The request is fired without waiting, and navigation goes on at once. The
                    // row's read flag changes only when the result observer runs.
                    requestBusinessCardViewModel.markBusinessCardExchangeRead(listOf(item.id), item.id)
                }
                // The receiver tenant is passed as this user's own tenant, and the sender tenant
                // and user identify the card to show.
                val bundle = Bundle().apply {
                    putInt("myTenantId", item.receiverTenantId)
                    putInt("tenantId", item.senderTenantId)
                    putLong("userId", item.senderUserId)
                    putBoolean("showExchange", false)
                }
                startContainerActivity(BusinessCardInfoFragment::class, bundle)
            }
        }
    }

    private fun loadList() {
        requestBusinessCardViewModel.getBusinessExchangeList(
            mViewModel.pageIndex,
            mViewModel.limit,
            mViewModel.tenantId
        )
    }

    /**
     * Returns true only if the id is present and the row was not already read. It flips isRead in
     * place and redraws just that row.
     */
    private fun markItemReadLocally(id: Long): Boolean {
        val index = adapter.data.indexOfFirst { it.id == id }
        if (index < 0) {
            return false
        }
        val item = adapter.data[index]
        if (item.isRead == IsReadEnum.Read.type) {
            return false
        }
        item.isRead = IsReadEnum.Read.type
        adapter.notifyItemChanged(index)
        return true
    }

    private fun setEnterpriseSelect(info: EnterpriseInfo) {
        // Rapid clicks and reselecting the current tenant are ignored, so no redundant reload
        // starts.
        if (ClickUtil.isFastClick() || mViewModel.tenantId == info.tenantId) {
            return
        }
        mViewModel.tenantId = info.tenantId
        showSwitchEnterpriseView()
        mViewModel.pageIndex = 1
        // The reload uses the new tenantId, because loadList reads it from mViewModel.
        mDatabind.refreshLayout.autoRefresh()
    }

    private fun showSwitchEnterpriseView() {
        mDatabind.titleLayout.initSwitchEnterpriseView(
            mViewModel.mEnterpriseList,
            mViewModel.tenantId,
            floatClickListener
        )
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // The empty view and the list are always shown exclusively of each other.
        mDatabind.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        mDatabind.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }
}
