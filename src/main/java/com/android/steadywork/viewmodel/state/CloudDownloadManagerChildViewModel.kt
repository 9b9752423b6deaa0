/*
 * Holds the fields of a notice being composed (title, author, content, chosen contacts, target
 * details with their display names, and a tenant id) for screens to fill and read, with no logic
 * of its own.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.data.model.bean.req.CreateNoticeReq
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.IntObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class CloudDownloadManagerChildViewModel: BaseViewModel() {

    val title = StringObservableField()
    val author = StringObservableField()
    val content = StringObservableField()
    /**
     * Declared var, so the whole list can be replaced, while targets below keeps its list and only
     * changes its contents.
     */
    var selectedContactsList: MutableList<SelectedContactsAndOrgBean> = mutableListOf()
    val targets: MutableList<CreateNoticeReq.Detail> = mutableListOf()
    val targetsName = StringObservableField()
    val myTenantId = IntObservableField()

}
