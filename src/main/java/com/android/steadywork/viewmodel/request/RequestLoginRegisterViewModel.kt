/*
 * Drives the login, account and enterprise screens by sending backend calls through apiInterface
 * and posting each outcome as a ResultState into a matching UnPeekLiveData that views observe.
 * Most methods are thin wrappers around the library request helper. They differ only in endpoint,
 * target holder and whether a loading dialog is shown. refreshEnterpriseInfo instead uses the
 * callback form of request: it runs the enterprise and all-me calls side by side and hands their
 * lists to applyEnterpriseList and applyAllMeList, which write shared state in appViewModel,
 * CacheUtil and the tenant-to-IM-user mapping.
 */
package com.android.steadywork.viewmodel.request

import android.util.Log
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.CountryRespBean
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.TokenBean
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.config.WaterMarkBean
import com.android.steadywork.data.model.bean.contact.CompanyTagResp
import com.android.steadywork.data.model.bean.login.RegisterCountryBean
import com.android.steadywork.data.model.bean.me.AccountSettingResp
import com.android.steadywork.data.model.bean.req.CreateEnterpriseReq
import com.android.steadywork.data.model.bean.req.DocUploadEnterpriseReq
import com.android.steadywork.data.model.bean.req.LoginByOauthReq
import com.android.steadywork.data.model.bean.resp.LoginQrCodeResp
import com.android.steadywork.data.model.bean.resp.LoginResp
import com.im.imsdk.mapping.TenantImUserIdMapping
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.RequestBody
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.util.toJson
import me.hgj.jetpackmvvm.state.ResultState

class RequestLoginRegisterViewModel : BaseViewModel() {
    /**
     * Each request method below posts loading, success and error states into one of these holders.
     * Holders typed Any carry no useful payload, so observers can only tell success from failure.
     */
    var loginByPhoneCodeResult = UnPeekLiveData<ResultState<LoginResp>>()

    var loginByQrCodeResult = UnPeekLiveData<ResultState<LoginQrCodeResp>>()

    var loginResult = UnPeekLiveData<ResultState<TokenBean>>()

    var loginByOauthResult = UnPeekLiveData<ResultState<TokenBean>>()

    var checkAccountResult = UnPeekLiveData<ResultState<Boolean>>()

    var sendCodeResult = UnPeekLiveData<ResultState<Boolean>>()

    var getAllMeResult = UnPeekLiveData<ResultState<MutableList<UserInfo>>>()

    var getCountryListResult = UnPeekLiveData<ResultState<List<CountryRespBean>>>()

    var autoLoginResult = UnPeekLiveData<ResultState<LoginResp>>()

    var boundOpenidResult = UnPeekLiveData<ResultState<Any>>()

    var unBoundOpenidResult = UnPeekLiveData<ResultState<Any>>()

    var accountSettingResult = UnPeekLiveData<ResultState<AccountSettingResp>>()

    var checkCodeResult = UnPeekLiveData<ResultState<Any>>()

    var logoutResult = UnPeekLiveData<ResultState<Any>>()

    var closeAccountResult = UnPeekLiveData<ResultState<Any>>()

    var getEnterpriseResult = UnPeekLiveData<ResultState<MutableList<EnterpriseInfo>>>()

    var getCompanyTagResult = UnPeekLiveData<ResultState<List<CompanyTagResp>>>()

    var getRegisterCountryListResult = UnPeekLiveData<ResultState<List<RegisterCountryBean>>>()

    var getWaterMarkResult = UnPeekLiveData<ResultState<List<WaterMarkBean>>>()

    var selectEnterpriseResult = UnPeekLiveData<ResultState<UserInfo>>()

    var updateUserAvatarResult = UnPeekLiveData<ResultState<Any>>()

    var saveUserEnterpriseAppSettingsResult = UnPeekLiveData<ResultState<Any>>()

    var createEnterpriseResult = UnPeekLiveData<ResultState<Any>>()

    var docUploadEnterpriseResult = UnPeekLiveData<ResultState<Any>>()

    var getDocUploadEnterpriseResult = UnPeekLiveData<ResultState<DocUploadEnterpriseReq>>()

    var loginByQrCancelCodeResult = UnPeekLiveData<ResultState<Any>>()

    fun getCountryList() {
        // The false argument is the show-loading flag, so this lookup runs without a dialog; the
        // other calls below pass true or a caller-supplied value in the same position.
        request({ apiInterface.getCountryList() }, getCountryListResult, false, "")
    }

