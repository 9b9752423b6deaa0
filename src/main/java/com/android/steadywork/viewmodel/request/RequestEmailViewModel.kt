/*
 * Sends one request to reset the new-email count and posts the outcome to
 * resetNewEmailCountResult. Its payload type is Any, so observers should act on success or failure
 * alone.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestEmailViewModel : BaseViewModel() {
    var resetNewEmailCountResult = UnPeekLiveData<ResultState<Any>>()
    fun resetNewEmailCount(){
        request({apiService.resetNewEmailCount()
        }, resetNewEmailCountResult,false,"")
    }
}
