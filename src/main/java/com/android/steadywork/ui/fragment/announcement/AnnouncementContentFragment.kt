/*
 * Shows one tab of the user's sent announcements as a paged list with pull-to-refresh, load-more,
 * search and swipe actions for edit, withdraw and delete. Each load goes through
 * getAnnouncementsData, which sets mViewModel.pageIndex and asks
 * requestNoticeViewModel.getMySentList; the observer registered in createObserver then merges the
 * page into `list` and the adapter, or rolls the page index back. A delete or content update
 * records its target in the pending fields, and onDeleteSuccess removes that row locally before
 * posting the shared refresh event. The skipNextRefreshEvent flag stops this fragment from
 * reloading on the event it posted itself.
 */
package com.android.steadywork.ui.fragment.announcement

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.applyBottomInsetForMainTab
import com.android.steadywork.app.ext.isNotNull
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.databinding.FragmentAnnouncementContentBinding
import com.android.steadywork.ui.fragment.announcement.adapter.AnnouncementListItemAdapter
import com.android.steadywork.ui.fragment.announcement.bean.SystemAnnouncementBean
import com.android.steadywork.ui.fragment.announcement.viewmodel.AnnouncementContentViewModel
import com.android.steadywork.ui.fragment.message.NoticeDetailFragment
import com.android.steadywork.ui.fragment.notice.NoticePublishFragment
import com.android.steadywork.viewmodel.request.RequestNoticeViewModel
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.hgj.jetpackmvvm.ext.parseState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Registers itself as the refresh and load-more listener of smartRefreshLayout in initView, so
 * onRefresh and onLoadMore below are driven by the pull gestures.
 */
