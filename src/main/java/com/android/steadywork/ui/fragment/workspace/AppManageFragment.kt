/*
 * Shows, for one enterprise tenant the user created or manages, that tenant's applications and
 * their status, and opens a detail page when a row is tapped. mViewModel.tenantId is the state
 * every step shares: initView may set it from the arguments, initEnterprise checks or replaces it,
 * and the title-bar switcher changes it. Each onResume or tenant change calls loadAppStatus, which
 * asks RequestEnterpriseViewModel for statuses. Its result observer filters and orders them, then
 * shows either the list or the empty layout.
 */
package com.android.steadywork.ui.fragment.workspace

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.bean.resp.EnterpriseApplicationStatusBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.UserType
import com.android.steadywork.databinding.FragmentAppManageBinding
import com.android.steadywork.ui.adapter.workspace.AppManageAdapter
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.viewmodel.request.RequestEnterpriseViewModel
import com.android.steadywork.viewmodel.state.AppManageViewModel
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 应用管理页：列出企业应用与开通状态，并跳转详情页。
 */
class AppManageFragment : BaseFragment<AppManageViewModel, FragmentAppManageBinding>() {

    companion object {
        const val ARG_TENANT_ID = "tenantId"

        /** 列表的展示顺序（applicationType） */
        private val APP_MANAGE_TYPE_ORDER = listOf(
            ApplicationType.FlowInstance.type,
            ApplicationType.Wages.type,
            ApplicationType.Notice.type,
            ApplicationType.MeetingRoom.type,
            ApplicationType.Self.type,
            ApplicationType.ClockIn.type,
            ApplicationType.CustomerService.type,
            ApplicationType.Schedule.type,
            ApplicationType.Meeting.type,
            ApplicationType.Email.type,
            ApplicationType.CloudDrive.type,
        )

        /**
         * Gives the sort key for an application type: its position in APP_MANAGE_TYPE_ORDER, or a
         * larger key for types not listed.
         */
        private fun defaultOrderIndex(applicationType: Int): Int {
            val i = APP_MANAGE_TYPE_ORDER.indexOf(applicationType)
            // Unlisted types go after all 11 listed ones and keep their own numeric order, e.g.
            // type 20 gets key 11 + 20 = 31.
            return if (i >= 0) i else APP_MANAGE_TYPE_ORDER.size + applicationType
        }
    }

    private val requestEnterpriseViewModel: RequestEnterpriseViewModel by viewModels()
    private val adapter by lazy { AppManageAdapter() }

    override fun createObserver() {
        super.createObserver()
        // A theme change redraws the rows and recolours the empty-state text to the current
        // secondary text colour.
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
            // 应用当前主题到空布局
            mDatabind.emptyLayout.llEmpty.findViewById<TextView>(R.id.tv_empty)?.setTextColor(
                ThemeManager.getInstance().getCurrentTheme().textSecondaryColor
            )
        }

        // When the app-wide enterprise list changes, the tenant choice is checked again against
        // the new list.
        appViewModel.enterpriseList.observe(viewLifecycleOwner) {
            initEnterprise()
        }

