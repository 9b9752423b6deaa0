/*
 * Shows the paged list of group-invite applications for the current tenant and lets the user agree
 * to or refuse each one. A pull-to-refresh or the auto refresh in initData calls onRefresh, which
 * asks RequestGroupViewModel for page 0. The result observer keeps the full response in allList
 * and shows only the rows that match mViewModel.tenantId. Picking another enterprise in the float
 * view re-filters allList locally with no new request. Agree and refuse requests carry the adapter
 * position as an attached parameter, so their observers can update that row in place through
 * setProcessingResults.
 */
package com.android.steadywork.ui.fragment.friend

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showCompanyManagerDialog
import com.android.steadywork.app.ext.showInviteGroupMemberApplyDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ChatUtils
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.friend.InviteGroupMemberAgreeBean
import com.android.steadywork.data.model.bean.friend.InviteInfoBean
import com.android.steadywork.data.model.enums.GroupJoinMemberstatusEnum
import com.android.steadywork.databinding.FragmentInvitGroupMemberBinding
import com.android.steadywork.ui.adapter.friend.GroupInviteManageAdapter
import com.android.steadywork.ui.dialog.MessageCompanyListBottomDialog
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.GroupInviteManageViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class GroupInviteManageFragment : BaseFragment<GroupInviteManageViewModel, FragmentInvitGroupMemberBinding>(),
    OnRefreshListener {
    /**
     * Page requested from the server; the result observer replaces the adapter data when it is 0
     * and appends otherwise.
     */
    private var pageIndex: Int = 0
    private val groupInviteManageAdapter: GroupInviteManageAdapter by lazy { GroupInviteManageAdapter() }
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    /**
     * Page size sent with every list request.
     */
    private var limit = 20
    /**
     * Unfiltered rows of the last list response, kept so that a tenant switch can re-filter them
     * without fetching again.
     */
    private var allList:MutableList<InviteInfoBean> = mutableListOf()

    override fun initData() {
        super.initData()
        // The enterprise list is sorted by realSort, highest first. With more than two entries it
        // feeds the switcher. Otherwise, for example with two entries, the tenant filter is fixed
        // to the current tenant, or 0 when there is none.
        appViewModel.enterpriseList.value?.let {
            val list = it.sortedByDescending { a ->
                a.realSort()
            }.toMutableList()
            mViewModel.mEnterpriseList.clear()
            if (list.size>2) {
                mViewModel.mEnterpriseList.addAll(list)
            }else{
                mViewModel.tenantId.set(appViewModel.currentTenantId.value ?: 0)
            }
            showFloatView()
        }
        // This fires the refresh listener set in initView, so the first page loads through
        // onRefresh.
        mDatabind.refreshLayout.autoRefresh()

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 0
        // Every refresh restarts at page 0 and is scoped to the selected tenant, where 0 means all
        // tenants.
        requestGroupViewModel.getInviteGroupMemberList(pageIndex, limit, mViewModel.tenantId.get())
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // The same call is repeated whenever eventViewModel.seleWaterMark emits, so the background
        // follows watermark changes.
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        addLoadingObserve(requestGroupViewModel)
        mDatabind.refreshLayout.setOnRefreshListener(this)
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        initAdapter()
        initCompany()
    }


    /**
     * A non-null EnterpriseInfo selects that enterprise directly. A null one opens the
     * company-manager dialog, whose first callback opens the company list sheet and whose second
     * selects the chosen enterprise.
     */
    private val floatClickListener = object : FloatUtils.OnItemClickListener {
        override fun onItemClick(info: EnterpriseInfo?) {
            info?.let {
                setEnterpriseSelect(it)
            } ?: run {
                showCompanyManagerDialog(mViewModel.mEnterpriseList, mViewModel.tenantId.get(), {
                    // 公司管理点击
                    MessageCompanyListBottomDialog().show(childFragmentManager, "MessageCompanyListBottomDialog")
                }, {
                    setEnterpriseSelect(it)
                })
            }
        }
    }

    private fun initCompany() {

    }

    /**
     * 显示悬浮窗
     */
    private fun showFloatView() {
        // Passes the current enterprise list and selected tenant to the title bar's switcher, so
        // it must run again after mEnterpriseList changes.
        mDatabind.titleLayout.initSwitchEnterpriseView(mViewModel.mEnterpriseList, mViewModel.tenantId.get(),
            floatClickListener
        )
    }

    private fun setEnterpriseSelect(it: EnterpriseInfo) {
        // Repeated fast taps are ignored, and nothing changes while sortMode is on.
        if (!ClickUtil.isFastClick()) {
            if (mViewModel.sortMode.get()) return
            mViewModel.tenantId.set(it.tenantId)
            FloatUtils.setSelectTenantId(mViewModel.floatTag, it.tenantId)
            FloatUtils.setFloatImage(it, mViewModel.floatTag)
            // Keeps a row when its tenant matches the selection or when the selection is 0. With
            // tenant 5 selected, a row of tenant 3 is dropped; with 0 selected, every row stays.
            val filterList = allList.filter { item ->
                !(item.tenantId != mViewModel.tenantId.get() && mViewModel.tenantId.get() != 0)
            }
            // The empty view is shown only for an empty first page.
            if (pageIndex == 0 && filterList.isEmpty()) {
                mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
            } else {
                mDatabind.emptyLayout.llEmpty.visibility = View.GONE
            }
            groupInviteManageAdapter.setList(filterList)
        }
    }

    /**
     * 刷新adapter item处理结果
     */
    private fun setProcessingResults(position: Int,
        it: InviteGroupMemberAgreeBean,
        auditStatus: Int
    ) {
        // Marks the row as handled so that tapping its content no longer opens the detail dialog.
        // When the server reports that someone else already handled it, that person's name and IM
        // id are shown. Otherwise the current user's profile for the selected tenant is used, and
        // it is skipped if it is null. Only this row is redrawn.
        val item = groupInviteManageAdapter.getItem(position)
        item.isProcess = true
        item.auditStatus = auditStatus
        if (it.applicationProcessed) {
            item.processName = it.processName
            item.processIMUserId = it.processIMUserId
        } else {
            // 处理人
            appViewModel.getMyUserInfo(mViewModel.tenantId.get())?.let {
                item.processName = it.nickName
                item.processIMUserId = it.imUserId
            }
        }
        groupInviteManageAdapter.notifyItemChanged(position)
    }

    override fun createObserver() {
        super.createObserver()
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        }
        // On success the adapter shows only the filtered rows, while allList keeps all of them. On
        // failure the error is shown as a toast, the refresh is stopped, and the empty view shows
        // the error message.
        requestGroupViewModel.inviteGroupMemberInfoResult.observe(this) {
            parseState(it, {
                allList.clear()
                allList.addAll(it.list)
                val filterList = it.list.filter { item ->
                    !(item.tenantId != mViewModel.tenantId.get() && mViewModel.tenantId.get() != 0)
                }
                //刷新
                if (pageIndex == 0) {
                    mDatabind.refreshLayout.finishRefresh()
                    groupInviteManageAdapter.setList(filterList)
                } else {
                    if (filterList.isNotEmpty()) {
                        groupInviteManageAdapter.addData(filterList)
                    }
                }
                if (pageIndex == 0 && filterList.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            }, {
                showToast(it)
                mDatabind.refreshLayout.finishRefresh()
                //显示空布局
                mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                mDatabind.emptyLayout.tvEmpty.text = it.errorMsg
            })
        }
        requestGroupViewModel.getUserInfoResult.observe(this) {
            parseStateAndRequestAttachedParameters(it, { userBean, tenantId ->
                //跳转好友详情
                context?.let { ctx -> ChatUtils.seeGroupMemberInfoByUserBean(ctx,userBean,tenantId as Int) }
            }, { e, _ ->
                showToast(e)
            })
        }
        requestGroupViewModel.joinGroupMembersDetailResult.observe(this) {
            // The attached parameter is the clicked InviteInfoBean. Agree and refuse inside the
            // dialog look up the row's position again with indexOf at the moment of the click.
            parseStateAndRequestAttachedParameters(it, { memberList, clicked ->
                val item = clicked as InviteInfoBean
                showInviteGroupMemberApplyDialog(
                    item.createIMUserId,
                    item.avatar,
                    item.createName ?: "",
                    item.applyReason, item.imGroupId,
                    item.tenantId, memberList, {
                        // 同意按钮点击
                        requestGroupViewModel.agreeInviteGroupMember(item.groupNo, item.tenantId,
                            groupInviteManageAdapter.data.indexOf(item)
                        )
                    }, {
                        // 拒绝按钮点击
                        requestGroupViewModel.deleteInviteGroupMember(item.groupNo, item.tenantId,
                            groupInviteManageAdapter.data.indexOf(item)
                        )
                    }, { member, type ->
                            context?.let {
                                // The third getUserInfo argument is attached to the request and
                                // comes back in the getUserInfoResult observer.
                                requestGroupViewModel.getUserInfo(member.userId,member.tenantId, type)
                            }
                    })
            }, { e, _ ->
                showToast(e)
            })
        }
        requestGroupViewModel.agreeInviteGroupMemberResult.observe(this) {
            // On success the row is marked as agreed. The last callback receives a bean that may
            // be null. When one is present, the row takes that bean's own processStatus, and a
            // toast tells whether another user agreed or declined.
            parseStateAndRequestAttachedParameters(it, { agreeBean, position ->
                setProcessingResults(position as Int, agreeBean, GroupJoinMemberstatusEnum.Agree.type)
            }, { e, _ ->
                showToast(e)
            }, {}, { bean, position ->
                bean?.let { handled ->
                    setProcessingResults(position as Int, handled, handled.processStatus)
                    if (handled.processStatus == GroupJoinMemberstatusEnum.Agree.type) {
                        ToastUtil.showToast(R.string.others_have_agreed)
                    } else if (handled.processStatus == GroupJoinMemberstatusEnum.Delete.type) {
                        ToastUtil.showToast(R.string.others_have_declined)
                    }
                }
            })

        }
        // Works like the agree observer, except that a successful call marks the row with the
        // Delete status.
        requestGroupViewModel.deleteInviteGroupMember.observe(this) {
            parseStateAndRequestAttachedParameters(it, { agreeBean, position ->
                setProcessingResults(position as Int, agreeBean, GroupJoinMemberstatusEnum.Delete.type)
            }, { e, _ ->
                showToast(e)
            }, {}, { bean, position ->
                bean?.let { handled ->
                    setProcessingResults(position as Int, handled, handled.processStatus)
                    if (handled.processStatus == GroupJoinMemberstatusEnum.Agree.type) {
                        ToastUtil.showToast(R.string.others_have_agreed)
                    } else if (handled.processStatus == GroupJoinMemberstatusEnum.Delete.type) {
                        ToastUtil.showToast(R.string.others_have_declined)
                    }
                }
            })

        }
        appViewModel.enterpriseList.observe(this) {
            // Only enterprises with a tenantId above 0 count here. For example, ids 0 and 7 give a
            // count of 1, so the filter is fixed to the current tenant. Two or more positive ids
            // replace the switcher list and redraw the float view.
            if (it.count { a ->
                    a.tenantId > 0
                } > 1) {
                val list = it.filter { a ->
                    a.tenantId > 0
                }.sortedByDescending { a ->
                    a.realSort()
                }.toMutableList()
                mViewModel.mEnterpriseList.clear()
                mViewModel.mEnterpriseList.addAll(list)
                showFloatView()
            } else {
                mViewModel.tenantId.set(appViewModel.currentTenantId.value ?: 0)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the float view registered under this screen's floatTag so it does not outlive
        // the fragment's view.
        FloatUtils.dismiss(mViewModel.floatTag)
    }

    private fun initAdapter() {
        mDatabind.rvList.init(LinearLayoutManager(context), groupInviteManageAdapter)
        groupInviteManageAdapter.addChildClickViewIds(R.id.layout_content,
            R.id.tv_agreed,
            R.id.tv_refuse
        )
        // Tapping a row's content fetches the group member details only for rows not yet handled,
        // and the bean itself rides along as the attached parameter. The agree and refuse buttons
        // send the tapped adapter position, which setProcessingResults later uses.
        groupInviteManageAdapter.setOnItemChildClickListener { _, view, position ->
            val data = groupInviteManageAdapter.getItem(position)
            when (view.id) {
                R.id.layout_content -> {
                    val item = groupInviteManageAdapter.getItem(position)
                    if (!item.isProcess) {
                        requestGroupViewModel.getJoinGroupMembersDetail(item.groupNo, item, item.tenantId)
                    }
                }
                R.id.tv_agreed -> {
                    //同意申请
                    requestGroupViewModel.agreeInviteGroupMember(data.groupNo, data.tenantId, position)
                }
                R.id.tv_refuse -> {
                    //拒绝申请
                    requestGroupViewModel.deleteInviteGroupMember(data.groupNo, data.tenantId, position)
                }
            }
        }
    }
}
