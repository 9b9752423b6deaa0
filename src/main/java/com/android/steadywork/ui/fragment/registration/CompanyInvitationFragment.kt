/*
 * Shows the pending enterprise invitations and lets the user accept or ignore each one. Every
 * accept or ignore goes through handleEnterprise, and handleEnterpriseResult receives the outcome
 * together with the HandleEnterpriseReq that was sent. When the user ignored an invitation, the
 * fragment reloads the pending list. When the user accepted one, it either refreshes the
 * enterprise and logs in to IM again, or, for personal-role users, shows a relogin dialog.
 * Back-press blocking and a manually shown loading indicator cover the accept flow, and each
 * success or failure branch must clear them.
 */
package com.android.steadywork.ui.fragment.registration

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.dismissLoadingExt
import com.android.steadywork.app.ext.logout
import com.android.steadywork.app.ext.refreshEnterpriseAndReloginIm
import com.android.steadywork.app.ext.showJoinEnterpriseApprovedDialog
import com.android.steadywork.app.ext.showIgnoreEnterpriseInvitationDialog
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.me.CompanyInvitationBean
import com.android.steadywork.data.model.bean.req.HandleEnterpriseReq
import com.android.steadywork.data.model.enums.EnterpriseRegisterChannel
import com.android.steadywork.data.model.enums.UserRoleType
import com.android.steadywork.databinding.FragmentCompanyInvitationBinding
import com.android.steadywork.ui.adapter.registration.CompanyInvitationAdapter
import com.android.steadywork.viewmodel.request.RequestEnterpriseViewModel
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.CompanyInvitationViewModel

import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

/**
 * 企业邀请列表页。
 */
