package com.android.steadywork.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.data.model.enums.CallStatusType
import me.hgj.jetpackmvvm.network.NetworkUtil

class NetworkStateReceiver : BroadcastReceiver() {

    var isSuccess = true

    /**
     * onReceive runs on the main thread here, so the value is set directly rather than posted.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    appViewModel.networkConnectStatus.value = true
                    // isSuccess is set to false by an offline broadcast and back to true here. The
                    // rejoin runs only once after an offline broadcast, while a call is CALLING and
                    // myUid is 0.
                    if (!isSuccess) {
                        isSuccess = true
                        if (GroupVoiceCallManger.instance.callPhoneStatus == CallStatusType.CALLING.type && GroupVoiceCallManger.instance.myUid == 0) {
                            GroupVoiceCallManger.instance.joinAgora()
                            return
                        }
                    }
                } else {
                    appViewModel.networkConnectStatus.value = false
                    isSuccess = false
                }
            }
        }
    }
}
