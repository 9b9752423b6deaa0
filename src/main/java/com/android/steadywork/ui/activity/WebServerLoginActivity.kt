/*
 * Lets a user pick one of their enterprises and confirm or cancel a web-side QR code login.
 * initView reads clientId from the intent and fills the list from the shared user map, keeping
 * only users with a tenant who are not employees. Tapping a row stores that enterprise in
 * mViewModel.enterpriseInfo. Login and cancel both send that tenantId with clientId to
 * RequestScanQRCodeViewModel, and skip the request when nothing is selected. createObserver closes
 * the screen and the scanner screen when the login result reaches the first or fourth parseState
 * callback.
 */
package com.android.steadywork.ui.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.enums.UserType
import com.android.steadywork.databinding.ActivityWebServerLoginBinding
import com.android.steadywork.ui.adapter.login.WebServerLoginCompanyAdapter
import com.android.steadywork.viewmodel.request.RequestScanQRCodeViewModel
import com.android.steadywork.viewmodel.state.WebServerLoginViewModel
import me.hgj.jetpackmvvm.ext.parseState
import app.theme.ThemeManager

class WebServerLoginActivity : BaseActivity<WebServerLoginViewModel, ActivityWebServerLoginBinding>() {

    inner class ProxyClick {
        //取消登录
        fun loginCancel() {
            // With no enterprise selected, the cancel request is skipped but the screen still
            // closes.
            mViewModel.enterpriseInfo.value?.tenantId?.run {
                requestScanQRCodeViewModel.cancelLoginByQrcode(clientId, this)
            }
            finish()
        }

        //登录
        fun loginWeb() {
            // With no selection this does nothing and the screen stays open.
            mViewModel.enterpriseInfo.value?.tenantId?.run {
                requestScanQRCodeViewModel.webQRCodeLogin(clientId, this)
            }
        }
    }

    //拿到adapter 对象
    private val webServerLoginCompanyAdapter: WebServerLoginCompanyAdapter by lazy {
        WebServerLoginCompanyAdapter()
    }
    private val requestScanQRCodeViewModel: RequestScanQRCodeViewModel by viewModels()
    /**
     * Stays empty until initView reads the "clientId" extra.
     */
    private var clientId = ""

    override fun createObserver() {
        super.createObserver()
        // Web端二维码登录结果
        requestScanQRCodeViewModel.run {
            webQRLoginResult.observe(this@WebServerLoginActivity) {
                parseState(it, {
                    // Posting ScanQRCodeActivity's simple name through the shared eventViewModel
                    // asks that screen to close as well.
                    eventViewModel.finishActivity.value = ScanQRCodeActivity::class.java.simpleName
                    finish()
                }, {
                    showToast(it)
                }, null, {
                    eventViewModel.finishActivity.value = ScanQRCodeActivity::class.java.simpleName
                    finish()
                })
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.bgLayout.background = ThemeManager.getInstance().getCurrentTheme().getDrawable()
        clientId = intent?.getStringExtra("clientId").toString()
        // The title close action sends the same cancel request as loginCancel when a tenant is
        // selected.
        mDatabind.titleLayout.titleLayout.initClose(this) {
            //取消二维码登录
            mViewModel.enterpriseInfo.value?.tenantId?.run {
                requestScanQRCodeViewModel.cancelLoginByQrcode(clientId, this)
            }
        }
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        //设置给rv
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(this)
        mDatabind.recyclerView.adapter = webServerLoginCompanyAdapter

        // 设置item子项点击监听器
        webServerLoginCompanyAdapter.setOnItemClickListener { _, _, position ->
            mViewModel.enterpriseInfo.value = webServerLoginCompanyAdapter.data[position]
            // The adapter keeps the chosen tenantId, and the full notifyDataSetChanged redraws
            // every row so each row can check itself against it.
            webServerLoginCompanyAdapter.selectedTenantId =
                webServerLoginCompanyAdapter.data[position].tenantId
            webServerLoginCompanyAdapter.notifyDataSetChanged()
        }

        val enterpriseList = mutableListOf<EnterpriseInfo>()
        // Map keys are treated as tenantIds and matched against enterpriseList. For example, key 5
        // whose user has tenantId 5 and is not an employee adds the enterprise with tenantId 5.
        // Keys with no matching enterprise are dropped, and a null map gives an empty list.
        for ((tenantId, userInfo) in appViewModel.userInfoMap.value as HashMap<Int, UserInfo>? ?: emptyMap()) {
            //有租户,且不为员工的给展示出来
            if (userInfo.tenantId > 0 && userInfo.userType != UserType.Employee.type) {
                // 获取enterpriseList中对应的企业
                appViewModel.enterpriseList.value?.find { it.tenantId == tenantId }
                    ?.let { enterpriseInfo ->
                        enterpriseList.add(enterpriseInfo)
                    }
            }
        }
        webServerLoginCompanyAdapter.setList(enterpriseList)

        //监听返回键
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back sends the same cancel as loginCancel before closing.
            override fun handleOnBackPressed() {
                //取消二维码登录
                mViewModel.enterpriseInfo.value?.tenantId?.run {
                    requestScanQRCodeViewModel.cancelLoginByQrcode(clientId, this)
                }
                finish()
            }
        })
    }
}