class CompanyInvitationFragment :
    BaseFragment<CompanyInvitationViewModel, FragmentCompanyInvitationBinding>() {

    /**
     * The adapter is created lazily, on first use in initAdapter.
     */
    private val invitationAdapter: CompanyInvitationAdapter by lazy { CompanyInvitationAdapter() }

    /** 处理企业接口 ViewModel。 */
    private val requestEnterpriseViewModel: RequestEnterpriseViewModel by viewModels()
    /**
     * This ViewModel is used only to pass into refreshEnterpriseAndReloginIm after an invitation
     * is accepted.
     */
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    /**
     * 初始化列表适配器。
     */
    private fun initAdapter() {
        mDatabind.rvInvitation.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvInvitation.adapter = invitationAdapter
        // Child clicks are delivered only for view ids registered here, so the listener below
        // receives only these two buttons.
        invitationAdapter.addChildClickViewIds(R.id.tvIgnore, R.id.tvConfirm)
        invitationAdapter.setOnItemChildClickListener { _, view, position ->
            val item = invitationAdapter.getItem(position)
            when (view.id) {
                R.id.tvConfirm -> {
                    // 确认加入：提前锁定返回并展示loading
                    blockBackPressForRefresh = true
                    showLoadingExt()
                    // showLoading is false because the loading indicator was already shown just
                    // above. The request therefore does not show a second one.
                    handleEnterprise(item, true, false)
                }
                // Ignoring uses the default showLoading = true and does not block back presses.
                R.id.tvIgnore -> showIgnoreEnterpriseInvitationDialog {
                    handleEnterprise(item, false)
                }
            }
        }
    }

    /**
     * 创建页面数据观察。
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.invitationList.observe(this) {
            invitationAdapter.setList(it)
            // A null list counts as empty. For example, null gives an empty-state view and a tab
            // count of 0, while a 3-item list shows the RecyclerView and a count of 3.
            val isEmpty = it.isNullOrEmpty()
            mDatabind.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            mDatabind.rvInvitation.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            (parentFragment as? EnterpriseManageFragment)?.updateInvitationTabCount(it?.size ?: 0)
        }
        // Both branches clear blockBackPressForRefresh. This is where the block set when accepting
        // an invitation ends on the success path, because reloading the list is the last step of
        // that path.
        requestEnterpriseViewModel.pendingEnterpriseListResult.observe(this) { resultState ->
            parseState(
                resultState,
                { list ->
                    blockBackPressForRefresh = false
                    mViewModel.setInvitationList(list)
                },
                {
                    // 失败后解除返回拦截，并清空列表
                    blockBackPressForRefresh = false
                    showToast(it)
                    mViewModel.setInvitationList(emptyList())
                }
            )
        }
        // The request object attached to the result tells an accept (isJoin) apart from an ignore.
        // If it cannot be cast, the case is handled as an ignore.
        requestEnterpriseViewModel.handleEnterpriseResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(
                resultState = resultState,
                onSuccess = { _, request ->
                    val req = request as? HandleEnterpriseReq
                    if (req?.isJoin == true) {
                        // For an accept, a result with no data is handled the same way as success.
                        onConfirmJoinSuccess(req)
                    } else {
                        // After an ignore, the list is reloaded so the handled invitation
                        // disappears.
                        requestEnterpriseViewModel.getPendingEnterpriseList()
                    }
                },
                onError = { error, request ->
                    showToast(error)
                    // 仅在确认加入失败时解除返回拦截并关闭loading
                    val req = request as? HandleEnterpriseReq
                    if (req?.isJoin == true) {
                        // For an accept, the block and loading started on click must be cleared
                        // here. Otherwise they would stay active after the error.
                        blockBackPressForRefresh = false
                        dismissLoadingExt()
                    }
                },
                onEmpty = { _, request ->
                    val req = request as? HandleEnterpriseReq
                    if (req?.isJoin == true) {
                        onConfirmJoinSuccess(req)
                    } else {
                        requestEnterpriseViewModel.getPendingEnterpriseList()
                    }
                }
            )
        }
    }

    /**
     * 初始化页面数据。
     */
    override fun initData() {
        super.initData()
        // Loads the list once, when the fragment's data is initialised.
        requestEnterpriseViewModel.getPendingEnterpriseList()
    }

    /**
     * 初始化页面视图。
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // Loading state from requests that pass showLoading = true is shown by the base fragment's
        // loading observer.
        addLoadingObserve(requestEnterpriseViewModel)
        initAdapter()
    }

    private fun handleEnterprise(
        bean: CompanyInvitationBean,
        isJoin: Boolean,
        showLoading: Boolean = true
    ) {
        requestEnterpriseViewModel.handleEnterprise(
            HandleEnterpriseReq(
                joinTenantId = bean.tenantId,
                invitationId = bean.invitationId,
                enterpriseRegisterChannel = EnterpriseRegisterChannel.App.type,
                isJoin = isJoin
            ),
            showLoading
        )
    }

    /**
     * 加入成功后按用户角色刷新企业并重登录IM，或展示“重新登录”提示。
     */
    private fun onConfirmJoinSuccess(request: HandleEnterpriseReq?) {
        // If the live role value has not been set, the cached role is used.
        val currentRole = appViewModel.userRole.value ?: CacheUtil.getUserRole()
        if (currentRole != UserRoleType.Personal.type) {
            // 非个人角色：刷新企业并重登录IM
            showLoadingExt()
            refreshEnterpriseAndReloginIm(requestLoginRegisterViewModel = requestLoginRegisterViewModel, navigateToMain = false) { success ->
                if (success) {
                    ToastUtil.showToast(R.string.company_invitation_join_success)
                    // The block on back presses stays active until this reload's result arrives in
                    // the pendingEnterpriseListResult observer.
                    requestEnterpriseViewModel.getPendingEnterpriseList(true)
                    // Tells the workspace screen to refresh its data.
                    eventViewModel.refreshWorkSpaceFragmentData.value = true
                } else {
                    // If the refresh fails, the back-press block and loading are cleared here,
                    // because no list reload will follow.
                    blockBackPressForRefresh = false
                    dismissLoadingExt()
                }
            }
            return
        }

        // 个人角色：提示已加入企业，确认后退出登录
        blockBackPressForRefresh = false
        dismissLoadingExt()
        // The name is looked up in the list that is still displayed, which still contains the
        // accepted invitation because it has not been reloaded. If no tenantId matches, the name
        // is an empty string.
        val enterpriseName = request?.joinTenantId?.let { tenantId ->
            mViewModel.invitationList.value?.firstOrNull { it.tenantId == tenantId }?.enterpriseName
        }.orEmpty()
        showJoinEnterpriseApprovedDialog(
            enterpriseName = enterpriseName,
            cancelText = R.string.join_enterprise_approved_relogin_content
        ) {
            // Logout runs only when the user confirms the dialog.
            logout()
        }
    }
}
