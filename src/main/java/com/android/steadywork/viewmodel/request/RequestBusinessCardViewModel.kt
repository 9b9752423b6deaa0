/*
 * Holds one UnPeekLiveData result per business-card request and one method that starts it through
 * the library's request helper. A screen observes the result field and then calls the matching
 * method, and each call posts its ResultState into its own field.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean
import com.android.steadywork.data.model.bean.req.BusinessCardExchangeReadReq
import com.android.steadywork.data.model.bean.req.SendBusinessCardExchangeReq
import com.android.steadywork.data.model.bean.req.UpdateElectronicBusinessCardAvatarReq
import com.android.steadywork.data.model.bean.resp.BusinessCardExchangeListResp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Electronic business cards: a user's card, its avatar, and the cards exchanged with others.
 */
class RequestBusinessCardViewModel : BaseViewModel() {

    /**
     * Because this is a var, a reassignment is also seen through businessSettingInfoResult, whose
     * getter reads this field on each access.
     */
    var getBusinessSettingInfoResult = UnPeekLiveData<ResultState<BusinessSettingInfoBean?>>()

    /** The same result as [getBusinessSettingInfoResult], for the chat screen that reads it so. */
    val businessSettingInfoResult get() = getBusinessSettingInfoResult

    /** The card of [userId] in [tenantId], as seen from the user's enterprise [myTenantId]. */
    fun getBusinessSettingInfo(tenantId: Int, userId: Long, myTenantId: Int) {
        // The third argument true makes request show its loading dialog while the call runs.
        request({ apiService.getBusinessSettingInfo(tenantId, userId, myTenantId) }, getBusinessSettingInfoResult, true)
    }

    var updateElectronicBusinessCardAvatarResult = UnPeekLiveData<ResultState<Boolean?>>()
    fun updateElectronicBusinessCardAvatar(avatarUrl: String, tenantId: Int) {
        request(
            { apiService.updateElectronicBusinessCardAvatar(UpdateElectronicBusinessCardAvatarReq(avatarUrl), tenantId) },
            updateElectronicBusinessCardAvatarResult,
            true
        )
    }

    var getBusinessExchangeListResult = UnPeekLiveData<ResultState<BusinessCardExchangeListResp?>>()
    fun getBusinessExchangeList(pageIndex: Int, limit: Int, tenantId: Int) {
        // No loading flag is passed, so the paged list loads with the helper's default.
        request({ apiService.getBusinessExchangeList(pageIndex, limit, tenantId) }, getBusinessExchangeListResult)
    }

    var markBusinessCardExchangeReadResult = UnPeekLiveData<ResultState<Boolean?>>()

    /** Marks [ids] read; [attached] comes back with the result. */
    fun markBusinessCardExchangeRead(ids: List<Long>, attached: Any?) {
        // attached is handed back with the result, so an observer such as
        // parseStateAndRequestAttachedParameters can tell which call it answers; false and an
        // empty message fill the slots before it.
        request(
            { apiService.markBusinessCardExchangeRead(BusinessCardExchangeReadReq(ids)) },
            markBusinessCardExchangeReadResult, false, "", attached
        )
    }

    var sendBusinessCardExchangeResult = UnPeekLiveData<ResultState<Boolean?>>()
    fun sendBusinessCardExchange(receiverUserId: Long, receiverTenantId: Int, fromTenantId: Int) {
        // The receiver goes in the request body, while fromTenantId is passed beside it.
        request(
            { apiService.sendBusinessCardExchange(SendBusinessCardExchangeReq(receiverUserId, receiverTenantId), fromTenantId) },
            sendBusinessCardExchangeResult,
            true
        )
    }
}
