package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.network.apiService
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.ApiResponse
import com.android.steadywork.data.model.bean.req.UpdateAvatarReq
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * The signed-in user's own data: profile fields, avatar, and the business apps of the user's
 * enterprises.
 */
class RequestUserViewModel : BaseViewModel() {

    var getEnterpriseAppResult = UnPeekLiveData<ResultState<MutableList<EnterpriseAppBean>>>()

    /** The apps of every enterprise of the user, in one list; the first failure ends it. */
    fun getEnterpriseApp() {
        request({ enterpriseApps() }, getEnterpriseAppResult)
    }

    private suspend fun enterpriseApps(): ApiResponse<MutableList<EnterpriseAppBean>> {
        val apps = mutableListOf<EnterpriseAppBean>()
        var timeStamp = System.currentTimeMillis()
        for (tenantId in SelectUserUtils.getMyAllTenantId()) {
            val resp = apiService.getEnterpriseApp(tenantId)
            if (!resp.isSuccess()) return ApiResponse(resp.code, resp.message, apps, resp.timeStamp)
            apps.addAll(resp.data.filterNotNull())
            timeStamp = resp.timeStamp
        }
        return ApiResponse(1, "", apps, timeStamp)
    }

    var updateUserInfoResult = UnPeekLiveData<ResultState<Any?>>()

    /** Sets one profile field ([key], e.g. "nickName" or "gender") in the current enterprise. */
    fun updateUserInfo(key: String, value: Any) {
        val tenantId = appViewModel.currentTenantId.value ?: 0
        request({ apiService.updateUserInfo(mapOf(key to value), tenantId) }, updateUserInfoResult, true)
    }

    var updateUserAvatarResult = UnPeekLiveData<ResultState<Boolean?>>()

    /** Makes the uploaded image at [avatarUrl] the user's avatar in [tenantId]. */
    fun updateUserHeader(avatarUrl: String, tenantId: Int) {
        request({ apiService.updateUserAvatar(UpdateAvatarReq(avatarUrl), tenantId) }, updateUserAvatarResult, true)
    }
}
