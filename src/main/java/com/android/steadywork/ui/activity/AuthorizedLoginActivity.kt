/*
 * Confirms or rejects a login request, identified by a client id taken from the launching intent.
 * initView reads the extras, binds the view model and click handler, and fills in the app and user
 * preview fields. Agreeing calls webQRCodeLogin. Rejecting, the title close action and the back
 * press each call cancelLoginByQrcode with the current tenant id. The observers in createObserver
 * close this screen when either result stream delivers.
 */
package com.android.steadywork.ui.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.databinding.ActivityAuthorizedLoginBinding
import com.android.steadywork.viewmodel.request.RequestScanQRCodeViewModel
import com.android.steadywork.viewmodel.state.AuthorizedLoginViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 授权登录页面
 */
class AuthorizedLoginActivity : BaseActivity<AuthorizedLoginViewModel, ActivityAuthorizedLoginBinding>() {

    /**
     * Scoped to this activity by viewModels(); it sends both requests and exposes the two result
     * streams observed below.
     */
    private val requestScanQRCodeViewModel: RequestScanQRCodeViewModel by viewModels()

    private var clientId: String = ""

    override fun createObserver() {
        super.createObserver()
        requestScanQRCodeViewModel.webQRLoginResult.observe(
            this
        ) { resultState ->
            parseState(resultState, {
                // On a success or an empty result, the scanner activity's simple name is posted to
                // eventViewModel.finishActivity before this screen finishes. An error only shows a
                // toast and leaves the screen open for another try.
                eventViewModel.finishActivity.value = ScanQRCodeActivity::class.java.simpleName
                finish()
            }, {
                showToast(it)
            }, onEmpty = {
                eventViewModel.finishActivity.value = ScanQRCodeActivity::class.java.simpleName
                finish()
            })
        }

        requestScanQRCodeViewModel.cancelQRLoginResult.observe(
            this,
            Observer { resultState ->
                parseState(resultState, {
                    // The outcome of a cancel does not matter here: success, error and empty all
                    // finish the screen.
                    finish()
                }, {
                    finish()
                }, onEmpty = {
                    finish()
                })

            }
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the extra is missing, toString turns the null into the text "null" rather than an
        // empty string.
        clientId = intent?.getStringExtra("clientId").toString()
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        bindPreviewData()

        mDatabind.titleLayout.titleLayout.initClose(
            this,
            getString(R.string.authorized_confirm_login)
        ) {
            // The tenant id falls back to 0 when none is set. Here the screen finishes at once,
            // without waiting for the cancel result.
            val currentTenantId = appViewModel.currentTenantId.value ?: 0
            requestScanQRCodeViewModel.cancelLoginByQrcode(clientId, currentTenantId)
            finish()
        }

        // The callback is enabled, so a back press is consumed here and also cancels the pending
        // login before finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentTenantId = appViewModel.currentTenantId.value ?: 0
                requestScanQRCodeViewModel.cancelLoginByQrcode(clientId, currentTenantId)
                finish()
            }
        })
    }

    private fun bindPreviewData() {
        // A missing or blank app name falls back to a fixed placeholder.
        val appName = intent?.getStringExtra(EXTRA_APP_NAME).orEmpty().ifBlank { "软件名称" }
        mViewModel.appName.set(appName)
        mViewModel.appRequestText.set(getString(R.string.authorized_login_app_request, appName))

        // Null user info, a null nickname or a whitespace-only nickname all give an empty user
        // name.
        mViewModel.userName.set(appViewModel.getMyUserInfo()?.nickName.orEmpty().ifBlank { "" })
        mDatabind.ivUserAvatar.setImageHeaderUrl(appViewModel.getMyUserInfo()?.avatar)
    }

    inner class ProxyClick {
        /** 同意登录 */
        fun onAgree() {
            val currentTenantId = appViewModel.currentTenantId.value ?: 0
            requestScanQRCodeViewModel.webQRCodeLogin(clientId, currentTenantId)
        }

        /** 拒绝登录 */
        fun onReject() {
            // Reject does not finish here; the screen closes when cancelQRLoginResult delivers its
            // result.
            val currentTenantId = appViewModel.currentTenantId.value ?: 0
            requestScanQRCodeViewModel.cancelLoginByQrcode(clientId, currentTenantId)
        }
    }

    companion object {
        const val EXTRA_APP_NAME = "thirdPartyClientName"
        const val EXTRA_USER_NAME = "extra_user_name"
    }

}
