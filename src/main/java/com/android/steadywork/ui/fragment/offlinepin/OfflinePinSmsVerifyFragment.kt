/*
 * Verifies an SMS code sent to the current account's phone number, then acts on a scene argument:
 * it unlocks the device, passes a check flag on to the reset screen, or disables offline PIN.
 * initView reads the scene and reset destination from the arguments and the phone number from the
 * app-wide user info. ProxyClick handlers send requests through RequestOfflinePinViewModel, and
 * the observers registered in createObserver send each result to a success handler. A 60-second
 * CountDownTimer blocks resending and is cancelled when the view is destroyed.
 */
package com.android.steadywork.ui.fragment.offlinepin

import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.offlinepin.OfflinePinArgs
import com.android.steadywork.app.manger.offlinepin.OfflinePinLocalStore
import com.android.steadywork.app.manger.offlinepin.OfflinePinSyncManager
import com.android.steadywork.app.manger.offlinepin.OfflinePinUiHelper
import com.android.steadywork.app.manger.offlinepin.OfflinePinUtil
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.databinding.FragmentOfflinePinSmsVerifyBinding
import com.android.steadywork.viewmodel.request.RequestOfflinePinViewModel
import com.android.steadywork.viewmodel.state.OfflinePinViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 离线 PIN SMS 验证页。
 * 默认场景校验短信后进入重置页；场景 2 校验后解锁设备；场景 3 通过短信关闭离线 PIN。
 */
