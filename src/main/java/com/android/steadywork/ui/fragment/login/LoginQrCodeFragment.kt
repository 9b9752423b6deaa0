/*
 * Runs a QR-code login: it requests QR data tagged with a random uuid, draws the returned content
 * as a bitmap off the main thread, and asks again every second until the server returns a token.
 * Once a token arrives, a chain of request observers runs in order: enterprise list, then
 * enterprise selection, then the user's per-tenant profiles, then enterprise apps, then IM login.
 * Each step starts the next one on success, and failures dismiss loading and show a toast. The
 * fields nowCompanyId, clickEnterprise, qrCodeContent and uuid, and the ids on mViewModel, carry
 * state between steps. The fragment finishes when the shared loginSuccess event turns true, and
 * posts a cancel event whenever its view is destroyed.
 */
package com.android.steadywork.ui.fragment.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.setClickableText
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.loginIMToMain
import com.android.steadywork.app.ext.userLoginToMain
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.EnterpriseLanguageHelper
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.PersonalUserInfo
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.req.SendQrCodeReq
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.databinding.FragmentLoginQrcodeBinding
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.request.RequestUserViewModel
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel
import com.im.imsdk.appExt.NotificationApplicationManager
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.AppLog
import me.hgj.jetpackmvvm.ext.parseState
import com.king.zxing.util.CodeUtils
import app.theme.ThemeManager
import java.util.UUID

class LoginQrCodeFragment : BaseFragment<LoginRegisterViewModel, FragmentLoginQrcodeBinding>() {

    /**
     * 请求 LoginRegisterViewModel
     */
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    private val requestUserViewModel: RequestUserViewModel by viewModels()

    /**
     * Tenant id taken from the token response, used later to pick the same tenant out of the
     * enterprise list.
     */
    private var nowCompanyId = 0

    /**
     * Updated only while the response's userId is 0. Its last value is sent with the cancel event
     * in onDestroyView.
     */
    private var qrCodeContent: String? = ""

    /**
     * Empty until initView assigns it. It is then sent with every QR info request and with the
     * cancel event.
     */
    private var uuid = ""

    /**
     * Set just before selectEnterprise is called, and stored as the current enterprise only after
     * that selection succeeds.
     */
    private var clickEnterprise: EnterpriseInfo? = null

    /** 登录成功事件观察者（支持移除） */
    private var loginSuccessObserver: Observer<Boolean>? = null

