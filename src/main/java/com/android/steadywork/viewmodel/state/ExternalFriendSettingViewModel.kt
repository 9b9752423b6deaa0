/*
 * Stores a tenant id, a list of enterprises and two boolean observable flags that start false;
 * callers fill and read all of them.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.data.model.bean.EnterpriseInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField

class ExternalFriendSettingViewModel : BaseViewModel() {
    var tenantId: Int = 0
    /**
     * Being a val fixes only the reference, so the list contents stay mutable.
     */
    val mEnterpriseList: MutableList<EnterpriseInfo> = ArrayList()

    var showItemGroupManager = BooleanObservableField(false)
    var showItemPermissionManager = BooleanObservableField(false)

}
