/*
 * Wraps the customer service endpoints of apiService for screens: each public method starts one
 * call through the library's request helper, and all but getConsult publish that call's loading,
 * success or error state on their own UnPeekLiveData field. List loads (external list, consult
 * users, wait-assign users, my services) pass false as the helper's boolean flag, while user
 * actions pass true. The methods share no state beyond these fields, so they may be called in any
 * order, but a screen must observe the matching field to see a result. getConsult instead hands
 * the fetched groups straight to SGroupManager.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceConsultUserBean
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceExternalBean
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceExternalPageResp
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceModuleBean
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceWaitAssignUserBean
import com.android.steadywork.data.model.bean.customerservice.MyCustomerServiceBean
import com.android.steadywork.data.model.bean.req.AssignStaffCustomerServiceReq
import com.android.steadywork.data.model.bean.req.CustomerServiceCloseReq
import com.android.steadywork.data.model.bean.req.CustomerServiceEndReq
import com.android.steadywork.data.model.bean.req.CustomerServiceRateReq
import com.android.steadywork.data.model.bean.req.CustomerServiceRequestCloseReq
import com.android.steadywork.data.model.bean.req.CustomerServiceTransferModuleReq
import com.android.steadywork.data.model.bean.req.GetCustomerServiceConsultGroupReq
import com.android.steadywork.data.model.bean.req.GroupMemberBatchReq
import com.android.steadywork.data.model.bean.resp.BasePageResp
import com.android.steadywork.data.model.bean.resp.GetCustomerServiceConsultGroupResp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Each field holds only the newest ResultState of one method, so two calls of the same method post
 * into the same field one after another.
 */
class RequestCustomerServiceViewModel : BaseViewModel() {

    // 服务类型外部客服列表
    val externalListResult = UnPeekLiveData<ResultState<CustomerServiceExternalPageResp>>()
    // 客服的当前咨询用户列表
    val consultUsersResult = UnPeekLiveData<ResultState<BasePageResp<CustomerServiceConsultUserBean>>>()
    // 客服的待分配用户列表
    val waitAssignUsersResult = UnPeekLiveData<ResultState<BasePageResp<CustomerServiceWaitAssignUserBean>>>()
    // 进入会话（获取客服咨询分组）
    val getCustomerServiceConsultGroupResult = UnPeekLiveData<ResultState<GetCustomerServiceConsultGroupResp?>>()
    // 客服个人模块
    val staffModulesResult = UnPeekLiveData<ResultState<List<CustomerServiceModuleBean>>>()
    // 客服转移模块
    val transferModuleResult = UnPeekLiveData<ResultState<Any?>>()
    // 客服申请关闭分组
    val requestCloseResult = UnPeekLiveData<ResultState<Any?>>()
    // 个人客户评分客服咨询
    val rateConsultResult = UnPeekLiveData<ResultState<Boolean?>>()
    // 个人客户主动断开客服咨询
    val endConsultResult = UnPeekLiveData<ResultState<Boolean?>>()
    // 客服关闭分组（会话）
    val closeConsultResult = UnPeekLiveData<ResultState<Boolean?>>()
    // 根据分组id手动接入待办客户
    val assignStaffCustomerServiceResult = UnPeekLiveData<ResultState<Any?>>()
    // 我的客服列表
    val getMyCustomerServicesResult = UnPeekLiveData<ResultState<List<MyCustomerServiceBean>?>>()



    /**
     * pageNum, pageSize and the keyword go to the server unchanged; no page counter is kept here,
     * so the caller passes the next pageNum to load more.
     */
    fun getExternalList(pageNum: Int, pageSize: Int, searchKeyword: String){
        request(
            { apiService.getCustomerServiceExternalList(pageNum, pageSize, searchKeyword) },
            externalListResult,
            false,
            ""
        )
    }

    /**
     * Takes pageIndex rather than pageNum and is scoped to one staff member by serviceImUserId.
     */
    fun getConsultUsers(serviceImUserId: String, pageIndex: Int, pageSize: Int){
        request(
            { apiService.getCustomerServiceConsultUsers(serviceImUserId, pageIndex, pageSize) },
            consultUsersResult,
            false,
            ""
        )
    }