class AnnouncementContentFragment :
    BaseFragment<AnnouncementContentViewModel, FragmentAnnouncementContentBinding>(),
    OnRefreshListener, OnLoadMoreListener {
    /**
     * The tab ints are stored in the arguments, given to the adapter as pageType and sent with
     * every list request. TAB_UNREAD also reloads on each resume.
     */
    companion object {
        const val TENANTID = "tenantId"
        const val TAB_ALL = 0
        const val TAB_PUBLISHED = 1
        const val TAB_DRAFT = 2
        const val TAB_UNREAD = 3
        const val TAB_RECALLED = 4
        const val ARG_TAB_INDEX = "announcement_tab_index"

        /**
         * A tenantId of 0 is also what getQueryTenantId returns when the argument is missing, and
         * it turns on the company name in each row.
         */
        fun newInstance(tabIndex: Int, tenantId: Int): AnnouncementContentFragment {
            return AnnouncementContentFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TAB_INDEX, tabIndex)
                    putInt(TENANTID, tenantId)
                }
            }
        }
    }

    private val listAdapter by lazy { AnnouncementListItemAdapter() }
    /**
     * Holds every page loaded since the last refresh, in order; page 1 replaces it and later pages
     * are appended.
     */
    var list = mutableListOf<SystemAnnouncementBean>()
    private val requestNoticeViewModel by viewModels<RequestNoticeViewModel>()
    /**
     * Set only by onDeleteSuccess and cleared by the next refresh event this fragment receives.
     */
    private var skipNextRefreshEvent = false
    /**
     * A position of -1 and an id of 0 both mean no delete is pending; onDeleteSuccess prefers the
     * id when it is positive.
     */
    private var pendingDeletePosition: Int = -1
    private var pendingDeleteId: Long = 0L

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = listAdapter
        mDatabind.recyclerView.applyBottomInsetForMainTab(activity)
        mDatabind.emptyLayout.imgEmpty.setImageName("empty_default.png")
        listAdapter.pageType = getTabIndex()
        // Rows show the company name only when the list is not limited to one tenant.
        listAdapter.isShowCompanyName = getQueryTenantId() == 0
        listAdapter.addChildClickViewIds(
            R.id.itemContent, R.id.delBtn, R.id.cehuiBtn, R.id.bianjiBtn
        )
        listAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.itemContent -> {
                    val item = listAdapter.data.getOrNull(position) ?: return@setOnItemChildClickListener
                    // Rows without a positive id cannot be opened, because the detail and edit
                    // screens are looked up by that id.
                    if (item.systemAnnouncementId <= 0) return@setOnItemChildClickListener
                    // Status 1 and 3 open the editor instead of the read-only detail screen.
                    if (item.status == 1 || item.status == 3) {
                        jumpToEditPage(item)
                        return@setOnItemChildClickListener
                    }
                    val bundle = Bundle().apply {
                        putLong("recordId", item.systemAnnouncementId)
                        putInt("tenantId", item.tenantId)
                    }
                    startContainerActivity(
                        NoticeDetailFragment::class.java.canonicalName,
                        bundle
                    )
                }

                // Each action collapses the row's swipe menu before it runs, so the row is not
                // left open behind the dialog.
                R.id.cehuiBtn -> {
                    closeSwipeMenu(position)
                    handleWithdrawClick(position)
                }

                R.id.delBtn -> {
                    closeSwipeMenu(position)
                    handleDeleteClick(position)
                }

                R.id.bianjiBtn -> {
                    closeSwipeMenu(position)
                    val item = listAdapter.data.getOrNull(position) ?: return@setOnItemChildClickListener
                    jumpToEditPage(item)
                }
            }
        }

        mDatabind.smartRefreshLayout.setOnRefreshListener(this)
        mDatabind.smartRefreshLayout.setOnLoadMoreListener(this)
    }

    /**
     * The first page is asked for once its answer is observed (initData runs after createObserver):
     * an answer that came back before would be dropped and the tab left empty.
     */
    override fun initData() {
        getAnnouncementsData(true)
    }

    private fun closeSwipeMenu(position: Int) {
        // getViewByPosition gives null for a row that is not laid out, and the `as?` cast with
        // `?.` then makes this do nothing.
        val swipeMenu = listAdapter.getViewByPosition(position, R.id.swipeRevealLayout) as? EasySwipeMenuLayout
        swipeMenu?.resetStatus()
    }

    override fun onResume() {
        super.onResume()
        // The unread tab reloads from page 1 on each resume, so rows read elsewhere drop out when
        // the user comes back.
        if (getTabIndex() == TAB_UNREAD) {
            getAnnouncementsData(true)
        }
    }

    override fun createObserver() {
        super.createObserver()
        requestNoticeViewModel.getMySendMessageResult.observe(this) { resultState ->
            parseState(resultState, { resultBean ->
                if (!resultBean.data.isNullOrEmpty()) {
                    resultBean.data?.let {
                        if (mViewModel.pageIndex == 1) list.clear()
                        list.addAll(it)
                        listAdapter.setList( list)
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                        mDatabind.recyclerView.visibility = View.VISIBLE
                    }
                } else {
                    if (mViewModel.pageIndex == 1) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                        mDatabind.recyclerView.visibility = View.GONE
                    } else if (mViewModel.pageIndex > 1) {
                        mViewModel.pageIndex -= 1
                    }
                }
                // Whichever indicator started the request is stopped here, whatever the page held.
                if (mDatabind.smartRefreshLayout.isRefreshing) {
                    mDatabind.smartRefreshLayout.finishRefresh()
                }

                if (mDatabind.smartRefreshLayout.isLoading) {
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }

            }, {
                //请求失败
                if (mViewModel.pageIndex == 1) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    mDatabind.recyclerView.visibility = View.GONE
                } else if (mViewModel.pageIndex > 1) {
                    mViewModel.pageIndex -= 1
                }
                if (mDatabind.smartRefreshLayout.isRefreshing) {
                    mDatabind.smartRefreshLayout.finishRefresh()
                }

                if (mDatabind.smartRefreshLayout.isLoading) {
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }

            })

        }

        // Delete and content update both count as a removal, including when the server answers
        // with no body. On an error the pending fields stay set until the next success overwrites
        // them.
        requestNoticeViewModel.deleteSystemMessageResult.observe(this) { resultState ->
            parseState(
                resultState,
                {
                    onDeleteSuccess()
                },
                {
                },
                onEmpty = { _ ->
                    onDeleteSuccess()
                }
            )
        }
        requestNoticeViewModel.updateSystemMessageContentResult.observe(this) { resultState ->
            parseState(
                resultState,
                {
                    onDeleteSuccess()
                },
                {
                },
                onEmpty = { _ ->
                    onDeleteSuccess()
                }
            )
        }

        // Withdraw leaves skipNextRefreshEvent unset, so the event posted here also reloads this
        // tab from page 1.
        requestNoticeViewModel.withdrawalSystemMessageResult.observe(this) { resultState ->
            parseState(
                resultState,
                {
                    eventViewModel.refreshMyAnnouncementListEvent.postValue(true)
                },
                {
                },
                onEmpty = { _ ->
                    eventViewModel.refreshMyAnnouncementListEvent.postValue(true)
                }
            )
        }
        // Consumes the flag on the first event after a local removal, so the row already removed
        // is not followed by a full reload.
        eventViewModel.refreshMyAnnouncementListEvent.observe(this) {
            if (skipNextRefreshEvent) {
                skipNextRefreshEvent = false
                return@observe
            }
            getAnnouncementsData(true)
        }

        // The trimmed keyword is kept in mViewModel.searchKey and sent with every later page,
        // including load-more.
        eventViewModel.myAnnouncementSearchEvent.observe(this) { keyword ->
            mViewModel.searchKey.set(keyword.trim())
            getAnnouncementsData(true)
        }
    }

    /**
     * A refresh resets to page 1 and empties `list` at once, before the answer arrives. Load-more
     * only increments the page; the observer rolls it back if that page is empty or fails.
     */
    private fun getAnnouncementsData(isRefresh: Boolean) {
        if (isRefresh) {
            mViewModel.pageIndex = 1
            list.clear()
        } else {
            mViewModel.pageIndex += 1
        }
        // The second parameter keeps its default value
        requestNoticeViewModel.getMySentList(
            mViewModel.pageIndex,
            searchKey = mViewModel.searchKey.get(),
            tenantId = getQueryTenantId(),
            tabIndex = getTabIndex()
        )
    }

    /**
     * Missing arguments give 0, the same as asking for every tenant.
     */
    private fun getQueryTenantId(): Int = arguments?.getInt(TENANTID, 0) ?: 0

    private fun getTabIndex(): Int = arguments?.getInt(ARG_TAB_INDEX, TAB_ALL) ?: TAB_ALL

    private fun handleDeleteClick(position: Int) {
        val item = listAdapter.data.getOrNull(position) ?: return
        if (item.systemAnnouncementId <= 0) return
        // A published item older than 24 hours gets a different warning and a content-update
        // request instead of a plain delete.
        val contentConfirm = isPublishedAndOver24Hours(item)
        val message = if (contentConfirm) {
            getString(R.string.notice_delete_content_confirm_message)
        } else {
            getString(R.string.notice_delete_confirm_message)
        }
        showCommonAlertDialog(title = getString(R.string.warm_reminder),
            content = message,
            confirmText = getString(R.string.ok),
            confirmListener = {
                pendingDeletePosition = position
                pendingDeleteId = item.systemAnnouncementId
                if (contentConfirm) {
                    requestNoticeViewModel.updateSystemMessageContent(
                        item.systemAnnouncementId, item.tenantId
                    )
                } else {
                    requestNoticeViewModel.deleteSystemMessage(
                        item.systemAnnouncementId, item.tenantId
                    )
                }
            },
            cancelListener = {})
    }

    private fun handleWithdrawClick(position: Int) {
        val item = listAdapter.data.getOrNull(position) ?: return
        if (item.systemAnnouncementId <= 0) return
        showCommonAlertDialog(title = getString(R.string.warm_reminder),
            content = getString(R.string.notice_withdraw_confirm_message),
            confirmText = getString(R.string.ok),
            confirmListener = {
                requestNoticeViewModel.withdrawalSystemMessage(
                    item.systemAnnouncementId, item.tenantId
                )
            },
            cancelListener = {})
    }

    /**
     * Only status 2 counts as published. If the item was published 86,400,000 ms ago or more, this
     * returns true; at 86,399,999 ms it returns false. A publish date that cannot be parsed also
     * gives false and leads to the plain delete.
     */
    private fun isPublishedAndOver24Hours(item: SystemAnnouncementBean): Boolean {
        if (item.status != 2) return false
        val publishTime = parseServerDate(item.publishDate)?.time ?: return false
        return System.currentTimeMillis() - publishTime >= 24 * 60 * 60 * 1000L
    }

    private fun jumpToEditPage(item: SystemAnnouncementBean) {
        val bundle = Bundle().apply {
            putInt("myTenantId", item.tenantId)
            putBoolean("isEditMode", true)
            putLong("recordId", item.systemAnnouncementId)
        }
        startContainerActivity(NoticePublishFragment::class.java.canonicalName, bundle)
    }

    private fun onDeleteSuccess() {
        if (pendingDeleteId > 0) {
            // Matching by id finds the right row even if a refresh has reordered `list` since the
            // click.
            val index = list.indexOfFirst { it.systemAnnouncementId == pendingDeleteId }
            if (index >= 0) {
                list.removeAt(index)
                // A copy is handed to the adapter, so the adapter's data and `list` are separate
                // objects afterwards.
                listAdapter.setList(list.toMutableList())
            }
        } else {
            // The position fallback is used only when no positive id was recorded, and it is
            // range-checked against the current list.
            if (pendingDeletePosition in list.indices) {
                list.removeAt(pendingDeletePosition)
                listAdapter.setList(list.toMutableList())
            }
        }
        pendingDeletePosition = -1
        pendingDeleteId = 0L
        // The flag must be set before posting, so the observer at the refresh-event line sees it
        // when the posted value arrives.
        skipNextRefreshEvent = true
        eventViewModel.refreshMyAnnouncementListEvent.postValue(true)
    }

    private fun parseServerDate(value: String?): Date? {
        if (value.isNullOrBlank()) return null
        // Patterns are tried in order, and the first one that parses wins. Forms with seconds come
        // before the minute-only forms because parse may stop early, and a minute pattern would
        // otherwise accept a value with seconds and drop them.
        val formats = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm"
        )
        formats.forEach { pattern ->
            runCatching {
                // This `return` leaves parseServerDate itself, because forEach and runCatching are
                // inline. A ParseException is caught by runCatching, and the loop moves on to the
                // next pattern.
                return SimpleDateFormat(pattern, Locale.getDefault()).parse(value)
            }
        }
        return null
    }

    /**
     * A pull to refresh starts again from page 1 with the current search key.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getAnnouncementsData(true)
    }
    /**
     * A load-more asks for the next page after the current pageIndex.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getAnnouncementsData(false)
    }
}
