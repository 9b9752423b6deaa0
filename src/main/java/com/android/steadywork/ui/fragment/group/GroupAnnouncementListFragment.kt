/*
 * Shows a paged list of group announcements with pull-to-refresh and load-more. initView reads the
 * group id, tenant id and membership flag from the arguments, wires the title bar, list and
 * refresh listeners, then starts an automatic refresh that ends up in onRefresh. onRefresh and
 * onLoadMore set the shared mViewModel.pageIndex before each request. The result observer uses
 * that index to decide whether to replace or append rows, and steps it back when a later page
 * fails. An app-wide event can trigger the refresh again.
 */
package com.android.steadywork.ui.fragment.group

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.FragmentGroupAnnouncementListBinding
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.adapter.group.GroupAnnouncementListAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.GroupAnnouncementListViewModel
import me.hgj.jetpackmvvm.ext.parseState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class GroupAnnouncementListFragment : BaseFragment<GroupAnnouncementListViewModel, FragmentGroupAnnouncementListBinding>(), OnRefreshListener,
    OnLoadMoreListener {
    /**
     * A value of 0 hides the title bar's right icon and sends canEdit=0 to the detail page; any
     * other value shows the icon and sends canEdit=1.
     */
    private var groupMember = 0
    private var myTenantId = 0
    private val adapter by lazy { GroupAnnouncementListAdapter() }
    private var groupId = ""
    private val requestGroupViewModel by viewModels<RequestGroupViewModel>()

    /**
     * 创建LiveData观察者
     */
    override fun createObserver() {
        eventViewModel.seleWaterMark.observe(this, {
            //水印信息
            WaterMarkManager.getInstance().setView(1, mDatabind.waterView)
        })

        requestGroupViewModel.getGroupAnnouncementResult.observe(this, {
            // Both spinners are stopped because one observer serves both refresh and load-more
            // replies.
            mDatabind.refreshLayout.finishRefresh()
            mDatabind.refreshLayout.finishLoadMore()
            parseState(it, {
                // Load-more stays on only after a full page; with a pageSize of 10, a reply of 7
                // items turns it off.
                mDatabind.refreshLayout.setEnableLoadMore(it.list.size == mViewModel.pageSize)
                // Index 0 means a refresh, so the list is replaced and the empty view follows the
                // result.
                if (mViewModel.pageIndex == 0) {
                    adapter.setList(it.list)
                    if (it.list.isEmpty()) {
                        mDatabind.llEmpty.visibility = View.VISIBLE
                    } else {
                        mDatabind.llEmpty.visibility = View.GONE
                    }
                } else {
                    adapter.addData(it.list)
                }
            }, {
                showToast(it)
                if (mViewModel.pageIndex == 0) {
                    adapter.setList(listOf())
                    mDatabind.llEmpty.visibility = View.VISIBLE
                } else {
                    // A failed later page steps the index back, so the next load-more asks for the
                    // same page again.
                    mViewModel.pageIndex -= 1
                }
            })
        })

        eventViewModel.callAppRefreshGroupNoticeListEvent.observe(this, {
            mDatabind.refreshLayout.autoRefresh()
        })
    }

    /**
     * 初始化视图操作
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        //水印信息
        WaterMarkManager.getInstance().setView(1, mDatabind.waterView)

        // Missing arguments fall back to an empty id and zero numbers.
        groupId = arguments?.getString("groupId", "") ?: ""
        myTenantId = arguments?.getInt("myTenantId", 0) ?: 0
        groupMember = arguments?.getInt("groupMember", 0) ?: 0

        /*初始化顶部标题栏*/
        mDatabind.titleLayout.titleLayout.apply {
            init(
                context.getString(R.string.group_announcement),
                "nav_back.png",
                if (groupMember == 0) {
                    ""
                } else {
                    "chat_p2p_more.png"
                },
                {
                    closePager()
                },
                {
                    // The right action opens the web page for this group's announcements.
                    WebH5Activity.openActivity(requireContext(), ApplicationType.Unknow, myTenantId, "groupNotice?groupId=${groupId}")
                },
            )
        }

        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter
        mDatabind.refreshLayout.setOnRefreshListener(this)
        mDatabind.refreshLayout.setOnLoadMoreListener(this)

        // Opens the detail web page for the clicked row's announcement id, passing the edit flag
        // derived from groupMember.
        adapter.setOnItemClickListener { _, _, position ->
            WebH5Activity.openActivity(
                requireContext(),
                ApplicationType.Unknow,
                myTenantId,
                "groupNoticeInfo?groupId=${groupId}&groupAnnouncementId=${adapter.getItem(position).groupAnnouncementId}&canEdit=${if (groupMember == 0) {
                    0
                } else {
                    1
                }}"
            )
        }

        // Triggers onRefresh through the refresh layout, which loads page 0.
        mDatabind.refreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The index is raised before the request; the failure branch in createObserver undoes it.
        mViewModel.pageIndex += 1
        requestGroupViewModel.getGroupAnnouncement(groupId, myTenantId, mViewModel.pageIndex, mViewModel.pageSize)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 0 makes the observer replace the list instead of appending to it.
        mViewModel.pageIndex = 0
        requestGroupViewModel.getGroupAnnouncement(groupId, myTenantId, mViewModel.pageIndex, mViewModel.pageSize)
    }
}
