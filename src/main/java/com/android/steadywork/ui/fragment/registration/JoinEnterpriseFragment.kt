/*
 * Shows the user's own enterprise join applications as a paged list with pull-to-refresh and
 * load-more, and lets each entry be revoked. The paging position (pageIndex, pageSize) lives in
 * the screen's state view model, while fetches and their results go through the request view
 * model. Every fetch sends the current pageIndex, and the result observer reads it again to decide
 * whether to replace or append rows. Revoking, refreshing and coming back to the screen all reset
 * pageIndex to 0 and reload, and each successful result pushes its total count to the parent tab.
 */
package com.android.steadywork.ui.fragment.registration

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.req.HandleMyApplyReq
import com.android.steadywork.data.model.enums.EnterpriseInviteStatus
import com.android.steadywork.databinding.FragmentJoinEnterpriseBinding
import com.android.steadywork.ui.adapter.registration.JoinEnterpriseApplyAdapter
import com.android.steadywork.viewmodel.request.RequestEnterpriseViewModel
import com.android.steadywork.viewmodel.state.JoinEnterpriseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 我的申请列表
 */
class JoinEnterpriseFragment :
    BaseFragment<JoinEnterpriseViewModel, FragmentJoinEnterpriseBinding>(),
    OnRefreshListener,
    OnLoadMoreListener {

    private val requestEnterpriseViewModel: RequestEnterpriseViewModel by viewModels()

    private val applyAdapter by lazy { JoinEnterpriseApplyAdapter() }

    /**
     * Starts true so the first onResume skips its reload; every later resume reloads page 0, for
     * example after returning from the search screen.
     */
    private var skipNextResumeRefresh = true

    /** 初始化申请记录列表 */
    private fun initAdapter() {
        mDatabind.rvApply.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvApply.adapter = applyAdapter
        // Only child views registered here reach the child click listener below.
        applyAdapter.addChildClickViewIds(R.id.tvRevoke)
        applyAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id != R.id.tvRevoke) return@setOnItemChildClickListener
            val item = applyAdapter.getItem(position)
            // Asks to set this application's status to Revoked; the list is not edited locally but
            // reloaded by the handleMyApplyResult observer.
            requestEnterpriseViewModel.handleMyApply(
                HandleMyApplyReq(
                    item.id,
                    item.tenantId,
                    EnterpriseInviteStatus.Revoked.type
                )
            )
        }
    }

    /** 初始化空列表按钮形状 */
    private fun initEmptyButton() {
        ShapeViewUtil.applySolid(
            mDatabind.btnGoApply,
            ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(),
            12f
        )
    }

    /** 拉取申请记录分页 */
    private fun loadList(showLoading: Boolean = false) {
        requestEnterpriseViewModel.getMyApplyList(
            mViewModel.pageIndex,
            mViewModel.pageSize,
            showLoading
        )
    }

    /** 更新空态与列表显示 */
    private fun updateEmptyState(isEmpty: Boolean) {
        mDatabind.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        mDatabind.rvApply.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /** 同步父页签下申请记录数量 */
    private fun updateTabCount(count: Int) {
        (parentFragment as? EnterpriseManageFragment)?.updateMyApplyTabCount(count)
    }

    override fun createObserver() {
        super.createObserver()
        requestEnterpriseViewModel.myApplyListResult.observe(this) { resultState ->
            mDatabind.refreshLayout.finishRefresh()
            mDatabind.refreshLayout.finishLoadMore()
            parseState(resultState, { data ->
                mViewModel.totalCount = data.count
                updateTabCount(data.count)
                val items = data.list.orEmpty()
                // A full page implies more may exist: with pageSize 10, getting 10 rows keeps
                // load-more on, while 7 rows turns it off.
                mDatabind.refreshLayout.setEnableLoadMore(items.size >= mViewModel.pageSize)
                // Page 0 replaces the rows and decides the empty state; later pages only append
                // and leave the empty panel as it is.
                if (mViewModel.pageIndex == 0) {
                    applyAdapter.setList(items)
                    updateEmptyState(items.isEmpty())
                } else {
                    applyAdapter.addData(items)
                }
            }, { error ->
                showToast(error)
                if (mViewModel.pageIndex == 0) {
                    applyAdapter.setList(emptyList())
                    updateTabCount(0)
                    updateEmptyState(true)
                } else {
                    // Undoes onLoadMore's increment so pageIndex points at the last page that did
                    // load; coerceAtLeast keeps it from going below 0.
                    mViewModel.pageIndex = (mViewModel.pageIndex - 1).coerceAtLeast(0)
                }
                // After any failure, load-more stays off until a later success recomputes it.
                mDatabind.refreshLayout.setEnableLoadMore(false)
            })
        }
        // A successful or empty revoke reply reloads from page 0 without a loading dialog; a
        // failure only shows a toast and leaves the list unchanged.
        requestEnterpriseViewModel.handleMyApplyResult.observe(this) { resultState ->
            parseState(
                resultState,
                { mViewModel.pageIndex = 0; loadList() },
                { showToast(it) },
                onEmpty = {
                    mViewModel.pageIndex = 0
                    loadList()
                }
            )
        }
    }

    override fun initData() {
        super.initData()
        // autoRefresh ends in onRefresh, so the first load takes the same page-0 path as a manual
        // pull.
        mDatabind.refreshLayout.autoRefresh()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        addLoadingObserve(requestEnterpriseViewModel)

        initEmptyButton()
        initAdapter()

        mDatabind.refreshLayout.setOnRefreshListener(this)
        mDatabind.refreshLayout.setOnLoadMoreListener(this)
        mDatabind.refreshLayout.setEnableRefresh(true)
        // Enabled only as a start; each result then switches it on or off by page size.
        mDatabind.refreshLayout.setEnableLoadMore(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewModel.pageIndex = 0
        loadList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request so the observer sees a nonzero index and appends.
        mViewModel.pageIndex++
        loadList()
    }

    override fun onResume() {
        super.onResume()
        if (skipNextResumeRefresh) {
            skipNextResumeRefresh = false
            return
        }
        mViewModel.pageIndex = 0
        loadList()
    }

    /**
     * 空列表面板的点击代理。
     */
    inner class ProxyClick {
        fun goApply() {
            // On return, onResume reloads page 0, so an application made there appears in the
            // list.
            startContainerActivity(EnterpriseSearchFragment::class.java)
        }
    }

}