class OfflinePinSmsVerifyFragment : BaseFragment<OfflinePinViewModel, FragmentOfflinePinSmsVerifyBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so the three result streams below are observed only
     * here.
     */
    private val requestOfflinePinViewModel: RequestOfflinePinViewModel by viewModels()
    /**
     * Kept so a new countdown can cancel the running one and onDestroyView can stop it. It stays
     * null until the first successful send.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * 2 unlocks the device and 3 disables offline PIN by SMS. Any other value, including the
     * default 1, goes to the reset screen.
     */
    private var scene: Int = 1
    /**
     * Not used for branching here. It is passed unchanged to the reset screen and also decides
     * whether that screen opens full-screen.
     */
    private var resetDestination: Int = 1
    private var areaCode: String = ""
    /**
     * Stays empty when no user info is available, and a blank phoneNo then stops both getCode and
     * next with a toast.
     */
    private var phoneNo: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        // The argument default and the elvis fallback both give 1, which covers a missing key as
        // well as a missing arguments bundle.
        scene = arguments?.getInt("offline_pin_sms_scene", 1) ?: 1
        resetDestination = arguments?.getInt("offline_pin_reset_destination", 1) ?: 1
        addLoadingObserve(requestOfflinePinViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }

        // With null user info, the masked phone is never set and areaCode and phoneNo keep their
        // empty defaults.
        val userInfo = appViewModel.getMyUserInfo()
        if (userInfo != null) {
            areaCode = userInfo.contactCode.orEmpty()
            // SMS 校验使用当前账号的手机号。
            phoneNo = userInfo.contactNo.orEmpty()
            mViewModel.maskedPhone.set(StrUtil.getPhone(areaCode, phoneNo))
        }
        OfflinePinUiHelper.styleCard(mDatabind.cardContent)
        OfflinePinUiHelper.styleInput(mDatabind.phoneBanner)
        bindSmsCodeInput()
    }

    override fun createObserver() {
        super.createObserver()
        // The fourth callback repeats the success branch, so a send result with no body still
        // shows the toast and starts the countdown.
        requestOfflinePinViewModel.sendSmsResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                {
                    // 发送成功后开始倒计时。
                    showToast(getString(R.string.sent_success))
                    startCountDown()
                },
                { showToast(it) },
                null,
                {
                    showToast(getString(R.string.sent_success))
                    startCountDown()
                },
            )
        }
        // An empty result calls handleSmsCheckSuccess with null. Scene 2 ignores the response,
        // while other scenes still need a non-blank check flag parsed from it.
        requestOfflinePinViewModel.checkSmsResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                { resp -> handleSmsCheckSuccess(resp) },
                { showToast(it) },
                null,
                { handleSmsCheckSuccess(null) },
            )
        }
        requestOfflinePinViewModel.disableBySmsResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                { handleDisableBySmsSuccess() },
                { showToast(it) },
                null,
                {
                    // 空响应也视为关闭成功。
                    handleDisableBySmsSuccess()
                },
            )
        }
    }

    private fun bindSmsCodeInput() {
        // Applies the button state to any text already in the input before the listener is
        // attached, so a code that is already present enables the button at once.
        refreshSmsCodeUi(mDatabind.smsCodeDots.getText())
        mDatabind.smsCodeDots.setOnPinChangedListener { code ->
            refreshSmsCodeUi(code)
        }
        mDatabind.smsCodeDots.requestInputFocus()
    }

    private fun refreshSmsCodeUi(code: String) {
        // 验证码满 6 位时才启用下一步按钮。
        OfflinePinUiHelper.updateConfirmButton(mDatabind.btnNext, code.length == 6)
    }

    private fun handleSmsCheckSuccess(resp: Any?) {
        // Scene 2 needs no check flag. It unlocks locally, syncs status, opens the unlock-success
        // screen and closes this one.
        if (scene == 2) {
            OfflinePinLocalStore.unlockDevice()
            OfflinePinSyncManager.syncStatusOnAppOpen()
            startFullScreenContainerActivity(OfflinePinUnlockSuccessFragment::class.java.canonicalName)
            finish()
            return
        }
        // 校验成功后向重置页传递 checkFlag，新 PIN 由用户在下一页输入。
        val checkFlag = OfflinePinUtil.parseCheckFlag(resp)
        // A missing or blank flag leaves the user on this page with a toast, so they can request
        // or enter a code again.
        if (checkFlag.isNullOrBlank()) {
            showToast(getString(R.string.offline_pin_sms_empty))
            return
        }
        val bundle = Bundle().apply {
            putString("offline_pin_check_flag", checkFlag)
            putInt("offline_pin_reset_destination", resetDestination)
        }
        if (OfflinePinArgs.shouldOpenFullScreen(resetDestination)) {
            startFullScreenContainerActivity(OfflinePinResetFragment::class.java.canonicalName, bundle)
        } else {
            startContainerActivity(OfflinePinResetFragment::class.java.canonicalName, bundle)
        }
        // Called after the reset screen is launched, so going back from it does not return to this
        // verification page.
        finish()
    }

    private fun handleDisableBySmsSuccess() {
        // 关闭成功后清理本地离线 PIN 状态。
        OfflinePinLocalStore.syncServerStatus(false)
        showToast(getString(R.string.offline_pin_close_success))
        returnToManage()
    }

    private fun returnToManage() {
        // 管理页不存在时打开它，并结束关闭/忘记/短信验证相关页面。
        val activityList = App.instance.activityList.toList()
        val manageClassName = OfflinePinManageFragment::class.java.canonicalName
        // Screens are matched by the fragment extra on each activity's intent. The manage screen
        // is started only when no activity holds it, so closing the related screens still leaves
        // it to return to.
        if (activityList.none { it.intent?.getStringExtra("fragment") == manageClassName }) {
            startContainerActivity(manageClassName)
        }
        val relatedClassNames = setOf(
            OfflinePinCloseFragment::class.java.canonicalName,
            OfflinePinForgotOfflineFragment::class.java.canonicalName,
            OfflinePinSmsVerifyFragment::class.java.canonicalName,
        )
        // The set includes this fragment's own class, so its host activity is finished here as
        // well.
        activityList
            .filter { activity ->
                activity.intent?.getStringExtra("fragment") in relatedClassNames
            }
            .forEach { it.finish() }
    }

    private fun startCountDown() {
        // 倒计时期间禁用获取验证码按钮。
        countDownTimer?.cancel()
        mDatabind.btnGetCode.isEnabled = false
        // 60_000 ms total with 1_000 ms ticks. Integer division truncates, so 59_400 ms remaining
        // shows as "59s".
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                mDatabind.btnGetCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // 倒计时结束后恢复按钮可点击，并显示重发文案。
                mDatabind.btnGetCode.isEnabled = true
                mDatabind.btnGetCode.text = getString(R.string.offline_pin_resend_code)
            }
        }.start()
    }

    override fun onDestroyView() {
        // 页面销毁时取消计时器，避免继续修改已销毁的 View。
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    inner class ProxyClick {
        fun getCode() {
            // Both handlers check the network first, so offline taps show a toast and send no
            // request.
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            if (phoneNo.isBlank()) {
                showToast(getString(R.string.offline_pin_sms_empty))
                return
            }
            requestOfflinePinViewModel.sendOfflinePinSmsCode(areaCode, phoneNo)
        }

        fun next() {
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            // The code is read from the view model's smsCode field, while the button state follows
            // the smsCodeDots text.
            val smsCode = mViewModel.smsCode.get().orEmpty()
            // Requires exactly 6 characters, the same rule that enables the next button.
            if (smsCode.length != 6) {
                showToast(getString(R.string.offline_pin_sms_empty))
                return
            }
            if (phoneNo.isBlank()) {
                showToast(getString(R.string.offline_pin_sms_empty))
                return
            }
            // 场景 3 直接通过短信验证码关闭离线 PIN。
            if (scene == 3) {
                requestOfflinePinViewModel.disableOfflinePinBySms(areaCode, phoneNo, smsCode)
            } else {
                // Every scene other than 3, including 2, goes through the check request, and its
                // result handler then branches on the scene.
                requestOfflinePinViewModel.checkOfflinePinSmsCode(areaCode, phoneNo, smsCode)
            }
        }
    }
}
