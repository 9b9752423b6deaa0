/*
 * Shows the current tenant's system notifications in a pull-to-refresh list that is fed from a
 * local database cache. The first pull pages through the server: each full page is cached and the
 * next page is requested. A short page ends the loop, posts every fetched id as read and shows one
 * page from the database. Later pulls append further database pages until the adapter is empty
 * again. The read-post result refreshes the top message count and syncs read state for the tenant
 * stored when posting.
 */
package com.android.steadywork.ui.fragment.message

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.db.SystemMessageDbController
import com.android.steadywork.app.ext.openBrowser
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.data.model.bean.message.SystemMessageBean
import com.android.steadywork.data.model.enums.SystemMessageJumpType
import com.android.steadywork.databinding.FragmentSystemMessageBinding
import com.android.steadywork.ui.activity.WebActivity
import com.android.steadywork.ui.adapter.message.SystemMessageAdapter
import com.android.steadywork.viewmodel.request.RequestMessageViewModel
import com.android.steadywork.viewmodel.state.SystemMessageViewModel
import com.kingja.loadsir.core.LoadService
import me.hgj.jetpackmvvm.ext.parseState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

//系统通知
class SystemMessageFragment : BaseFragment<SystemMessageViewModel, FragmentSystemMessageBinding>(),
    OnRefreshListener {

    private val mAdapter: SystemMessageAdapter by lazy { SystemMessageAdapter() }
    private val requestMessageViewModel: RequestMessageViewModel by viewModels()
    /**
     * When true, the next pull fetches from the server. The first server pull clears it, and only
     * an empty adapter sets it again.
     */
    private var loadFromServer = true
    /**
     * Set when read state is posted. The read sync below uses this value, while requests
     * read the current tenant each time.
     */
    private var myTenantId = appViewModel.currentTenantId.value ?: 0
    lateinit var layoutManager : LinearLayoutManager
    private lateinit var loadSir: LoadService<Any>
    /**
     * Stops the refresh animation; every path that ends a pull calls it.
     */
    private fun finishLoading() {
            mDatabind.refreshLayout.finishRefresh()

    }

    override fun createObserver() {
        super.createObserver()
        requestMessageViewModel.getSystemMessageResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                // With limit 20, a 20-item page is cached and page 1 is requested. A later 7-item
                // or empty page goes to the else branch and ends the loop.
                if (it.systemMessages.isNotEmpty() && it.systemMessages.size >= mViewModel.limit) {
                    mViewModel.loadedSystemMessages.addAll(it.systemMessages)
                    it.systemMessages.forEach {
                        SystemMessageDbController.get().insertOrReplace(it)
                    }
                    mViewModel.pageIndex++
                    requestMessageViewModel.getSystemMessage(
                        mViewModel.pageIndex, mViewModel.limit,appViewModel.currentTenantId.value ?: 0
                    )
                } else {
                    mViewModel.loadedSystemMessages.addAll(it.systemMessages)
                    it.systemMessages.forEach {
                        SystemMessageDbController.get().insertOrReplace(it)
                    }
                    makeMessageRead(false)
                }
            }, {
                // On failure, ids gathered so far are still posted and the cached page is shown.
                // The error view appears only when that page is empty.
                makeMessageRead(true)
            })
        })
        requestMessageViewModel.postSystemMessageResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                eventViewModel.refreshMessageTopCount.value = true
                // Uses myTenantId, stored in makeMessageRead, so the sync targets the tenant that
                // was posted even if the current tenant changed during the request.
                SyncManager.syncMessageRead(appViewModel.getMyImUserIdByTenantId(myTenantId))
            }, {
            }, {

            },{
                // This last callback repeats the success steps.
                eventViewModel.refreshMessageTopCount.value = true
                SyncManager.syncMessageRead(appViewModel.getMyImUserIdByTenantId(myTenantId))
            })
        })

    }

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestMessageViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(activity, mDatabind.titleLayout.titleLayout.context.getString(
            R.string.system_message))
        layoutManager = LinearLayoutManager(context)
        // With reversed layout, adapter position 0 (the header) sits at the bottom and later items
        // stack upward.
        layoutManager.stackFromEnd = true
        layoutManager.reverseLayout = true
        mDatabind.recyclerView.init(layoutManager, mAdapter, true)
        mAdapter.setOnItemClickListener { _, _, position ->
            if ((mAdapter.data[position] as SystemMessageBean).jumpType == SystemMessageJumpType.InternalWeb.getType()) {
                context?.let {
                    WebActivity.openActivity(
                        it, "", (mAdapter.data[position] as SystemMessageBean).link
                    )
                }
            } else if ((mAdapter.data[position] as SystemMessageBean).jumpType == SystemMessageJumpType.ExternalWeb.getType()) {
                openBrowser((mAdapter.data[position] as SystemMessageBean).link)
            }
        }
        loadSir = mDatabind.recyclerView.loadServiceInit {  }
        mDatabind.refreshLayout.apply {
            setOnRefreshListener(this@SystemMessageFragment)
            setEnableLoadMore(false)
        }
        context?.let {
            // An 80dp blank header, which the reversed layout places at the bottom edge.
            val header = View(context)
            val layoutParams = ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(it, 80))
            header.layoutParams = layoutParams
            mAdapter.addHeaderView(header)
        }
    }

    override fun lazyLoadData() {
        // The programmatic refresh calls onRefresh, so the first load takes the same path as a
        // manual pull.
        mDatabind.refreshLayout.autoRefresh()
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // An empty adapter switches back to server mode and clears any empty or error view.
        if (mAdapter.data.size == 0) {
            loadFromServer = true
            loadSir.showSuccess()
        }
        if (loadFromServer) {
            loadFromServer = false
            mViewModel.apply {
                pageIndex = 0
            }
            // dbPageIndex is left unchanged here, so makeMessageRead later shows the database page
            // at its current value.
            requestMessageViewModel.getSystemMessage(mViewModel.pageIndex, mViewModel.limit,
                appViewModel.currentTenantId.value ?:0)
        } else {
            mViewModel.apply {
                // Each later pull advances one database page and appends it to the existing items.
                dbPageIndex++
            }
            val systemMessages =
                SystemMessageDbController.get().getListByPage(mViewModel.dbPageIndex)
            // Delayed by 100 ms. The isAdded and view checks skip binding access after the view is
            // destroyed.
            mainHandler?.postDelayed({
                if (isAdded && view != null) {
                    finishLoading()
                    mAdapter.addData(systemMessages)
                    mAdapter.notifyDataSetChanged()
                }
            }, 100)
        }
    }
    private fun makeMessageRead(onFail: Boolean) {
        mViewModel.apply {
            // Collects ids from everything accumulated in loadedSystemMessages, skipping null ids.
            // No request is sent when none remain.
            val messageIds = mutableListOf<Long>()
            loadedSystemMessages.forEach {
                it.systemMessageId?.let { id -> messageIds.add(id) }
            }
            if (messageIds.size > 0) {
                // Stored for the read sync run when postSystemMessageResult arrives.
                this@SystemMessageFragment.myTenantId = appViewModel.currentTenantId.value ?:0
                requestMessageViewModel.postSystemMessage(
                    messageIds,
                    this@SystemMessageFragment.myTenantId
                )
            }
        }
        val systemMessages =
            SystemMessageDbController.get().getListByPage(mViewModel.dbPageIndex)
        // An empty database page shows a retry error view if the server call failed, or the empty
        // view otherwise.
        if (systemMessages.isEmpty()) {
            finishLoading()
            if (onFail) {
                loadSir.showError {
                    // Retrying resets the server page and triggers a refresh. Because the adapter
                    // is empty, onRefresh returns to server mode.
                    mViewModel.pageIndex = 0
                    mDatabind.refreshLayout.autoRefresh()
                }
            } else {
                loadSir.showEmpty()
            }
        } else {
            finishLoading()
            loadSir.showSuccess()
            // Replaces the list with the cached page. After 300 ms it scrolls to position 0, which
            // is the bottom edge in this reversed layout.
            mAdapter.setNewInstance(systemMessages.toMutableList())
            mainHandler?.postDelayed({
                if (isAdded && view != null) {
                    layoutManager.scrollToPosition(0)
                }
            }, 300)
        }
    }

}