    fun getRegisterCountryList() {
        request({ apiInterface.getRegisterCountryList() }, getRegisterCountryListResult, false, "")
    }

    fun getEnterprise(
        showLoading: Boolean = true,
        accountRequest: Boolean = true,
        getCacheWhenAvailable: Boolean = false,
    ) {
        // accountRequest is forwarded to the endpoint, and getCacheWhenAvailable is passed on as
        // an extra argument to request; with the defaults this call shows a loading dialog.
        request({ apiInterface.getEnterprise(accountRequest = accountRequest) }, getEnterpriseResult, showLoading, "", getCacheWhenAvailable)
    }

    fun getAllMe(showLoading: Boolean = false) {
        request({ apiInterface.getAllMe() }, getAllMeResult, showLoading, "")
    }

    fun autoLogin() {
        request({ apiInterface.autoLogin() }, autoLoginResult, false, "")
    }

    fun loginByOauth(session: RequestBody?, loginByOauthReq: LoginByOauthReq) {
        request({ apiInterface.loginByOauth(session, loginByOauthReq) }, loginByOauthResult, true, "")
    }

    fun boundOpenId(openId: String, type: Int) {
        request({ apiInterface.boundOpenId(openId, type) }, boundOpenidResult, true, "")
    }

    fun unBoundOpenid(type: Int) {
        request({ apiInterface.unBoundOpenid(type) }, unBoundOpenidResult, true, "")
    }

    fun getAccountSettings() {
        request({ apiInterface.getAccountSettings() }, accountSettingResult, true, "")
    }

    fun loginByPhoneCodeReq(areaCode: String, phoneNo: String, code: String) {
        request(
            { apiInterface.loginByMobile(areaCode, phoneNo, code) },
            loginByPhoneCodeResult,
            false,
            "",
        )
    }

    fun checkSmsCode(areaCode: String, phoneNo: String, type: Int, code: String) {
        request({ apiInterface.checkSMSCode(areaCode, phoneNo, type, code) }, checkCodeResult, true, "")
    }

    fun sendSmsCode(areaCode: String, phoneNo: String, messageType: Int) {
        request({ apiInterface.sendSMSCode(areaCode, phoneNo, messageType) }, sendCodeResult, true, "")
    }

    fun getQRCodeInfo(
        clientId: String,
        qrCodeContent: String,
        loginType: Int,
        client: Int,
    ) {
        // The parameter names differ from the API's: clientId is sent as deviceId, qrCodeContent
        // as qrDataText and loginType as type.
        request(
            { apiInterface.getQRCodeInfo(deviceId = clientId, qrDataText = qrCodeContent, type = loginType, client = client) },
            loginByQrCodeResult,
            false,
            "",
        )
    }

    fun logout() {
        // The flag is raised before the request starts, so it is already set by the time any
        // result is posted. Nothing in this class clears it.
        appViewModel.isUserLogoutInProgress.set(true)
        request({ apiInterface.logout() }, logoutResult, true, "")
    }

    fun closeAccount() {
        appViewModel.isUserLogoutInProgress.set(true)
        request({ apiInterface.closeAccount() }, closeAccountResult, true, "")
    }

    fun selectEnterprise(enterpriseId: Int, showLoading: Boolean = true) {
        request({ apiInterface.selectEnterprise(enterpriseId) }, selectEnterpriseResult, showLoading, "")
    }

    fun createEnterprise(req: CreateEnterpriseReq) {
        request({ apiInterface.createEnterprise(req) }, createEnterpriseResult, true, "")
    }

    fun docUploadEnterprise(req: DocUploadEnterpriseReq) {
        request({ apiInterface.docUploadEnterprise(req) }, docUploadEnterpriseResult, true, "")
    }

    fun getDocUploadEnterprise(enterpriseId: Int) {
        request({ apiInterface.getDocUploadEnterprise(enterpriseId) }, getDocUploadEnterpriseResult, true, "")
    }

    fun getWaterMarkInfo() {
        request({ apiInterface.getWaterMark() }, getWaterMarkResult, false, "")
    }

    fun getAllTagList(showLoading: Boolean = true) {
        request({ apiInterface.getAllTagList() }, getCompanyTagResult, showLoading, "")
    }

