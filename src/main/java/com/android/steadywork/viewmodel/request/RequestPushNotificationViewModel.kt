/*
 * Three settings changes (language, push notification and system style) are each sent to the
 * server by handing a call to request, which fills the LiveData kept for that change. All three
 * show a loading dialog with an empty message. Their results are typed Any, so observers get no
 * specific response body.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.LanguageReq
import com.android.steadywork.data.model.bean.req.PushNotificationReq
import com.android.steadywork.data.model.bean.req.SystemStyleReq
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestPushNotificationViewModel : BaseViewModel() {

    var changeNotificationResult = UnPeekLiveData<ResultState<Any>>()
    var changeSystemStyleResult = UnPeekLiveData<ResultState<Any>>()
    var changeLanguageResult = UnPeekLiveData<ResultState<Any>>()

    /**
     * The raw language string is wrapped in LanguageReq before the call.
     */
    fun changeLanguage(language:String) {
        request(
            { apiService.changeLanguage(LanguageReq(language)) },
            changeLanguageResult,isShowDialog = true,loadingMessage = ""
        )
    }
    /**
     * Unlike the other two changes, the caller builds the whole PushNotificationReq, and it is
     * sent unchanged.
     */
    fun changeNotification(pushNotificationReq: PushNotificationReq) {
        request(
            { apiService.changeNotification(pushNotificationReq) }, changeNotificationResult,isShowDialog = true,loadingMessage = ""
        )
    }
    /**
     * The integer style is wrapped in SystemStyleReq before the call.
     */
    fun changeSystemStyle(style:Int) {
        request(
            { apiService.changeSystemStyle(SystemStyleReq(style)) },
            changeSystemStyleResult,isShowDialog = true,loadingMessage = ""
        )
    }
}
