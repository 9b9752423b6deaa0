package com.android.steadywork.app.event

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** App-wide events of the customer-service chats' work orders. */
class ApplicationViewModel : BaseViewModel() {

    /** A customer-service chat is to start its submission (the chat's "start submit" flag is cleared). */
    val mEventBusSetStartSubmitChatLiveData = EventLiveData<Boolean>()

    /** The work order the user clicked to start a chat about; the chat sends it as a work-order message. */
    val mClickStartWorkOrderSubmitChatTaskLiveData = EventLiveData<Any>()
}
