/*
 * Gathers the sign-in, account and enterprise requests of RequestLoginRegisterViewModel behind
 * suspend methods that each forward one call. Most go to a package-level request function, a few
 * build a request body and call getApiService() directly, and loginByOauth runs as an extension on
 * the owning view model. The class holds only that view model, and the apiInterface property
 * builds a new instance on every read, so no state lives between calls.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.req.CreateEnterpriseReq
import com.android.steadywork.data.model.bean.req.DocUploadEnterpriseReq
import com.android.steadywork.data.model.bean.req.LoginByOauthReq
import com.android.steadywork.data.model.bean.req.SendSmsReq
import com.android.steadywork.data.model.bean.req.UnBoundOpenidReq
import com.android.steadywork.data.model.bean.req.loginByPhoneCodeRequest
import com.android.steadywork.viewmodel.request.loginByOauth as loginByOauthRequest
import okhttp3.RequestBody

/**
 * The login and registration requests of [RequestLoginRegisterViewModel]: account, enterprise and
 * sign-in calls, over the request functions of this package.
 */
class ApiInterface(private val owner: RequestLoginRegisterViewModel) {

    suspend fun getCountryList() = countryList()

    suspend fun getRegisterCountryList() = registerCountryList()

    /**
     * accountRequest defaults to true and is passed through unchanged.
     */
    suspend fun getEnterprise(accountRequest: Boolean = true) = enterprise(accountRequest)

    /**
     * The package name is spelled out because an unqualified getAllMe() would resolve to this
     * member and call itself forever; the other qualified calls below need it for the same reason.
     */
    suspend fun getAllMe() = com.android.steadywork.viewmodel.request.getAllMe()

    suspend fun autoLogin() = com.android.steadywork.viewmodel.request.autoLogin()

    /**
     * Called on owner so the aliased extension runs with this view model as its receiver.
     */
    suspend fun loginByOauth(avatarFile: RequestBody?, req: LoginByOauthReq) = owner.loginByOauthRequest(avatarFile, req)

    suspend fun boundOpenId(openId: String, type: Int) = com.android.steadywork.viewmodel.request.boundOpenId(openId, type)

    suspend fun unBoundOpenid(type: Int) = getApiService().unBoundOpenid(UnBoundOpenidReq(type))

    suspend fun getAccountSettings() = com.android.steadywork.viewmodel.request.getAccountSettings()

    suspend fun loginByMobile(areaCode: String, phoneNo: String, code: String) =
        loginByPhoneCodeRequest(areaCode, phoneNo, code)

    suspend fun checkSMSCode(areaCode: String, phoneNo: String, type: Int, code: String) =
        checkSmsCode(areaCode, phoneNo, type, code)

    /**
     * Unlike checkSMSCode, this builds SendSmsReq here and calls the service directly.
     */
    suspend fun sendSMSCode(areaCode: String, phoneNo: String, messageType: Int) =
        getApiService().sendSmsCode(SendSmsReq(areaCode, phoneNo, messageType))

    suspend fun getQRCodeInfo(deviceId: String, qrDataText: String, type: Int, client: Int) =
        qrCodeInfo(deviceId, qrDataText, type, client)

    suspend fun getCancelQRLogin(deviceId: String, qrDataText: String, type: Int, client: Int) =
        cancelQRLogin(deviceId, qrDataText, type, client)

    suspend fun logout() = getApiService().logout()

    suspend fun closeAccount() = com.android.steadywork.viewmodel.request.closeAccount()

    suspend fun selectEnterprise(enterpriseId: Int) = getApiService().selectEnterprise(enterpriseId)

    suspend fun createEnterprise(req: CreateEnterpriseReq) = com.android.steadywork.viewmodel.request.createEnterprise(req)

    suspend fun docUploadEnterprise(req: DocUploadEnterpriseReq) = com.android.steadywork.viewmodel.request.docUploadEnterprise(req)

    /**
     * This is the same package function as docUploadEnterprise above, picked by its Int parameter
     * rather than by the request-body overload.
     */
    suspend fun getDocUploadEnterprise(enterpriseId: Int) = com.android.steadywork.viewmodel.request.docUploadEnterprise(enterpriseId)

    suspend fun getWaterMark() = waterMarkInfo()

    suspend fun getAllTagList() = com.android.steadywork.viewmodel.request.getAllTagList()
}

/** The login and registration requests of this view model. */
val RequestLoginRegisterViewModel.apiInterface: ApiInterface
    get() = ApiInterface(this)