        // On error the list is cleared so rows from an earlier request or tenant do not stay on
        // screen.
        requestEnterpriseViewModel.getAllApplicationStatusResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { list ->
                val filtered = filterAndSort(list)
                adapter.setList(filtered)
                updateEmptyState(filtered.isEmpty())
            }, onError = {
                showToast(it)
                adapter.setList(emptyList())
                updateEmptyState(true)
            })
        }
    }

    override fun initData() {
        super.initData()
        initEnterprise()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.setOnLeftIconClickListener { closePager() }

        addLoadingObserve(requestEnterpriseViewModel)

        mDatabind.rvList.init(LinearLayoutManager(context), adapter)
        adapter.setOnItemClickListener { _, _, position ->
            if (ClickUtil.isFastClick()) return@setOnItemClickListener
            // A null item at the tapped position is ignored.
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            val bundle = Bundle().apply {
                // Uses the same "tenantId" key as ARG_TENANT_ID, along with the row's type and
                // status.
                putInt("tenantId", mViewModel.tenantId)
                putInt("applicationType", item.applicationType)
                putInt("status", item.status)
            }
            startContainerActivity(AppManageDetailFragment::class.java.canonicalName, bundle)
        }

        // Without arguments tenantId keeps its current value; a missing key gives 0, which
        // initEnterprise reads as "no choice yet".
        arguments?.let { bu ->
            mViewModel.tenantId = bu.getInt(ARG_TENANT_ID, 0)
        }
    }

    /**
     * Reloads on every resume, so status changes made on the detail page show when the user comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        loadAppStatus()
    }

    private fun filterAndSort(list: List<EnterpriseApplicationStatusBean>): List<EnterpriseApplicationStatusBean> {
        // Drops rows with status 3, non-positive types, Attendance and EntranceGuard, and types
        // that EnterpriseAppBean.getName gives no name for. Because non-positive types are removed
        // here, defaultOrderIndex only sorts positive types.
        return list
            .filter { item ->
                item.status != 3 &&
                        item.applicationType > 0 &&
                        item.applicationType != ApplicationType.Attendance.type &&
                        item.applicationType != ApplicationType.EntranceGuard.type &&
                        EnterpriseAppBean.getName(requireContext(), item.applicationType).isNotEmpty()
            }
            .sortedBy { defaultOrderIndex(it.applicationType) }
    }

    private fun initEnterprise() {
        // Keeps only tenants with a positive id where the user is creator or manager, ordered by
        // realSort, highest first.
        val list = (appViewModel.enterpriseList.value ?: mutableListOf())
            .filter { it.tenantId > 0 && isCreatorOrManager(it.tenantId) }
            .sortedByDescending { it.realSort() }
            .toMutableList()

        mViewModel.mEnterpriseList.clear()
        mViewModel.mEnterpriseList.addAll(list)

        // Zero or less means no tenant is chosen yet, so a default is picked.
        if (mViewModel.tenantId <= 0) {
            mViewModel.tenantId = resolveDefaultTenantId(list)
        } else {
            val stillValid = list.any { it.tenantId == mViewModel.tenantId }
            // A tenant that is still eligible only refreshes the switcher; nothing is reloaded
            // here.
            if (stillValid) {
                showSwitchEnterpriseView()
                return
            }
            mViewModel.tenantId = resolveDefaultTenantId(list)
        }

        showSwitchEnterpriseView()
        // When the fragment is already resumed, onResume has already run, so the load for the
        // newly picked tenant starts here.
        if (isResumed) loadAppStatus()
    }

    private fun isCreatorOrManager(tenantId: Int): Boolean {
        // A tenant without user info for this user counts as not eligible.
        val myUserInfo = appViewModel.getMyUserInfo(tenantId) ?: return false
        return myUserInfo.userType == UserType.Creator.type || myUserInfo.userType == UserType.Manager.type
    }

    private fun resolveDefaultTenantId(list: List<EnterpriseInfo>): Int {
        // Prefers the app-wide current tenant if it is in the eligible list, then the first
        // eligible tenant, and otherwise 0. A result of 0 makes loadAppStatus show the empty
        // state.
        val saved = appViewModel.currentTenantId.value ?: 0
        if (saved > 0 && list.any { it.tenantId == saved }) {
            return saved
        }
        return list.firstOrNull()?.tenantId ?: 0
    }

    /** 切换企业后重新请求应用状态 */
    private fun setEnterpriseSelect(info: EnterpriseInfo) {
        // Fast repeat clicks and picking the tenant already shown are ignored, so no duplicate
        // request is sent.
        if (ClickUtil.isFastClick() || mViewModel.tenantId == info.tenantId) return
        mViewModel.tenantId = info.tenantId
        showSwitchEnterpriseView()
        loadAppStatus()
    }

    private fun loadAppStatus() {
        // Without a tenant no request is made; the list is cleared and the empty state is shown at
        // once.
        if (mViewModel.tenantId <= 0) {
            adapter.setList(emptyList())
            updateEmptyState(true)
            return
        }
        requestEnterpriseViewModel.getAllApplicationStatus(mViewModel.tenantId)
    }

    private fun showSwitchEnterpriseView() {
        // The arrow is decided from the whole app-wide list of positive-id enterprises, before the
        // creator/manager filter, and needs more than one.
        val showArrow = (appViewModel.enterpriseList.value?.count { it.tenantId > 0 } ?: 0) > 1
        mDatabind.titleLayout.initSwitchEnterpriseView(
            mViewModel.mEnterpriseList,
            mViewModel.tenantId,
            floatClickListener,
            showArrow
        )
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // The list and the empty layout are never both visible.
        mDatabind.emptyLayout.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        mDatabind.rvList.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private val floatClickListener = object : FloatUtils.OnItemClickListener {
        override fun onItemClick(t: EnterpriseInfo?) {
            // A null selection from the switcher is ignored.
            t ?: return
            setEnterpriseSelect(t)
        }
    }
}
