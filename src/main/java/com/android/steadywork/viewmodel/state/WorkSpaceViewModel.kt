/*
 * Holds state for the workspace screen: whether the enterprise list is shown, the tenant id,
 * concurrent maps of waiting counts keyed by Int, and the enterprise list.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.EnterpriseInfo

import java.util.concurrent.ConcurrentHashMap

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField

class WorkSpaceViewModel : BaseViewModel() {
    //是否展示企业列表
    val showCompanyList = BooleanObservableField(false)
    /**
     * Read once when the view model is created, falling back to 0; later tenant changes are not
     * picked up here.
     */
    var tenantId = appViewModel.currentTenantId.value ?: 0
    var flowInstanceWaitCountMap: ConcurrentHashMap<Int, Int> = ConcurrentHashMap()
    var performanceWaitCountMap: ConcurrentHashMap<Int, Int> = ConcurrentHashMap()
    val mEnterpriseList: MutableList<EnterpriseInfo?> = mutableListOf()
}
