/*
 * Lets the user search enterprises by keyword and apply to join one from the results. Each text
 * change schedules a search on a main-looper Handler after a 500 ms pause, and an empty keyword
 * puts the page back into an idle, cleared state. Every request raises pendingSearchCount, and the
 * result observer lowers it, so only the newest answer is drawn. The page index lives in the state
 * view model: page 0 replaces the list and later pages append to it. A finished apply runs the
 * search again from page 0.
 */
package com.android.steadywork.ui.fragment.registration

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.me.EnterpriseSearchBean
import com.android.steadywork.data.model.bean.req.HandleMyApplyReq
import com.android.steadywork.data.model.bean.resp.BasePageResp
import com.android.steadywork.data.model.enums.EnterpriseInvitationSource
import com.android.steadywork.data.model.enums.EnterpriseInviteStatus
import com.android.steadywork.databinding.FragmentEnterpriseSearchBinding
import com.android.steadywork.ui.adapter.registration.EnterpriseSearchAdapter
import com.android.steadywork.viewmodel.request.RequestEnterpriseViewModel
import com.android.steadywork.viewmodel.state.EnterpriseSearchViewModel
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 加入组织页。
 * 关键词防抖检索，支持申请（复用 handleMyApply）。
 */
class EnterpriseSearchFragment : BaseFragment<EnterpriseSearchViewModel, FragmentEnterpriseSearchBinding>(),
    OnRefreshListener, OnLoadMoreListener {

    /**
     * Sends the search and apply requests, kept apart from mViewModel. Its results are observed in
     * createObserver, and it is registered for the loading indicator.
     */
    private val requestEnterpriseViewModel: RequestEnterpriseViewModel by viewModels()

    private val searchAdapter: EnterpriseSearchAdapter by lazy { EnterpriseSearchAdapter() }

    /**
     * Bound to the main looper, so the debounced search runs on the UI thread, where it touches
     * views.
     */
    private val searchHandler = Handler(Looper.getMainLooper())

    /**
     * Held in one field so that removeCallbacks can cancel the pending search. A fresh lambda on
     * each post could not be matched and removed.
     */
    private val searchRunnable = Runnable {
        triggerSearch()
    }

    /**
     * Search requests sent and not yet answered; only the answer to the last one is shown.
     */
    private var pendingSearchCount = 0

    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        activity?.let { StatusBarUtil.setLightMode(it) }
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        addLoadingObserve(requestEnterpriseViewModel)

        initTitle()
        initSearchBar()
        initList()

        mDatabind.refreshLayout.setOnRefreshListener(this)
        mDatabind.refreshLayout.setOnLoadMoreListener(this)
        mDatabind.refreshLayout.setEnableRefresh(true)
        // Load-more starts off and is switched on only after a full page of results arrives.
        mDatabind.refreshLayout.setEnableLoadMore(false)

        // 进入页先空状态
        resetToIdleEmpty()
    }

    override fun createObserver() {
        super.createObserver()
        requestEnterpriseViewModel.enterpriseSearchResult.observe(this, Observer { resultState ->
            mDatabind.refreshLayout.finishRefresh()
            mDatabind.refreshLayout.finishLoadMore()
            // Example: the user types "ab" and a request goes out (count 1), then "abc" and
            // another goes out (count 2). The first answer brings the count to 1 and is ignored.
            // The second brings it to 0 and is shown.
            if (!isLatestSearchResult()) return@Observer
            parseState(resultState, { resp: BasePageResp<EnterpriseSearchBean> ->
                mViewModel.totalCount = resp.count
                updateResultCount(resp.count)
                val list = resp.list ?: ArrayList()
                // With pageSize 20, a reply of 20 items keeps load-more on, while a reply of 12
                // turns it off.
                mDatabind.refreshLayout.setEnableLoadMore(list.size >= mViewModel.pageSize)
                // Page 0 replaces the list and decides whether the empty view shows. Later pages
                // only append and leave the empty view as it is.
                if (mViewModel.pageIndex == 0) {
                    searchAdapter.setList(list)
                    updateEmptyState(list.isEmpty())
                } else {
                    searchAdapter.addData(list)
                }
            }, {
                showToast(it)
                // A failure on the first page clears the list and shows zero results. A failure on
                // a later page keeps the rows already shown.
                if (mViewModel.pageIndex == 0) {
                    searchAdapter.setList(emptyList())
                    updateResultCount(0)
                    updateEmptyState(true)
                }
                mDatabind.refreshLayout.setEnableLoadMore(false)
            })
        })

        // Both success and an empty reply run the current search again, so the row's invite status
        // is reloaded from the server.
        requestEnterpriseViewModel.handleMyApplyResult.observe(this, Observer { resultState ->
            parseState(resultState, {
                // 申请成功后刷新当前检索
                triggerSearch()
            }, {
                showToast(it)
            }, onEmpty = {
                triggerSearch()
            })
        })
    }

    /** 搜索框：防抖 500ms 自动查询；删除为空则恢复初始空状态 */
    private fun initSearchBar() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        ShapeViewUtil.applySolid(
            mDatabind.searchBar,
            fillColor = theme.getCardBgColor(),
            cornerRadius = 12f,
            strokeColor = requireActivity().getColor(R.color.edit_border_color),
            strokeWidthDp = 1f,
            0f
        )

        // The IME search action or an Enter key-down cancels the pending debounce and searches at
        // once. Returning true consumes the event.
        mDatabind.etSearch.setOnEditorActionListener { _, actionId, event ->
            val isImeSearch = actionId == EditorInfo.IME_ACTION_SEARCH
            val isEnter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            if (isImeSearch || isEnter) {
                searchHandler.removeCallbacks(searchRunnable)
                triggerSearch()
                true
            } else {
                false
            }
        }

        mDatabind.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchHandler.removeCallbacks(searchRunnable)
                // A keyword made only of whitespace counts as empty and resets the page without
                // sending a request.
                if (s?.toString()?.trim().orEmpty().isEmpty()) {
                    resetToIdleEmpty()
                    return
                }
                // Each edit cancels the earlier post and starts a new 500 ms wait, so a search
                // fires only once typing pauses.
                searchHandler.postDelayed(searchRunnable, SEARCH_DEBOUNCE_MS)
            }
        })
    }

    private fun initTitle() {
        mDatabind.titleLayout.setOnLeftIconClickListener {
            finish()
        }
    }

    private fun initList() {
        mDatabind.rvEnterprise.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvEnterprise.adapter = searchAdapter
        searchAdapter.addChildClickViewIds(R.id.btnAction)
        searchAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btnAction) {
                val item = searchAdapter.getItem(position)
                // None, Refuse and Revoked send an apply with status ToBeInvited. ToBeInvited from
                // an enterprise invite sets the management tab event to 0 and closes the page. Any
                // other status does nothing.
                when (EnterpriseInviteStatus.from(item.inviteStatus)) {
                    EnterpriseInviteStatus.None,
                    EnterpriseInviteStatus.Refuse,
                    EnterpriseInviteStatus.Revoked -> {
                        handleMyApply(item, EnterpriseInviteStatus.ToBeInvited)
                    }
                    EnterpriseInviteStatus.ToBeInvited -> {
                        if (EnterpriseInvitationSource.from(item.invitationSource) == EnterpriseInvitationSource.Enterprise) {
                            eventViewModel.enterpriseManageSelectTabEvent.value = 0
                            finish()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // With no keyword there is nothing to refresh, so the spinner stops and the page goes
        // idle.
        if (currentKeyword().isEmpty()) {
            refreshLayout.finishRefresh()
            resetToIdleEmpty()
            return
        }
        mViewModel.pageIndex = 0
        loadList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (currentKeyword().isEmpty()) {
            refreshLayout.finishLoadMore()
            return
        }
        // Moves to the next page. The result observer appends the rows because pageIndex is no
        // longer 0.
        mViewModel.pageIndex += 1
        loadList()
    }

    private fun triggerSearch() {
        if (currentKeyword().isEmpty()) {
            resetToIdleEmpty()
            return
        }
        mViewModel.pageIndex = 0
        loadList()
    }

    /**
     * Uses the pageIndex the caller has already set: 0 for a new search or refresh, incremented
     * for load-more.
     */
    private fun loadList() {
        val keyword = currentKeyword()
        if (keyword.isEmpty()) {
            mDatabind.refreshLayout.finishRefresh()
            mDatabind.refreshLayout.finishLoadMore()
            resetToIdleEmpty()
            return
        }
        // Counted before the request is sent, so that isLatestSearchResult can tell whether a
        // newer request is still outstanding.
        pendingSearchCount++
        requestEnterpriseViewModel.getEnterpriseSearchList(
            searchText = keyword,
            pageIndex = mViewModel.pageIndex,
            pageSize = mViewModel.pageSize
        )
    }

    /** 初始空状态：隐藏结果数与空视图，清空列表 */
    private fun resetToIdleEmpty() {
        // Cancels any queued search so it cannot fill the list again after clearing.
        searchHandler.removeCallbacks(searchRunnable)
        mViewModel.pageIndex = 0
        mViewModel.totalCount = 0
        searchAdapter.setList(emptyList())
        mDatabind.tvResultCount.isVisible = false
        // Hides the empty view and shows the now-empty list, so the idle state looks different
        // from "no results".
        updateEmptyState(false)
        mDatabind.refreshLayout.setEnableLoadMore(false)
        mDatabind.refreshLayout.finishRefresh()
        mDatabind.refreshLayout.finishLoadMore()
    }

    /**
     * A null keyword becomes "" and surrounding spaces are dropped, so every empty check treats
     * blank input the same way.
     */
    private fun currentKeyword(): String =
        mViewModel.keyword.get()?.trim().orEmpty()

    private fun isLatestSearchResult(): Boolean {
        // The count never goes below zero. A result counts only if no other request is pending and
        // the keyword is still non-empty, so answers that arrive after a clear are dropped.
        if (pendingSearchCount > 0) pendingSearchCount--
        return pendingSearchCount == 0 && currentKeyword().isNotEmpty()
    }

    /**
     * Sends the row's id and tenantId together with the numeric type of the target status.
     */
    private fun handleMyApply(bean: EnterpriseSearchBean, status: EnterpriseInviteStatus) {
        requestEnterpriseViewModel.handleMyApply(
            HandleMyApplyReq(
                id = bean.id,
                handleTenantId = bean.tenantId,
                inviteStatus = status.type
            )
        )
    }

    private fun updateResultCount(count: Int) {
        mDatabind.tvResultCount.isVisible = true
        // The count is put into the string resource's placeholder, and the label is made visible
        // even when the count is 0.
        mDatabind.tvResultCount.text = getString(R.string.enterprise_search_result_count, count)
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        mDatabind.llEmpty.isVisible = isEmpty
        mDatabind.rvEnterprise.isVisible = !isEmpty
    }

    /**
     * Removes a pending search so it cannot run after the view and its binding are gone.
     */
    override fun onDestroyView() {
        searchHandler.removeCallbacks(searchRunnable)
        super.onDestroyView()
    }

    companion object {
        /** 防抖间隔（毫秒） */
        private const val SEARCH_DEBOUNCE_MS = 500L
    }

    /**
     * Attached to the layout through mDatabind.click in initView.
     */
    inner class ProxyClick {
        fun clearKeyword() {
            searchHandler.removeCallbacks(searchRunnable)
            // Clears the keyword field, then resets the list and state directly.
            mViewModel.keyword.set("")
            resetToIdleEmpty()
        }
    }
}