    fun getCancelQRLogin(
        clientId: String,
        qrCodeContent: String,
        loginType: Int,
        client: Int,
    ) {
        request(
            {
                // Uses the same argument mapping as getQRCodeInfo, but posts to its own holder so
                // a cancel outcome is never mistaken for a login outcome.
                apiInterface.getCancelQRLogin(
                    deviceId = clientId,
                    qrDataText = qrCodeContent,
                    type = loginType,
                    client = client,
                )
            },
            loginByQrCancelCodeResult,
            false,
            "",
        )
    }

    /**
     * Reloads enterprises and per-tenant user info together. onComplete fires once, after both
     * calls have reported, with true only if neither failed.
     */
    fun refreshEnterpriseInfo(onComplete: ((Boolean) -> Unit)? = null) {
        // The countdown starts at the number of requests fired below; adding a third request means
        // raising this to 3.
        val remaining = AtomicInteger(2)
        val anyFailed = AtomicInteger(0)
        fun finishOne(success: Boolean) {
            if (!success) {
                anyFailed.incrementAndGet()
            }
            // For example, if the enterprise call succeeds first, remaining goes 2 to 1 and
            // nothing fires. If the all-me call then fails, remaining goes 1 to 0, anyFailed is 1,
            // and onComplete(false) is invoked.
            val left = remaining.decrementAndGet()
            if (left <= 0) {
                onComplete?.invoke(anyFailed.get() == 0)
            }
        }

        request(
            { apiInterface.getEnterprise() },
            { list ->
                Log.d("234242342342342", "企业接口返回 = ${list.toJson()}")
                // The list is applied before finishOne, so shared state is already updated when
                // onComplete runs.
                applyEnterpriseList(list)
                finishOne(true)
            },
            {
                // A failed call leaves the previously applied data in place and only counts toward
                // the failure result.
                finishOne(false)
            },
            false,
        )

        request(
            { apiInterface.getAllMe() },
            { list ->
                applyAllMeList(list)
                finishOne(true)
            },
            {
                finishOne(false)
            },
            false,
        )
    }

    /**
     * Publishes the enterprise list and keeps the current enterprise consistent with it. The list
     * passed in is sorted in place, and that same instance is stored in both appViewModel and
     * CacheUtil.
     */
    fun applyEnterpriseList(list: MutableList<EnterpriseInfo>) {
        list.sortByDescending { it.tenantId }
        appViewModel.enterpriseList.value = list
        CacheUtil.enterpriseList = list
        val currentEnterprise = CacheUtil.currentEnterprise
        val matchedEnterprise = currentEnterprise?.let { current ->
            list.find { it.tenantId == current.tenantId }
        }
        // If the current tenant is still in the list, the fresh object replaces the cached one,
        // and currentTenantId is left untouched because the tenant did not change.
        if (matchedEnterprise != null) {
            CacheUtil.currentEnterprise = matchedEnterprise
            return
        }
        // After the descending sort, this picks the highest positive tenantId. For example, ids
        // [3, 0, 7] sort to [7, 3, 0]; if the current tenant was 5, or none was set, 7 is chosen.
        // If no id is above 0, the cached current enterprise is not changed.
        val defaultEnterprise = list.find { it.tenantId > 0 }
        if (defaultEnterprise != null) {
            CacheUtil.currentEnterprise = defaultEnterprise
            // currentTenantId is only pushed when the selection actually switches, so observers of
            // it react to a tenant change rather than to every refresh.
            appViewModel.currentTenantId.value = defaultEnterprise.tenantId
        }
    }

    /**
     * Stores the full user list and rebuilds lookups keyed by tenantId. If two entries share a
     * tenantId, the later one wins in both maps.
     */
    fun applyAllMeList(list: MutableList<UserInfo>) {
        CacheUtil.myUserInfoList = list
        val userInfoMap = HashMap<Int, UserInfo>()
        list.forEach { userInfo ->
            Log.d("234242342342342", "getallme = ${userInfo.toJson()}")
            userInfoMap[userInfo.tenantId] = userInfo
            // The shared IM mapping is only added to or overwritten here, so tenants missing from
            // the new list keep their old entries.
            TenantImUserIdMapping.tenantIdImUserIdMap[userInfo.tenantId] = userInfo.imUserId
        }
        // A fresh map replaces the previous value as a whole, so observers never see a half-filled
        // map.
        appViewModel.userInfoMap.value = userInfoMap
    }
}
