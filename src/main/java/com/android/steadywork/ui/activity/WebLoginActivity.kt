/*
 * Confirms or cancels a web sign-in request that was started by scanning a QR code, for the client
 * id passed in the launching intent. initView reads the intent extras, picks the prompt text, and
 * wires the close button, back press and click proxy to cancel or confirm calls on
 * RequestScanQRCodeViewModel. createObserver sends a successful web login to showSuccessUI, which
 * may start a logout; the logout result then ends the screen after a short delay. needLogout and
 * oldDeviceId, set in initView, decide both the prompt and what happens after success.
 */
package com.android.steadywork.ui.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.logout
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.databinding.ActivityWebLoginBinding
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.request.RequestScanQRCodeViewModel
import com.android.steadywork.viewmodel.state.MyQRCodeViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.ext.parseState
import app.theme.ThemeManager

class WebLoginActivity : BaseActivity<MyQRCodeViewModel, ActivityWebLoginBinding>() {
    private val requestLoginRegisterViewModel by viewModels<RequestLoginRegisterViewModel>()
    private val requestScanQRCodeViewModel by viewModels<RequestScanQRCodeViewModel>()
    private var clientId: String = ""
    private var needLogout: Boolean = false
    private var oldDeviceName: String = ""
    private var oldDeviceId: String = ""

    override fun createObserver() {
        super.createObserver()
        // Success and onIsSuccess both go to showSuccessUI; an error only shows a toast and leaves
        // the screen open, so the user can confirm again or cancel.
        requestScanQRCodeViewModel.webQRLoginResult.observe(this, Observer { resultState ->
            parseState(resultState, onSuccess = {
                showSuccessUI()
            }, onError = {
                showToast(it)
            }, onIsSuccess = {
                showSuccessUI()
            })
        })

        // Every outcome, including an error, runs logout() and finish() 100 ms later on
        // mainHandler, so the local session ends even when the server logout call fails.
        requestLoginRegisterViewModel.logoutResult.observe(this) { resultState ->
            parseState(
                resultState,
                onSuccess = {
                    mainHandler.postDelayed(Runnable { logout(); finish() }, 100)
                },
                onError = {
                    showToast(it)
                    mainHandler.postDelayed(Runnable { logout(); finish() }, 100)
                },
                onIsSuccess = {
                    Log.e(TAG, "createObserver: 退出成功")
                    mainHandler.postDelayed(Runnable { logout(); finish() }, 100)

                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.bgLayout.background = ThemeManager.getInstance().getCurrentTheme().pageBackground
        clientId = intent?.getStringExtra("clientId").toString()
        needLogout = intent?.getBooleanExtra("needLogout", false)!!
        oldDeviceName = intent?.getStringExtra("oldDeviceName").toString()
        oldDeviceId = intent?.getStringExtra("oldDeviceId").toString()

        // Three prompts. With no logout needed, the text is the plain new-device one. If
        // oldDeviceId equals App.myDeviceId, the text says this device will be signed out.
        // Otherwise the text names oldDeviceName.
        if (!needLogout) {
            mDatabind.tipsTextAll.text = getString(R.string.sure_login_new_devices)
        } else {
            if (App.myDeviceId == oldDeviceId) {
                mDatabind.tipsTextAll.text = getString(R.string.sure_login_now_devices_out)
            } else {
                mDatabind.tipsTextAll.text = getString(R.string.sure_login_other_devices_out, oldDeviceName)
            }

        }

        //点击返回按钮
        mDatabind.titleLayout.titleLayout.initClose(
            this,
            resources.getString(R.string.web_login_confirm)
        ) {
            // The tenant id falls back to 0 when currentTenantId has no value, the same as in
            // every other request made from this screen.
            requestScanQRCodeViewModel.cancelLoginByQrcode(
                clientId,
                appViewModel.currentTenantId.value ?: 0
            )
        }
        mDatabind.setViewModel(mViewModel)
        mDatabind.click = ProxyClick()
        showAppLogo()

        // Back press is intercepted so that it sends the same cancel request as loginCancel before
        // the screen closes.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requestScanQRCodeViewModel.cancelLoginByQrcode(
                        clientId,
                        appViewModel.currentTenantId.value ?: 0
                    )
                    finish()
                }
            })
    }

    /**
     * Set as the layout's click variable, so these methods are called from the binding rather than
     * from this class.
     */
    inner class ProxyClick {

        fun loginCancel() {
            requestScanQRCodeViewModel.cancelLoginByQrcode(
                clientId,
                appViewModel.currentTenantId.value ?: 0
            )
            finish()
        }

        fun loginSuccess() {
            // Posts ScanQRCodeActivity's simple name to the shared finishActivity event so
            // listeners can close that scanner screen. No request is sent here.
            eventViewModel.finishActivity.value = ScanQRCodeActivity::class.java.getSimpleName()
            finish()
        }

        fun loginWeb() {
            // Nothing else happens here. The screen stays open until webQRLoginResult delivers a
            // result to the observer in createObserver.
            requestScanQRCodeViewModel.webQRCodeLogin(
                clientId,
                appViewModel.currentTenantId.value ?: 0
            )
        }
    }

    /**
     * Uses the bundled logo when there is no current enterprise or its logoUrl is empty; only a
     * non-empty logoUrl triggers a network load.
     */
    private fun showAppLogo() {
        val enterprise = CacheUtil.currentEnterprise
        if (enterprise != null) {
            if (!TextUtils.isEmpty(enterprise.logoUrl)) {
                val baseChatUrl = UrlConfig
                // UrlConfig is a shared object, so assigning avatarUrl here changes the value for
                // every other reader of UrlConfig.
                baseChatUrl.avatarUrl = CacheUtil.getAvatarBaseUrl()

                FastImageView.setSteadyImageHeaderUrl(baseChatUrl.avatarUrl)

                mDatabind.tvCompanyName.text = enterprise.name
                mDatabind.tvCompanyName.visibility = View.VISIBLE
                // The request URL is the avatar base URL followed directly by logoUrl, with no
                // separator added, so logoUrl must be a path relative to that base.
                Glide.with(this)
                    .load("${baseChatUrl.avatarUrl}${enterprise.logoUrl}")
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // On failure the listener puts in the bundled logo itself and hides
                            // the company name, which was shown just before the load began.
                            mDatabind.webLoginLogo.setImageName("workim_login_logo.png")
                            mDatabind.tvCompanyName.visibility = View.GONE
                            // Returning true marks the failure as handled, so Glide does not apply
                            // its own error handling to the target.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide place the loaded drawable into
                            // webLoginLogo as usual.
                            return false
                        }
                    })
                    .into(mDatabind.webLoginLogo)
            } else {
                mDatabind.webLoginLogo.setImageName("workim_login_logo.png")
            }
        } else {
            mDatabind.webLoginLogo.setImageName("workim_login_logo.png")
        }
    }

    /**
     * Every branch closes the scanner screen through finishActivity. Only the own-device branch
     * does not call finish here and leaves that to the logout observer.
     */
    private fun showSuccessUI() {
        if (!needLogout) {
            eventViewModel.finishActivity.value = ScanQRCodeActivity::class.java.getSimpleName()
            finish()
        } else {
            if (App.myDeviceId == oldDeviceId) {
                eventViewModel.finishActivity.value = ScanQRCodeActivity::class.java.getSimpleName()
                // Logout is requested only when the displaced session is this device's own; this
                // screen finishes once the logout result arrives.
                requestLoginRegisterViewModel.logout()
            } else {
                eventViewModel.finishActivity.value = ScanQRCodeActivity::class.java.getSimpleName()
                finish()
            }
        }
    }
}
