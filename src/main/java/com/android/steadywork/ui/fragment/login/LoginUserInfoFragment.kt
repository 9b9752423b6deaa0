/*
 * Shows the signed-in user's profile as a login step, then on "next" fetches the user's enterprise
 * apps, registers them for notifications, logs into IM and signals that login succeeded. initView
 * fills the page from cached user and enterprise data and binds the click proxy. clickNext starts
 * the request and turns loading on. The observer in createObserver handles the result and turns
 * loading off again, either after IM login or on error.
 */
package com.android.steadywork.ui.fragment.login

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.loginIMToMain
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.databinding.FragmentLoginUserInfoBinding
import com.android.steadywork.viewmodel.request.RequestUserViewModel
import com.android.steadywork.viewmodel.state.LoginUserInfoViewModel
import com.im.imsdk.appExt.NotificationApplicationManager
import me.hgj.jetpackmvvm.ext.parseState

/**
 *
 * 登录。个人信息页面
 */
class LoginUserInfoFragment : BaseFragment<LoginUserInfoViewModel, FragmentLoginUserInfoBinding>() {

    /**
     * Fragment-scoped request view model whose getEnterpriseAppResult is watched in
     * createObserver.
     */
    private val requestUserViewModel by viewModels<RequestUserViewModel>()

    override fun createObserver() {
        super.createObserver()
        requestUserViewModel.getEnterpriseAppResult.observe(this) {
            // parseState passes a successful response to the first lambda and a failure to the
            // second.
            parseState(
                it,
                { response ->
                    // 移除不需要的app
                    val appList = response.filter { app ->
                        !EnterpriseAppBean.ignoreEnterpriseAppList.contains(app.applicationType)
                    }
                    if (appList.isNotEmpty()) {
                        appList.forEach {
                            // Each remaining app is registered by tenant ID, application type and
                            // IM group ID.
                            NotificationApplicationManager.addApplication(
                                it.tenantId,
                                it.applicationType,
                                it.imGroupID
                            )
                        }
                    }
                    // The code inside this block runs only once the IM login callback fires, so
                    // the success event and tenant update wait on IM.
                    loginIMToMain {
                        //登录IM.成功后导航主页
                        eventViewModel.loginSuccess.postValue(true)
                        mViewModel.loading.postValue(false)
                        // 设置当前tenantId
                        CacheUtil.getCurrentEnterprise()?.let {
                            CacheUtil.setCurrentEnterprise(it)
                            // Publishes the cached enterprise's tenant ID app-wide so other
                            // screens can read the current tenant.
                            appViewModel.currentTenantId.value = it.tenantId
                        }
                    }
                },
                {
                    // The error path clears loading and shows a toast.
                    mViewModel.loading.postValue(false)
                    showToast(it)
                }
            )
        }
    }

    inner class ProxyClick {
        /**
         * If there is no user info, this returns before loading is shown or any request is sent.
         */
        fun clickNext() {
            // 获取相关企业Group
            appViewModel.getMyUserInfo() ?: return
            mViewModel.loading.postValue(true)
            requestUserViewModel.getEnterpriseApp()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        //返回按钮点击事件
        mDatabind.titleLayout.titleLayout.initClose(
            mActivity, "", R.color.bg_color_FFFFFF, "navi_back_black.png"
        )
        // postValue is used here, so binding observers see these values on a later main-thread
        // pass, not right away.
        mViewModel.enterpriseInfo.postValue(CacheUtil.getCurrentEnterprise())
        mViewModel.userInfo.postValue(appViewModel.getMyUserInfo())
        // 设置头像
        appViewModel.getMyUserInfo()?.let {
            mDatabind.ivHeader.setImageHeaderUrl(it.avatar)
        }
    }

}
