/*
 * Shows external-contact settings for one enterprise tenant, chosen only from tenants where the
 * user is creator or manager. initView picks a starting tenant from the argument or app state.
 * initData and every enterpriseList update rebuild the filtered list, keep or replace the
 * selection, and refresh the title switcher and both item visibility flags. Picking a tenant in
 * the switcher updates tenantId and reruns that refresh; the card background follows themeColor.
 */
package com.android.steadywork.ui.fragment.friend

import android.os.Bundle
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.enums.UserType
import com.android.steadywork.databinding.FragmentExternalFriendSettingBinding
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.viewmodel.state.ExternalFriendSettingViewModel
import app.theme.ThemeManager

/**
 * 描述 : 外部联系人设置页面
 */
class ExternalFriendSettingFragment : BaseFragment<ExternalFriendSettingViewModel, FragmentExternalFriendSettingBinding>(){

    inner class ProxyClick {
        fun gotoGroupManager() {
            if (ClickUtil.isFastClick()) return
            startContainerActivity(ExternalFriendGroupManagerFragment::class.java.canonicalName)
        }

        fun gotoPermissionManager() {
            if (ClickUtil.isFastClick()) return
            val bundle = Bundle()
            // Passes the selected tenant so the permission page acts on the same enterprise shown
            // here.
            bundle.putInt("tenantId", mViewModel.tenantId)
            startContainerActivity(ExternalCommunicationPermissionFragment::class.java.canonicalName, bundle)
        }
    }

    private val floatClickListener = object : FloatUtils.OnItemClickListener {
        override fun onItemClick(info: EnterpriseInfo?) {
            // Null selections from the switcher are ignored.
            info?.let { setEnterpriseSelect(it) }
        }
    }

    private fun applyCardTheme() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        mDatabind.llCard.shapeSolid(
            theme.getCardBgColor(), 12f, null, 0f, 0.5f
        )
    }

    private fun initEnterprise() {
        // Keeps positive tenant ids where the user is creator or manager, highest realSort first;
        // a null app list gives an empty list.
        val enterprises = appViewModel.enterpriseList.value
            ?.filter { it.tenantId > 0 }
            ?.filter { isCreatorOrManager(it.tenantId) }
            ?.sortedByDescending { it.realSort() }
            ?.toMutableList() ?: mutableListOf()
        mViewModel.mEnterpriseList.clear()
        mViewModel.mEnterpriseList.addAll(enterprises)
        // Replaces the selection when it is unset or no longer allowed, e.g. tenant 5 after the
        // user lost the manager role there.
        if (mViewModel.tenantId <= 0 || enterprises.none { it.tenantId == mViewModel.tenantId }) {
            mViewModel.tenantId = resolveDefaultTenantId(enterprises)
        }
        showSwitchEnterpriseView()
    }

    private fun isCreatorOrManager(tenantId: Int): Boolean {
        // Missing user info for a tenant counts as having no role.
        val userInfo = appViewModel.getMyUserInfo(tenantId) ?: return false
        return userInfo.userType == UserType.Creator.type
            || userInfo.userType == UserType.Manager.type
    }

    private fun resolveDefaultTenantId(enterprises: List<EnterpriseInfo>): Int {
        val currentTenantId = appViewModel.currentTenantId.value ?: 0
        // Prefers the app's current tenant if allowed, else the first (highest sorted), else 0 for
        // an empty list.
        if (currentTenantId > 0 && enterprises.any { it.tenantId == currentTenantId }) {
            return currentTenantId
        }
        return enterprises.firstOrNull()?.tenantId ?: 0
    }

    private fun setEnterpriseSelect(enterprise: EnterpriseInfo) {
        // Skips fast repeat taps and reselecting the current tenant, avoiding a redundant refresh.
        if (ClickUtil.isFastClick() || mViewModel.tenantId == enterprise.tenantId) return
        mViewModel.tenantId = enterprise.tenantId
        showSwitchEnterpriseView()
    }

    private fun showSwitchEnterpriseView() {
        // The last argument counts the unfiltered app list, so two enterprises where the user
        // manages only one still make this true.
        mDatabind.titleLayout.initSwitchEnterpriseView(
            mViewModel.mEnterpriseList,
            mViewModel.tenantId,
            floatClickListener,
            (appViewModel.enterpriseList.value?.count { it.tenantId > 0 } ?: 0) > 1
        )
        // Both flags are recomputed for the selected tenant on every call.
        mViewModel.showItemGroupManager.set(
            appViewModel.hasExternalCommunicationPermission(mViewModel.tenantId)
        )
        mViewModel.showItemPermissionManager.set(
            appViewModel.hasCreatorOrManagerRole(mViewModel.tenantId)
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // A missing or 0 argument falls back to resolveTenantId; initEnterprise may still replace
        // the result.
        mViewModel.tenantId = resolveTenantId(arguments?.getInt(ARG_TENANT_ID, 0) ?: 0)
        mDatabind.titleLayout.setOnLeftIconClickListener {
            finish()
        }
        applyCardTheme()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applyCardTheme()
        }
        appViewModel.enterpriseList.observe(viewLifecycleOwner) {
            initEnterprise()
        }
    }

    override fun initData() {
        super.initData()
        initEnterprise()
    }

    private fun resolveTenantId(tenantId: Int): Int {
        if (tenantId > 0) return tenantId
        val currentTenantId = appViewModel.currentTenantId.value ?: 0
        // Order: positive argument, then current tenant if creator or manager, then any such
        // tenant in userInfoMap, else the current tenant, possibly 0.
        if (isCreatorOrManager(currentTenantId)) return currentTenantId
        val userInfo = appViewModel.userInfoMap.value?.values?.firstOrNull {
            it.userType == UserType.Creator.type || it.userType == UserType.Manager.type
        }
        return userInfo?.tenantId ?: currentTenantId
    }

    companion object {
        /**
         * Key for the starting tenant; 0 or absent means choose automatically.
         */
        const val ARG_TENANT_ID = "tenantId"
    }
}