    /**
     * Same paging and scoping as getConsultUsers, but the result lands in waitAssignUsersResult.
     */
    fun getWaitAssignUsers(serviceImUserId: String, pageIndex: Int, pageSize: Int){
        request(
            { apiService.getCustomerServiceWaitAssignUsers(serviceImUserId, pageIndex, pageSize) },
            waitAssignUsersResult,
            false,
            ""
        )
    }

    /**
     * Builds the body from the bean's consultLink plus forceUsingTenantId, while tenantId travels
     * as a separate argument; for example, getCustomerServiceConsultGroup(bean, 5) sends
     * (consultLink, false) with tenant 5, since the flag defaults to false. The bean itself is
     * also handed to the helper as a fifth argument.
     */
    fun getCustomerServiceConsultGroup(customerServiceExternalBean: CustomerServiceExternalBean, tenantId: Int, forceUsingTenantId: Boolean = false){
        request(
            { apiService.getCustomerServiceConsultGroup(GetCustomerServiceConsultGroupReq(customerServiceExternalBean.consultLink, forceUsingTenantId), tenantId) },
            getCustomerServiceConsultGroupResult,
            true,
            "",
            customerServiceExternalBean
        )
    }

    /**
     * Needs both the staff IM user id and the IM group id; the returned module list is posted to
     * staffModulesResult.
     */
    fun getStaffModules(serviceImUserId: String, imGroupId: String){
        request(
            { apiService.getCustomerServiceStaffModules(serviceImUserId, imGroupId) },
            staffModulesResult,
            true,
            ""
        )
    }

    /**
     * The server reply is typed Any?, so observers of transferModuleResult can only tell success
     * from error.
     */
    fun transferModule(toImGroupId: String, toModuleId: Int){
        request(
            { apiService.transferCustomerServiceModule(CustomerServiceTransferModuleReq(toImGroupId, toModuleId)) },
            transferModuleResult,
            true,
            ""
        )
    }

    /**
     * Only asks for a close; closing the group itself goes through closeConsult.
     */
    fun requestCloseConsult(imGroupId: String){
        request(
            { apiService.requestCloseCustomerServiceConsult(CustomerServiceRequestCloseReq(imGroupId)) },
            requestCloseResult,
            true,
            ""
        )
    }

    /**
     * score is sent as given, with no range check here.
     */
    fun rateConsult(id: Int, score: Double){
        request(
            { apiService.rateCustomerServiceConsult(CustomerServiceRateReq(id, score)) },
            rateConsultResult,
            true,
            ""
        )
    }

    /**
     * Ends a consult by its numeric id, whereas closeConsult and requestCloseConsult take an IM
     * group id.
     */
    fun endConsult(id: Int){
        request(
            { apiService.endCustomerServiceConsult(CustomerServiceEndReq(id)) },
            endConsultResult,
            true,
            ""
        )
    }

    /**
     * imGroupId goes both into the request body and, as a fifth argument, to the helper.
     */
    fun closeConsult(imGroupId: String){
        request(
            { apiService.closeCustomerServiceConsult(CustomerServiceCloseReq(imGroupId)) },
            closeConsultResult,
            true,
            "",
            imGroupId
        )
    }

    /**
     * Follows the same pattern as closeConsult: imGroupId is used in the body and passed to the
     * helper.
     */
    fun assignStaffCustomerService(imGroupId: String){
        request(
            { apiService.assignStaffCustomerService(AssignStaffCustomerServiceReq(imGroupId)) },
            assignStaffCustomerServiceResult,
            true,
            "",
            imGroupId
        )
    }

    /**
     * Sends no ids or paging, and the posted list may be null, as the field type allows.
     */
    fun getMyCustomerServices(){
        request(
            { apiService.getMyCustomerServices() },
            getMyCustomerServicesResult,
            false,
            ""
        )
    }

    /**
     * Asks again for consult groups whose consultation had not begun and keeps what the server
     * now says of them (their customerService status) in SGroupManager's cache and database.
     */
    fun getConsult(tenantId: Int, groupIds: List<String>) {
        // Uses the helper's success-callback form, so no LiveData is posted, and the fetched
        // groups are saved under the same tenantId they were fetched for.
        request(
            { apiService.getBatchGroup(GroupMemberBatchReq(groupIds), tenantId) },
            { groups -> SGroupManager.savaSGroupInfo(groups, tenantId) }
        )
    }
}
