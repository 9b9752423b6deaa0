/*
 * Base activity for the app's screens: it wraps the window context, manages screen orientation and
 * width class, styles the status bar and reacts to app-wide events. attachBaseContext layers
 * language, font-scale and density wrappers onto the context before anything else runs. onCreate
 * checks whether the app process is live and either restarts it or finishes, then requests
 * orientation before super.onCreate and sets up the window after it. createObserver subscribes to
 * eventViewModel for forced logout, fold state, font scale and reminders; the reminder dialogs
 * open screens through the startContainerActivity overloads. windowWidthSizeClass and
 * lastScreenLayoutMode are refreshed on create, on configuration change and on resume.
 */
package com.android.steadywork.app.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.dismissLoadingExt
import com.android.steadywork.app.ext.getDateWithServerTimeStampToDate
import com.android.steadywork.app.ext.screenLayoutMode
import com.android.steadywork.app.ext.pauseWebViewRendering
import com.android.steadywork.app.ext.resumeWebViewRendering
import com.android.steadywork.app.ext.showForceLogoutDialog
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showScheduleRemindDialog
import com.android.steadywork.app.ext.showTodoRemindDialog
import com.android.steadywork.app.manger.InAppFloatDisplaySync
import com.android.steadywork.app.util.AndroidBug5497Workaround
import com.android.steadywork.app.util.BusinessContainerRouter
import com.android.steadywork.app.util.DisplayDensityManager
import com.android.steadywork.app.util.FontScaleManager
import com.android.steadywork.app.util.ScreenLayoutMode
import com.android.steadywork.app.util.ScreenOrientationHelper
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.WindowSizeClassUtil
import com.android.steadywork.app.util.WindowWidthSizeClass
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.SplashActivity
import com.android.steadywork.ui.activity.UserMainActivity
import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment
import com.blankj.utilcode.util.LanguageUtils
import com.dalralia.ui.activity.MeetingActivity
import app.support.AppLog
import app.support.FileLogger
import app.support.NightModeHelper
import java.nio.charset.StandardCharsets
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() {
    /**
     * Uses the runtime class name, so log lines name the concrete subclass rather than this base
     * class.
     */
    val TAG = this.javaClass.getName()

    /**
     * Starts as COMPACT and is replaced in onCreate by refreshWindowWidthSizeClass; only this
     * class can assign it.
     */
    var windowWidthSizeClass: WindowWidthSizeClass =
        WindowWidthSizeClass.COMPACT
        private set

    /**
     * Holds at most one listener; setting a new one replaces the old one.
     */
    private var mOnKeyDownListener: OnKeyDownListener? = null

    /**
     * Set in onCreate when the app is not live, so the activity finishes right after
     * super.onCreate.
     */
    private var dontResume = false

    /**
     * Last layout mode handed to ScreenOrientationHelper, replaced by whatever that helper
     * returns; stays null while dynamic orientation is off.
     */
    private var lastScreenLayoutMode: ScreenLayoutMode? = null

    /**
     * Marks that restartApp was called, so onCreate finishes and returns before any window setup.
     */
    private var hasRestartApp = false

    /** Posts to the main thread, for delayed work of the screen. */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun attachBaseContext(newBase: Context?) {
        // A null base context is handed straight to super without any wrapping. Otherwise the
        // result of LanguageUtils.attachBaseContext goes through FontScaleManager first, so DisplayDensityManager ends up as
        // the outermost wrapper.
        val baseContext = LanguageUtils.attachBaseContext(
            newBase ?: run {
                // With a null context no wrapper is built; super gets null and the return skips
                // the wrapping below.
                super.attachBaseContext(null)
                return
            }
        )
        super.attachBaseContext(
            DisplayDensityManager
                .wrap(FontScaleManager.wrap(baseContext))
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun createObserver() {
        // The event is cleared first, so it is cleared even when the dialog is then skipped.
        eventViewModel.logoutEvent.observe(this, Observer {
            eventViewModel.logoutEvent.clear()
            // While a user-started logout is running, no forced-logout dialog is shown.
            if (appViewModel.isUserLogoutInProgress.get()) {
                return@Observer
            }
            showForceLogoutDialog(it)
        })
        // When the device reports it is folded, portrait is forced and the layout mode is
        // rechecked, only for activities that use dynamic orientation.
        eventViewModel.isPhoneExpanded.observe(this) { expanded ->
            if (!expanded && shouldApplyDynamicScreenOrientation()) {
                ScreenOrientationHelper.forcePortraitOnFold(this@BaseActivity)
                refreshScreenOrientationIfNeeded()
            }
        }
        // A font scale change recreates only MainActivity or UserMainActivity; a false value or a
        // finishing activity is ignored.
        eventViewModel.appFontScaleEvent.observe(this) { changed ->
            if (!changed || isFinishing || isDestroyed) {
                return@observe
            }
            if (this@BaseActivity !is MainActivity && this@BaseActivity !is UserMainActivity) {
                return@observe
            }
            // Posting defers recreate past the current callback, so the finishing and destroyed
            // state is checked again when it runs; the zero transitions suppress the swap
            // animation.
            window.decorView.post {
                if (!isFinishing && !isDestroyed) {
                    overridePendingTransition(0, 0)
                    recreate()
                }
            }
        }
        eventViewModel.showScheduleReminderDialog.observe(this) {
            AppLog.d2(
                TAG,
                " eventViewModel.showScheduleReminderDialog"
            )
            // Reminders are shown only when the event is true, the decor view is visible and the
            // shared list is not empty.
            window?.decorView?.run {
                if (this.visibility == View.VISIBLE) {
                    if (it && appViewModel.scheduleReminderList.isNotEmpty()) {
                        // The shared list is copied and then cleared, so the dialog keeps its own
                        // reminders and the same reminders are not shown again.
                        val reminderList = arrayListOf<ScheduleRemindBean>()
                        reminderList.addAll(appViewModel.scheduleReminderList)
                        appViewModel.scheduleReminderList.clear()
                        showScheduleRemindDialog(this@BaseActivity, reminderList) {
                            // With exactly one reminder, a click opens its detail screen; the
                            // tenant id falls back to 0 when no tenant is set.
                            if (reminderList.size == 1) {
                                val bundle = Bundle().apply {
                                    putString(
                                        "scheduleId",
                                        reminderList[0].scheduleId
                                    )
                                    putString(
                                        "scheduleStartTime",
                                        reminderList[0].startTime
                                    )
                                    putInt("repeat", reminderList[0].repeat)
                                    putLong("calendarId", reminderList[0].calendarId)
                                    putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
                                }
                                startContainerActivity(
                                    ScheduleDetailFragment::class.java.canonicalName,
                                    bundle
                                )
                            } else {
                                // With several reminders, todayInclude becomes true if any start
                                // time parses to a date with the same year, month and day as now.
                                var todayInclude = false
                                val date = Date()
                                for (item in reminderList)
                                    item.startTime?.getDateWithServerTimeStampToDate()?.let {
                                        // Date.year, month and date are the deprecated
                                        // local-calendar getters; both sides use the same offsets,
                                        // so they compare directly.
                                        if (it.year == date.year && it.month == date.month && it.date == date.date) {
                                            todayInclude = true
                                        }
                                    }
                                val bundle = Bundle().apply {
                                    putBoolean("isSingle", true)
                                    // Example: reminders for tomorrow and the day after leave
                                    // todayInclude false, so "date" is the first reminder's start
                                    // time; if one falls today, "date" is left out.
                                    if (!todayInclude) {
                                        putString("date", reminderList[0].startTime)
                                    }
                                }
                                startContainerActivity(
                                    CalendarHomeFragment::class.java.canonicalName,
                                    bundle
                                )
                            }
                        }
                    }
                }
            }
        }
        eventViewModel.showTodoReminderDialog.observe(this) {
            window?.decorView?.run {
                if (this.visibility == View.VISIBLE) {
                    if (it && appViewModel.todoReminderList.isNotEmpty()) {
                        val reminderList = arrayListOf<ScheduleRemindBean>()
                        reminderList.addAll(appViewModel.todoReminderList)
                        appViewModel.todoReminderList.clear()
                        showTodoRemindDialog(this@BaseActivity, reminderList) {
                            if (reminderList.size > 1) {
                                val bundle = Bundle().apply {
                                    putBoolean("isSingle", true)
                                }
                                startContainerActivity(
                                    CalendarHomeFragment::class.java.canonicalName,
                                    bundle
                                )
                                // Sets the tab index to 1 after 50 ms, once startActivity for the
                                // calendar screen has been issued.
                                mainHandler.postDelayed({
                                    eventViewModel.changeScheduleTabBarIndex.value = 1
                                }, 50)
                            }
                        }
                    }
                }
            }
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // When the process reports it is not live, GroupVoiceCallActivity is exempt;
        // SplashActivity just finishes, and any other screen logs and asks App to restart.
        if (!App.isAppLive && !this.javaClass.simpleName.equals(GroupVoiceCallActivity::class.java.simpleName)) {
            dontResume = true
            if (this.javaClass.simpleName.equals(SplashActivity::class.java.simpleName)) {
                finish()
            } else {
                Log.e(
                    TAG,
                    "跳转到闪屏页或退出 ${this.javaClass.simpleName}"
                )
                FileLogger.logError(
                    TAG,
                    "hasRestartApp App.isAppLive:${App.isAppLive}"
                )
                hasRestartApp = true
                App.instance.restartApp(this@BaseActivity)
            }
        }
        // Orientation is requested before super.onCreate, and the layout mode seen now becomes the
        // baseline for later refreshes.
        if (shouldApplyDynamicScreenOrientation()) {
            ScreenOrientationHelper.applyScreenOrientation(this)
            lastScreenLayoutMode = screenLayoutMode
        }
        super.onCreate(savedInstanceState)
        // After a restart request the activity finishes and returns, so none of the window setup
        // below runs; the dontResume path finishes but still runs it.
        if (hasRestartApp) {
            finish()
            return
        }
        // Empties the saved bundle after super has used it, so subclass code running after
        // super.onCreate sees no saved keys.
        savedInstanceState?.clear()
        if (dontResume) {
            finish()
        }
        // localClassName is compared with each listed class name; when none matches,
        // AndroidBug5497Workaround is attached.
        val cls = this.localClassName
        if (cls != MainActivity::class.java.name && cls != UserMainActivity::class.java.name
              && cls != GroupVoiceCallActivity::class.java.name
        ) {
            AndroidBug5497Workaround.assistActivity(this)
        }
        // A transparent status bar, with contrast enforcement off from Android Q, lets content
        // show behind it without a system scrim.
        window.statusBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
        }
        // Status bar icon style follows whether NightModeHelper reports dark mode support.
        if (NightModeHelper.isDarkModeSupported(this)) {
            StatusBarUtil.setDarkMode(this)
        } else {
            StatusBarUtil.setLightMode(this)
        }
        // Because the field starts as COMPACT, the change hook fires here only when the real class
        // differs.
        refreshWindowWidthSizeClass()
        if (shouldApplyDynamicScreenOrientation()) {
            // Posted to the decor view so the check runs on a later main-thread pass, after
            // creation finishes.
            window.decorView.post {
                refreshScreenOrientationIfNeeded()
            }
        }
    }

    /**
     * The width class is refreshed first; its hook may already refresh orientation, and the
     * explicit call below repeats the check.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshWindowWidthSizeClass()
        refreshScreenOrientationIfNeeded()
        InAppFloatDisplaySync.onDisplayChanged()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Orientation is rechecked on every resume, since the screen may have changed while this
        // activity was in the background.
        refreshScreenOrientationIfNeeded()
        //恢复Webview渲染
        window.decorView.resumeWebViewRendering()
    }

    @CallSuper
    override fun onPause() {
        //暂停Webview渲染
        window.decorView.pauseWebViewRendering()
        super.onPause()
    }

    /**
     * True for every class except one whose simple name matches MeetingActivity; subclasses may
     * override to opt out.
     */
    open fun shouldApplyDynamicScreenOrientation(): Boolean =
        this::class.java.simpleName != MeetingActivity::class.java.simpleName

    /**
     * The default hook refreshes orientation only when the new class is COMPACT; an override that
     * skips super loses this.
     */
    open fun onWindowWidthSizeClassChanged(
        oldClass: WindowWidthSizeClass,
        newClass: WindowWidthSizeClass
    ) {
        if (newClass == WindowWidthSizeClass.COMPACT) {
            refreshScreenOrientationIfNeeded()
        }
    }

    /**
     * Returns true only on a change; the field is updated before the hook runs, so the hook sees
     * the new value.
     */
    fun refreshWindowWidthSizeClass(): Boolean {
        val newWindowWidthSizeClass = WindowSizeClassUtil.windowWidthSizeClass(this)
        val oldWindowWidthSizeClass = windowWidthSizeClass
        if (newWindowWidthSizeClass == oldWindowWidthSizeClass) {
            return false
        }
        windowWidthSizeClass = newWindowWidthSizeClass
        onWindowWidthSizeClassChanged(oldWindowWidthSizeClass, newWindowWidthSizeClass)
        return true
    }

    /**
     * Class overloads pass the fragment's canonical name; a class without one, such as an
     * anonymous class, starts nothing.
     */
    open fun <T : Fragment> startContainerActivity(clz: Class<T>) {
        clz.canonicalName?.let {
            startContainerActivity(
                it,
                null
            )
        }
    }

    open fun <T : Fragment> startContainerActivity(clz: Class<T>, bundle: Bundle?) {
        clz.canonicalName?.let {
            startContainerActivity(
                it,
                bundle
            )
        }
    }

    open fun startContainerActivity(cls: String?) {
        startContainerActivity(cls, null)
    }

    /**
     * All overloads end here: BusinessContainerRouter builds the intent from the fragment name and
     * optional bundle.
     */
    open fun startContainerActivity(cls: String?, bundle: Bundle?) {
        val intent = BusinessContainerRouter.createIntent(
            context = this,
            fragmentClassName = cls,
            bundle = bundle
        )
        startActivity(intent)
    }

    /**
     * The listener gets the key first; true consumes it, and false falls back to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (mOnKeyDownListener != null) {
            if (mOnKeyDownListener!!.onKeyDown(keyCode, event)) {
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    fun setOnKeyDownListener(onKeyDownListener: OnKeyDownListener) {
        mOnKeyDownListener = onKeyDownListener
    }

    fun removeOnKeyDownListener() {
        mOnKeyDownListener = null
    }

    /**
     * 自定义KeyDown事件监听
     */
    interface OnKeyDownListener {
        /**
         * 按键事件回调
         *
         * @param keyCode 按键码：KeyEvent.KEYCODE_O等
         * @param event   事件：KeyEvent.ACTION_DOWN等
         * @return true表示已拦截
         */
        fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean
    }

    override fun lazyLoadData() {
    }

    /**
     * Loading show and dismiss are both delegated to the shared extension functions.
     */
    override fun showLoading(message: String) {
        showLoadingExt(message)
    }

    override fun dismissLoading() {
        dismissLoadingExt()
    }

    /**
     * Does nothing when dynamic orientation is off; otherwise it keeps the mode the helper returns
     * for the next comparison.
     */
    private fun refreshScreenOrientationIfNeeded() {
        if (!shouldApplyDynamicScreenOrientation()) {
            return
        }
        lastScreenLayoutMode = ScreenOrientationHelper.refreshIfScreenLayoutChanged(
            activity = this,
            mode = lastScreenLayoutMode
        )
    }


    /**
     * Runs an X25519 key agreement between two generated key pairs, then an AES-GCM encrypt and
     * decrypt round trip, printing each result.
     */
    fun test() {
        val keyPairGenerator = KeyPairGenerator.getInstance("X25519")
        val keyPairA = keyPairGenerator.generateKeyPair()
        val privateKeyA = keyPairA.private
        val publicKeyA = keyPairA.public
        val keyPairB = keyPairGenerator.generateKeyPair()
        val privateKeyB =
            keyPairB.private
        val publicKeyB = keyPairB.public
        println("A 公钥: " + publicKeyA.encoded.contentToString())
        println("B 公钥: " + publicKeyB.encoded.contentToString())
        // Each side combines its own private key with the other side's public key, so both derive
        // the same secret and the equality check prints true.
        val keyAgreementA = KeyAgreement.getInstance("X25519")
        keyAgreementA.init(privateKeyA)
        keyAgreementA.doPhase(publicKeyB, true)
        val sharedSecretA = keyAgreementA.generateSecret()
        val keyAgreementB = KeyAgreement.getInstance("X25519")
        keyAgreementB.init(privateKeyB)
        keyAgreementB.doPhase(publicKeyA, true)
        val sharedSecretB = keyAgreementB.generateSecret()
        println("共享密钥 A: " + sharedSecretA.contentToString())
        println("共享密钥 B: " + sharedSecretB.contentToString())
        println("共享密钥一致: " + sharedSecretA.contentEquals(sharedSecretB))
        // The first 16 bytes of the 32-byte X25519 secret become an AES-128 key.
        val aesKey = SecretKeySpec(sharedSecretA, 0, 16, "AES")
        // A fresh random 12-byte IV is used; GCM needs a unique IV for each encryption with the
        // same key.
        val iv = ByteArray(12)
        SecureRandom().nextBytes(iv)
        val encryptCipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The 128-bit tag is appended to the output, so the 12-byte UTF-8 plaintext yields 28
        // bytes of ciphertext.
        encryptCipher.init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, iv))
        val plainText = "Hello ECCDH!".toByteArray(StandardCharsets.UTF_8)
        val cipherText = encryptCipher.doFinal(plainText)
        println("加密消息: " + cipherText.contentToString())
        val decryptCipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Decryption needs the same key and IV; doFinal checks the tag and throws
        // AEADBadTagException if it does not match.
        decryptCipher.init(Cipher.DECRYPT_MODE, aesKey, GCMParameterSpec(128, iv))
        val decryptedText = decryptCipher.doFinal(cipherText)
        println("解密消息: " + String(decryptedText, StandardCharsets.UTF_8))
    }
}
