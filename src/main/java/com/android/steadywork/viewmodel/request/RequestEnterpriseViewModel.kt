/*
 * Gives screens one place to call the enterprise endpoints: joining and handling companies,
 * searching them, managing join applications, per-tenant application status and enablement,
 * visible ranges, and saved enterprise app settings. Each public method hands a suspend call on
 * getApiService() to the library's request helper, and the result is posted as a ResultState to
 * the UnPeekLiveData field declared just above that method. A screen should observe the field
 * before calling its method. Fields and methods are independent, so calls need no set order. Every
 * field is a var, so replacing one leaves observers attached to the old instance.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.me.CompanyInvitationBean
import com.android.steadywork.data.model.bean.me.EnterpriseSearchBean
import com.android.steadywork.data.model.bean.me.JoinEnterpriseApplyBean
import com.android.steadywork.data.model.bean.req.HandleEnterpriseReq
import com.android.steadywork.data.model.bean.req.HandleMyApplyReq
import com.android.steadywork.data.model.bean.req.SaveUserEnterpriseAppSettingsReq
import com.android.steadywork.data.model.bean.req.UpdateEnterpriseApplicationReq
import com.android.steadywork.data.model.bean.req.UpdateVisibleRangeReq
import com.android.steadywork.data.model.bean.resp.AppearanceSettingsBean
import com.android.steadywork.data.model.bean.resp.BasePageResp
import com.android.steadywork.data.model.bean.resp.EnterpriseApplicationStatusBean
import com.android.steadywork.data.model.bean.resp.GetVisibleRangeRes
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestEnterpriseViewModel : BaseViewModel() {

    var getAppearanceSettingsResult = UnPeekLiveData<ResultState<MutableList<AppearanceSettingsBean>>>()
    fun getAppearanceSettings() {
        // Takes no arguments and never shows the loading dialog.
        request({ getApiService().getAppearanceSettings() }, getAppearanceSettingsResult, false, "") //获取外观配置
    }

    var pendingEnterpriseListResult = UnPeekLiveData<ResultState<MutableList<CompanyInvitationBean>>>()
    /**
     * Methods here choose their own showLoading default. Queries mostly default to false and
     * state-changing calls to true, but getAllApplicationStatus and getVisibleRange default to
     * true.
     */
    fun getPendingEnterpriseList(showLoading: Boolean = false) {
        request({ getApiService().getPendingEnterpriseList() }, pendingEnterpriseListResult, showLoading, "")
    }

    /**
     * Typed as Any, so observers can tell only success from failure, not read a typed body.
     */
    var handleEnterpriseResult = UnPeekLiveData<ResultState<Any>>()
    fun handleEnterprise(req: HandleEnterpriseReq, showLoading: Boolean = true) {
        // The request object is both sent to the API and passed to request as a fifth argument.
        // handleMyApply, applicationEnable, updateVisibleRange and saveUserEnterpriseAppSettings
        // do the same.
        request({ getApiService().handleEnterprise(req) }, handleEnterpriseResult, showLoading, "", req)
    }

    var enterpriseSearchResult = UnPeekLiveData<ResultState<BasePageResp<EnterpriseSearchBean>>>()
    fun getEnterpriseSearchList(searchText: String, pageIndex: Int, pageSize: Int, showLoading: Boolean = false) {
            // searchText, pageIndex and pageSize go to the API unchecked. Every page and search
            // text posts to the same enterpriseSearchResult, and nothing here cancels an earlier
            // call when a new one starts.
            request({ getApiService().getEnterpriseSearchList(searchText, pageIndex, pageSize) }, enterpriseSearchResult, showLoading, "")
    }

    var handleMyApplyResult = UnPeekLiveData<ResultState<Any>>()
    fun handleMyApply(req: HandleMyApplyReq, showLoading: Boolean = true) {
            request({ getApiService().handleMyApply(req) }, handleMyApplyResult, showLoading, "", req)
    }

    var myApplyListResult = UnPeekLiveData<ResultState<BasePageResp<JoinEnterpriseApplyBean>>>()
    fun getMyApplyList(pageIndex: Int, limit: Int, showLoading: Boolean = false) {
            // The page size parameter is named limit here, unlike pageSize in the search.
            request({ getApiService().getMyApplyList(pageIndex, limit) }, myApplyListResult, showLoading, "")
    }

    var getAllApplicationStatusResult = UnPeekLiveData<ResultState<MutableList<EnterpriseApplicationStatusBean>>>()
    fun getAllApplicationStatus(tenantId: Int, showLoading: Boolean = true) {
            // Returns a status list for every application of one tenant. getApplicationStatus
            // below returns one status for a single applicationType.
            request({ getApiService().getAllApplicationStatus(tenantId) }, getAllApplicationStatusResult, showLoading, "")
    }

    var getApplicationStatusResult = UnPeekLiveData<ResultState<EnterpriseApplicationStatusBean>>()
    fun getApplicationStatus(applicationType: Int, tenantId: Int, showLoading: Boolean = false) {
            request({ getApiService().getApplicationStatus(applicationType, tenantId) }, getApplicationStatusResult, showLoading, "")
    }

    var applicationEnableResult = UnPeekLiveData<ResultState<Any>>()
    fun applicationEnable(req: UpdateEnterpriseApplicationReq, showLoading: Boolean = true) {
            request({ getApiService().applicationEnable(req) }, applicationEnableResult, showLoading, "", req)
    }

    var getVisibleRangeResult = UnPeekLiveData<ResultState<MutableList<GetVisibleRangeRes>>>()
    fun getVisibleRange(applicationType: Int, tenantId: Int, showLoading: Boolean = true) {
            // Reads the range for one applicationType and tenantId. updateVisibleRange writes it
            // back through its own LiveData.
            request({ getApiService().getVisibleRange(applicationType, tenantId) }, getVisibleRangeResult, showLoading, "")
    }

    var updateVisibleRangeResult = UnPeekLiveData<ResultState<Any>>()
    fun updateVisibleRange(req: UpdateVisibleRangeReq, showLoading: Boolean = true) {
            request({ getApiService().updateVisibleRange(req) }, updateVisibleRangeResult, showLoading, "", req)
    }

    var saveUserEnterpriseAppSettingsResult = UnPeekLiveData<ResultState<Any>>()
    /**
     * Has no showLoading parameter, so the loading dialog is always requested.
     */
    fun saveUserEnterpriseAppSettings(list: MutableList<SaveUserEnterpriseAppSettingsReq.SettingBean>, tenantId: Int) {
        request({
            // The list is wrapped only when request runs the block. The bare list, not the
            // wrapper, is what goes to request as its fifth argument.
            val saveUserEnterpriseAppSettingsReq = SaveUserEnterpriseAppSettingsReq(list)
            getApiService().saveUserEnterpriseAppSettings(saveUserEnterpriseAppSettingsReq, tenantId)
        }, saveUserEnterpriseAppSettingsResult, true, "", list)
    }
}