    companion object {
        /** 二维码尺寸（dp） */
        private const val QR_SIZE_DP = 170

        /**
         * The only type that shows the bitmap. Any other value, including the 0 passed by the
         * observer, shows the waiting image.
         */
        const val TYPE_QR_SHOW = 1

        const val TYPE_QR_WAIT = 2
    }

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestLoginRegisterViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(
            mActivity,
            getString(R.string.login_by_qrcode),
            ThemeManager.getInstance().getCurrentTheme().getTitleBarColor(),
            "nav_back.png"
        )
        mDatabind.oneTipsText.setClickableText(
            R.string.qr_login_text_tips_one,
            R.string.qr_login_text_tips_one_color,
            R.color.color_327edc
        ) {

        }
        mDatabind.twoTipsText.setClickableText(
            R.string.qr_login_text_tips_two,
            R.string.qr_login_text_tips_two_color,
            R.color.color_327edc
        ) {

        }
        mDatabind.threeTipsText.setClickableText(
            R.string.qr_login_text_tips_three,
            R.string.qr_login_text_tips_three_color,
            R.color.color_327edc
        ) {

        }
        // Each fragment instance gets a new random uuid.
        uuid = UUID.randomUUID().toString()
    }

    // Asked once createObserver listens: the result goes only to observers older than it.
    override fun initData() {
        // The first request carries empty content and zero ids. Later requests echo back what the
        // server returned.
        getQRCodeInfo("", 0, 0)
    }

    /** 使用 lifecycleScope 管理协程，页面销毁时自动取消 */
    private var qrCodeGenerateJob: Job? = null

    /**
     * 生成二维码
     * 在后台线程执行二维码生成，避免阻塞UI线程
     */
    private fun generateQRCode(type: Int, content: String) {
        // 取消之前的生成任务（如果存在）
        qrCodeGenerateJob?.cancel()
        // Cancelling the previous job first means only the latest content can reach the image
        // view. QR encoding runs on Default because it is CPU work.
        qrCodeGenerateJob = lifecycleScope.launch(Dispatchers.Default) {
            val qrCodeSize = DensityUtil.dp2px(App.instance, QR_SIZE_DP)
            // An encoding failure gives null, which drops into the waiting branch below instead of
            // leaving the old bitmap.
            val bitmap = try {
                CodeUtils.createQRCode(content, qrCodeSize)
            } catch (e: Exception) {
                AppLog.eWithException(TAG, "generate qrcode error", e)
                null
            }

            // 切换到主线程更新UI
            withContext(Dispatchers.Main) {
                // For example, type 0 or a null bitmap shows login_wait.png with the confirming
                // text. INVISIBLE hides the tips but keeps their layout space.
                if (type == TYPE_QR_SHOW && bitmap != null) {
                    mDatabind.qrCodeImage.setImageBitmap(bitmap)
                    mDatabind.tipsTextLayout.visibility = View.VISIBLE
                    mDatabind.checkLoginText.text = getString(R.string.qr_login_scan_str)
                } else {
                    mDatabind.qrCodeImage.setImageName("login_wait.png")
                    mDatabind.tipsTextLayout.visibility = View.INVISIBLE
                    mDatabind.checkLoginText.text = getString(R.string.login_by_qrcode_confirming)
                }
            }
        }
    }


    private fun getQRCodeInfo(qrCodeContent: String, steadyWorkUserId: Int, userId: Int) {
        requestLoginRegisterViewModel.getQRCodeInfo(uuid, qrCodeContent, steadyWorkUserId, userId)
    }

    override fun createObserver() {
        super.createObserver()
        requestLoginRegisterViewModel.loginByQrCodeResult.observe(this) { resultState ->
            parseState(resultState, { getQrCode ->
                mViewModel.userId = getQrCode.userId
                // The ids are kept on mViewModel so the cancel event in onDestroyView carries the
                // latest values.
                mViewModel.steadyWorkUserId = getQrCode.steadyWorkUserId
                // A userId of 0 draws a scannable code and stores its content. A nonzero userId
                // switches to the waiting image. Empty content leaves the image as it is in both
                // cases.
                if (getQrCode.userId == 0) {
                    qrCodeContent = getQrCode.qrCodeContent
                    val content = getQrCode.qrCodeContent
                    if (!content.isNullOrEmpty()) {
                        generateQRCode(TYPE_QR_SHOW, content)
                    }
                } else {
                    val content = getQrCode.qrCodeContent
                    if (!content.isNullOrEmpty()) {
                        generateQRCode(0, content)
                    }
                }
                if (!getQrCode.token.isNullOrEmpty()) {
                    // The cached enterprise list is emptied before the new token is stored, so a
                    // list from an earlier login is not reused.
                    CacheUtil.setEnterpriseList(arrayListOf())
                    CacheUtil.setToken(getQrCode.token, 12)
                    appViewModel.token.setValue(getQrCode.token)
                    CacheUtil.setPersonalUserInfo(
                        PersonalUserInfo(
                            getQrCode.nickName ?: "",
                            avatar = getQrCode.avatar ?: ""
                        )
                    )
                    // This loading indicator stays up across the whole chain. It is dismissed by
                    // the failure branches, by the personal-login path, and by the getAllMe and
                    // enterprise-app observers.
                    showLoading()
                    nowCompanyId = getQrCode.tenantId
                    requestLoginRegisterViewModel.getEnterprise(false)
                } else {
                    // No token yet means the login is still pending, so the fragment asks again a
                    // second later with the latest content and ids. This repeats on every response
                    // until a token arrives or the request fails.
                    lifecycleScope.launch {
                        delay(1000)
                        getQRCodeInfo(getQrCode.qrCodeContent ?: "", getQrCode.steadyWorkUserId, getQrCode.userId)
                    }
                }

            }, {
                // No retry is scheduled here, so a failed response ends the polling.
                showToast(it)
            })
        }
        requestLoginRegisterViewModel.getEnterpriseResult.observe(this) { resultState ->
            parseState(resultState, { enterpriseList ->
                if (enterpriseList.any { it.tenantId > 0 }) {
                    // Sorting is by realSort, highest first. For example, values 3, 1, 2 become 3,
                    // 2, 1.
                    val list = if (enterpriseList.size > 1) {
                        // 如果企业列表数量大于1，则进行降序排序
                        enterpriseList.sortedByDescending { it.realSort() }
                    } else {
                        // 如果 enterpriseList 只有一个元素，则直接使用原有的 List
                        enterpriseList
                    }
                    appViewModel.enterpriseList.setValue(list)
                    CacheUtil.setEnterpriseList(list)
                    // This list has at least one element because the any check above passed, so
                    // index 0 below exists.
                    val pendingList = list.filter {
                        it.tenantId > 0
                    }
                    // For example, with nowCompanyId 7 and tenants 5 and 7, tenant 7 is chosen.
                    // With nowCompanyId 9, the first tenant after sorting is chosen.
                    val existTenantInfo = pendingList.find { it.tenantId == nowCompanyId }
                    if (existTenantInfo != null) {
                        //选择的企业还存在
                        clickEnterprise = existTenantInfo
                        // 切换登录企业时，确保获取到语言数据
                        EnterpriseLanguageHelper.ensureLanguageForEnterprise(
                            existTenantInfo
                        )
                        requestLoginRegisterViewModel.selectEnterprise(existTenantInfo.tenantId, false)
                    } else {
                        clickEnterprise = pendingList[0]
                        // 切换登录企业时，确保获取到语言数据
                        EnterpriseLanguageHelper.ensureLanguageForEnterprise(
                            pendingList[0]
                        )
                        requestLoginRegisterViewModel.selectEnterprise(pendingList[0].tenantId, false)
                    }
                } else {
                    // 个人用户登录，聊天缓存不清理
                    userLoginToMain { dismissLoading() }
                }
            }, {
                dismissLoading()
                showToast(it)
            }, onEmpty = {
                dismissLoading()
                // 走个人用户登录流程，聊天缓存不清理
                userLoginToMain { dismissLoading() }
            })
        }
        requestLoginRegisterViewModel.selectEnterpriseResult.observe(this) { resultState ->
            parseState(resultState, {
                // The chosen enterprise is persisted only after the server confirms the selection,
                // and then the user's profiles are fetched.
                CacheUtil.setCurrentEnterprise(clickEnterprise)
                appViewModel.currentTenantId.setValue(clickEnterprise?.tenantId)
                requestLoginRegisterViewModel.getAllMe(false)
            }, {
                dismissLoading()
                showToast(it)
            })
        }
        requestLoginRegisterViewModel.getAllMeResult.observe(this) { resultState ->
            parseState(resultState, { mySelfList ->
                dismissLoading()
                // The mapping is cleared before refilling so tenants from a previous login do not
                // remain. If a tenantId repeats, the later entry wins in both maps.
                CacheUtil.setMyUserInfoList(mySelfList)
                // 清空旧的映射关系
                TenantImUserIdMapping.tenantIdImUserIdMap.clear()
                val userInfoMap = HashMap<Int, ContactUserBean>()
                mySelfList.forEach { user ->
                    userInfoMap[user.tenantId] = user
                    // 建立tenantId到imUserId的映射关系
                    TenantImUserIdMapping.tenantIdImUserIdMap[user.tenantId] = user.imUserId
                }
                (appViewModel.userInfoMap as UnPeekLiveData<Any?>).setValue(userInfoMap)
                mViewModel.enterpriseInfo.postValue(CacheUtil.getCurrentEnterprise())
                mViewModel.userInfo.postValue(appViewModel.getMyUserInfo())
                // When getMyUserInfo returns null, loading is dismissed and the chain stops here
                // without logging in.
                if (appViewModel.getMyUserInfo() != null) {
                    mViewModel.loading.postValue(true)
                    requestUserViewModel.getEnterpriseApp()
                }
            }, {
                dismissLoading()
                showToast(it)
            })
        }
        requestUserViewModel.getEnterpriseAppResult.observe(this) { resultState ->
            parseState(resultState, { enterpriseAppBeanList ->
                dismissLoading()
                // 初始化应用数据到NotificationApplicationManager
                val filterData=enterpriseAppBeanList.filter {
                    // Apps whose applicationType is on the ignore list are not registered with
                    // NotificationApplicationManager.
                    !EnterpriseAppBean.ignoreEnterpriseAppList.contains(it.applicationType)
                }
                if (filterData.isNotEmpty()) {
                    filterData.forEach { application ->
                        NotificationApplicationManager.addApplication(
                            application.tenantId,
                            application.applicationType,
                            application.imGroupID
                        )
                    }
                }
                // When the IM login completes, loginSuccess is posted as true. The observer
                // registered below then finishes this fragment.
                loginIMToMain(false) {
                    eventViewModel.loginSuccess.postValue(true)
                    mViewModel.loading.postValue(false)
                    // The current enterprise and tenant id are written again after the IM login,
                    // using the cached enterprise.
                    CacheUtil.getCurrentEnterprise()?.let {
                        CacheUtil.setCurrentEnterprise(it)
                        appViewModel.currentTenantId.setValue(it.tenantId)
                    }
                }
            }, {
                dismissLoading()
                mViewModel.loading.postValue(false)
                showToast(it)
            })
        }
        // The observer is registered with observeForever, so it is not tied to the lifecycle. That
        // is why it is kept in a field and removed in onDestroy.
        val observer = Observer<Boolean> {
            if (it) {
                finish()
            }
        }
        loginSuccessObserver = observer
        eventViewModel.loginSuccess.observeForever(observer)
    }

    override fun onDestroy() {
        // 取消协程，避免内存泄漏
        qrCodeGenerateJob?.cancel()
        super.onDestroy()
        // 解注册登录成功观察者，避免内存泄漏
        loginSuccessObserver?.let {
            eventViewModel.loginSuccess.removeObserver(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posted every time the view is destroyed, including after a successful login. It carries
        // the uuid, the last shown content and the latest ids.
        eventViewModel.cancelQrcode.postValue(
            SendQrCodeReq(
                uuid,
                qrCodeContent ?: "",
                mViewModel.steadyWorkUserId,
                mViewModel.userId
            )
        )
    }
}
