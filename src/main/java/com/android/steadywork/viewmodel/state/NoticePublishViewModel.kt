/*
 * Holds the inputs for publishing a notice: four text fields, the chosen recipients in three
 * forms, the user's tenant id and a status code, with no methods. selectedContactsList, targets
 * and targetsName change only when callers set them.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.data.model.bean.req.CreateNoticeReq
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.IntObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class NoticePublishViewModel : BaseViewModel() {
    val title = StringObservableField()
    val summary = StringObservableField()
    val author = StringObservableField()
    val content = StringObservableField()

    var selectedContactsList = mutableListOf<SelectedContactsAndOrgBean>()
    val targets = mutableListOf<CreateNoticeReq.Detail>()
    val targetsName = StringObservableField()

    val myTenantId = IntObservableField()

    /**
     * Starts as the SendSuccessfully value of CreateNoticeReq.Status, so that code stays in place
     * until something sets another.
     */
    val publishType = IntObservableField(CreateNoticeReq.Status.SendSuccessfully.value)
}
