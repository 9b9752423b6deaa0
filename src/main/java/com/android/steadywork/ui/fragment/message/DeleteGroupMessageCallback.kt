/*
 * On a successful group message delete, publishes the triggering system message through the shared
 * event view model's groupMessageDelete LiveData.
 */
package com.android.steadywork.ui.fragment.message

import com.android.steadywork.app.eventViewModel
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.v1.V2TIMCallback

class DeleteGroupMessageCallback(private val systemMessageBean: SystemMessageBean) :
    V2TIMCallback {
    override fun onSuccess() {
        eventViewModel.groupMessageDelete.postValue(systemMessageBean)
    }

    override fun onError(code: Int, desc: String?) {
    }
}
