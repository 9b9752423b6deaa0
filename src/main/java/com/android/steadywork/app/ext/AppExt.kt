/*
 * App-level extensions on FragmentActivity and Fragment that drive the session: IM login into the
 * main screens, account logout with its cleanup, and launching container and chat screens, plus
 * dialogs, error-code toasts and small collection and Intent helpers. The Fragment overloads
 * mostly forward to the host activity and do nothing when the fragment has no activity. Login runs
 * loginIMToMain, then TUIUtils.login, then either the upgrade screen or MainActivity. Logout tears
 * down calls and meetings, runs the IM logout on a worker thread unless the role is Personal, then
 * finishLogoutWithoutIm on the main thread, which calls logoutCLearInfo and then jumpLogin. The
 * isLogoutCleanupInProgress flag set by logout stays true until a delayed reset 800 ms after
 * jumpLogin or the non-navigating finish.
 */
package com.android.steadywork.app.ext

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.db.BaseDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.manger.InAppCallFloatManager
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.push.PushUtil
import com.android.steadywork.app.util.ActivityEmbeddingSplitUtil
import com.android.steadywork.app.util.BusinessContainerRouter
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SettingUtil
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.util.TUIUtils
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.PersonalUserInfo
import com.android.steadywork.data.model.enums.UserRoleType
import com.android.steadywork.email.WMailAuthorizedLogin
import com.android.steadywork.ui.activity.CloudFullScreenContainerActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.UserMainActivity
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment
import com.android.steadywork.ui.fragment.login.LoginFragment
import com.android.steadywork.ui.fragment.upgrade.IMUpgradeFragment
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.db.WCDBEncryptHelper
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMConversation
import com.dalralia.manager.ConferenceController
import com.dalralia.util.MeetingCacheUtil
import app.support.AppLog
import app.support.BuglyReporter
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.Error
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList

/**
 * 应用层快捷扩展
 *
 */

/** 判断集合是否不为空，返回布尔值  */
fun <T> List<T>?.isNotNull(): Boolean {
    return !this.isNullOrEmpty()
}

/** 判断集合是否为空，返回布尔值  */
fun <T> List<T>?.isNull(): Boolean {
    // A null list counts as empty, so both null and an empty list give true.
    return if (this != null) {
        this.isEmpty()
    } else {
        true
    }
}

/** List扩展函数 获取下标的子项，不存在时返回 null  */
fun <T> List<T>?.getChild(index: Int): T? {
    if (this == null) return null
    // With size 3, index 3 gives 4 > 3 and returns null, while index 2 gives 3 > 3, which is
    // false, and returns this[2].
    return if (index + 1 > this.size) {
        null
    } else {
        this[index]
    }
}

/**
 * 获取进程号对应的进程名
 *
 * @param pid 进程号
 * @return 进程名
 */
fun getProcessName(pid: Int): String? {
    // Reads the kernel's /proc/<pid>/cmdline, where arguments are separated by NUL characters. It
    // returns null when the file can't be read, and null or an empty string when it holds no text.
    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
        var processName = reader.readLine()
        if (!TextUtils.isEmpty(processName)) {
            // The predicate strips every character with a code up to the space character, so
            // trailing NUL padding from cmdline is removed along with whitespace.
            processName = processName.trim { it <= ' ' }
        }
        return processName
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    } finally {
        try {
            // Closing happens in finally so the reader is released on both the return path and the
            // exception path. A failed close is only printed.
            reader?.close();
        } catch (exception: IOException) {
            exception.printStackTrace();
        }
    }
    return null
}


/**
 * 跳转到登录界面
 *
 */
fun FragmentActivity.jumpLogin() {
    // Final step of every logout path and also callable on its own. It clears the token and role
    // from both the view model and the cache, then replaces the whole task with the login screen.
    val activity = this
    //清空登录信息
    appViewModel.token.value = null
    CacheUtil.clearUserRoleAndLoginPhone()
    CacheUtil.setToken(null, 2)

    ThemeManager.getInstance().reset()
    // 延迟结束登出过渡状态
    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
        appViewModel.isUserLogoutInProgress.set(false)
        appViewModel.isLogoutCleanupInProgress.set(false)
    }, 800)

    // Embedded detail activities are dismissed first. Otherwise they could stay on screen beside
    // the new task.
    ActivityEmbeddingSplitUtil.dismissEmbeddingDetailActivities(activity)
    val intent = Intent(activity, CloudFullScreenContainerActivity::class.java)
    // The container activity picks the fragment to host from the "fragment" extra, given as the
    // canonical class name.
    intent.putExtra(
        "fragment",
        LoginFragment::class.java.canonicalName
    )
    // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back from the login
    // screen can't return to signed-in screens.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity.startActivity(intent)
    appViewModel.loginStatus.value = false
}

/**
 * User Login 自动登录
 */
fun FragmentActivity.userLoginToMain(
    contactPhone: String? = null,
    showCorpInviteToast: Boolean = false,
    listener: ((Boolean) -> Unit)? = null
) {
    // Enters the personal-user home without any IM login. Role, optional phone and the corp-invite
    // toast flag are stored before UserMainActivity starts, so that screen can read them on
    // creation.
    appViewModel.userRole.value = UserRoleType.Personal.type
    CacheUtil.setUserRole(UserRoleType.Personal.type)
    if (!contactPhone.isNullOrEmpty()) {
        // The phone is saved only when non-empty, so a null or empty contactPhone keeps any cached
        // personal info.
        CacheUtil.setPersonalUserInfo(PersonalUserInfo(phone = contactPhone))
    }
    appViewModel.pendingCorpInviteNotice.set(showCorpInviteToast)
    startActivity(Intent(this, UserMainActivity::class.java))
    //淡入淡出效果
    overridePendingTransition(0, R.anim.alpha_out)
    appViewModel.loginStatus.value = true
    eventViewModel.enterMainSuccess.postValue(true)
    // The listener is called at once with true, because nothing on this path can fail
    // asynchronously.
    listener?.invoke(true)
    // The caller is finished unless it is UserMainActivity itself, which would otherwise close the
    // screen just opened.
    if (!this.localClassName.contains("UserMainActivity")) {
        this.finish()
    }
}

/**
 * User Login 自动登录
 */
fun Fragment.userLoginToMain(
    contactPhone: String? = null,
    showCorpInviteToast: Boolean = false,
    listener: ((Boolean) -> Unit)? = null
) {
    // Does nothing when the fragment is detached, and the listener is then never called.
    activity?.userLoginToMain(contactPhone, showCorpInviteToast, listener)
}

/**
 * Main Login 自动登录（sdk login）
 * jumpLoginOnFail 登录失败是否跳转到Login界面
 */
fun FragmentActivity.loginIMToMain(jumpLoginOnFail: Boolean = false,
                                   /** 是否直接进入首页 */
                                   navigateToMain: Boolean = true,
                                   listener: ((Boolean) -> Unit)? = null) {
    // Without cached user info, login stops at once: the listener gets false, loading is
    // dismissed, and only here does jumpLoginOnFail send the user to the login screen.
    val userInfo = appViewModel.getMyUserInfo()
    if (userInfo == null) {
        listener?.invoke(false)
        dismissLoadingExt()
        if (jumpLoginOnFail) {
            jumpLogin()
        }
        return
    }
    BuglyReporter.setUserId(userInfo.steadyWorkId)
    // Push types 1 and 3 refresh the push id before login, so App.pushId below passes the
    // current value. Only type 1 also binds the external user id. Any other type passes whatever
    // id was stored earlier.
    if (App.pushType == 1) {
        val pushId = PushUtil.getPushId(App.instance)
        App.pushId = pushId
        PushUtil.setExternalUserId(userInfo.steadyWorkId)
    } else if (App.pushType == 3) {
        val pushId = PushUtil.getPushId(App.instance)
        App.pushId = pushId
    }
    // Local caches are warmed and the mail module is told about the login before the IM SDK login
    // starts, so they don't wait for the network.
    appViewModel.warmUpFromLocalCache()
    WMailAuthorizedLogin.onHostLoginSucceeded()
    // An empty configured country code falls back to "SG".
    val countryCode = CacheUtil.getConfigCountryCode().ifEmpty { "SG" }
    TUIUtils.login(
        userInfo.steadyWorkId,
        countryCode,
        AppConfig.IM_APP_ID,
        AppConfig.IM_SECRET_KEY,
        App.pushId,
        App.pushType,
        object : V2TIMCallback {
            override fun onSuccess() {
                // With navigateToMain false, only the login status and the listener are updated,
                // and the current screen stays.
                if (!navigateToMain) {
                    appViewModel.loginStatus.value = true
                    listener?.invoke(true)
                    return
                } else if (this@loginIMToMain.localClassName.contains("MainActivity")) {
                    appViewModel.loginStatus.value = true
                    eventViewModel.enterMainSuccess.postValue(true)
                } else {
                    //判断本地升级数据库
                    try {
                        // Coming from any other screen, the local IM database is checked for files
                        // that need upgrading before MainActivity opens.
                        val upgradeFiles = WCDBEncryptHelper.checkIMUpgrade(
                            this@loginIMToMain,
                            userInfo.steadyWorkId
                        )
                        if (upgradeFiles?.isNotEmpty() == true) {
                            //进入升级页面
                            appViewModel.loginStatus.value = true
                            eventViewModel.enterMainSuccess.postValue(true)
                            val bundle = Bundle()
                            // The upgrade screen gets the file paths as a string list under
                            // "data". For example, two returned files become two path strings.
                            bundle.putStringArrayList(
                                "data",
                                ArrayList(upgradeFiles.map { it.path })
                            )
                            this@loginIMToMain.startContainerActivity(
                                IMUpgradeFragment::class.java.canonicalName,
                                bundle
                            )
                            if (!this@loginIMToMain.localClassName.contains("MainActivity")) {
                                this@loginIMToMain.finish()
                            }
                            dismissLoadingExt()
                            listener?.invoke(true)
                            return
                        }
                    } catch (e: Exception) {
                        // A failed upgrade check is only logged, and control falls through to the
                        // normal MainActivity entry.
                        AppLog.e2("loginIMToMain", e.message)
                    }

                    // The Normal role is set here, on successful IM login, whereas userLoginToMain
                    // sets the Personal role.
                    appViewModel.userRole.value = UserRoleType.Normal.type
                    CacheUtil.setUserRole(UserRoleType.Normal.type)
                    val intent = Intent(this@loginIMToMain, MainActivity::class.java)
                    this@loginIMToMain.startActivity(intent)
                    //淡入淡出效果
                    this@loginIMToMain.overridePendingTransition(0, R.anim.alpha_out)
                    appViewModel.loginStatus.value = true
                    eventViewModel.enterMainSuccess.postValue(true)
                    if (!this@loginIMToMain.localClassName.contains("MainActivity")) {
                        this@loginIMToMain.finish()
                    }
                }
                dismissLoadingExt()
                listener?.invoke(true)
            }

            // Loading is always dismissed. The failure toast and the false result appear only when
            // a listener was given, so a call without a listener fails silently, and
            // jumpLoginOnFail is not applied on this path.
            override fun onError(code: Int, desc: String) {
                dismissLoadingExt()
                //登录失败
                if (listener != null) {
                    this@loginIMToMain.showToast(this@loginIMToMain.getString(R.string.failed_login_tip))
                    listener.invoke(false)
                }
            }
        })
}

/**
 * Main Login 自动登录（sdk login）
 */
fun Fragment.loginIMToMain(
    jumpLoginOnFail: Boolean = false,
    navigateToMain: Boolean = true,
    listener: ((Boolean) -> Unit)? = null
) {
    // Forwards only when attached. A detached fragment gets no callback.
    activity?.loginIMToMain(jumpLoginOnFail, navigateToMain, listener)
}

/**
 * 退出/重新登录的收尾（IM 登出回调与无 IM 角色共用）
 */
private fun finishLogoutWithoutIm(
    activity: FragmentActivity,
    closeAccount: Boolean,
    navigateToLogin: Boolean = true,
    listener: ((Boolean) -> Unit)?,
    success: Boolean = true
) {
    // 在主线程复位 eventViewModel/appViewModel，再跳转 / 回调
    android.os.Handler(android.os.Looper.getMainLooper()).post {
        // Everything runs inside a main-thread post because this function can be entered from the
        // IM callback on a background thread (LiveData is set on the main thread only).
        // logoutCLearInfo runs before the resets; the listener is called last, after navigation.
        appViewModel.pendingCorpInviteNotice.set(false)
        // The corp-invite state is reset before logoutCLearInfo so nothing from the old account is
        // shown to the next one.
        appViewModel.corpInviteCount.value = 0
        logoutCLearInfo(closeAccount)
        com.android.steadywork.app.App.emojiTabSelect = 0
        appViewModel.clear()
        eventViewModel.clear()
        //清空登录信息
        CacheUtil.setCurrentEnterprise(null)
        appViewModel.currentTenantId.value = 0
        CacheUtil.clearUserRoleAndLoginPhone()
        CacheUtil.setToken(null, 1)
        appViewModel.token.value = null
        // When navigating, jumpLogin clears the token and role a second time and schedules the
        // delayed flag reset. The else branch repeats that same 800 ms reset because jumpLogin is
        // skipped there.
        if (navigateToLogin) {
            activity.jumpLogin()
        } else {
            appViewModel.loginStatus.value = false
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                appViewModel.isUserLogoutInProgress.set(false)
                appViewModel.isLogoutCleanupInProgress.set(false)
            }, 800)
        }
        // success is true except after an IM logout error. Local cleanup still runs in both cases,
        // so the value only tells the caller how the SDK responded.
        listener?.invoke(success)
    }
}

/**
 * 退出/重新登录
 * closeAccount:是否主动关闭原账号
 */
fun FragmentActivity.logout(closeAccount: Boolean = false, navigateToLogin: Boolean = true, listener: ((Boolean) -> Unit)? = null) {
    // 防重入
    if (!appViewModel.isLogoutCleanupInProgress.compareAndSet(false, true)) {
        // A second call while cleanup is in progress returns without calling its listener. The
        // flag stays set until the delayed reset after the logout finishes.
        return
    }
    // 标记登出进行中
    appViewModel.isUserLogoutInProgress.set(true)
    //正在通话，要先结束通话
    if (CallManager.checkIsCalling(false)) {
        // Only an active call goes through the exception-logout path. The destroy calls below run
        // whether or not a call was in progress.
        GroupVoiceCallManger.getInstance().handlerExceptionLogout()
    }
    //确保关闭会议悬浮窗
    InAppMeetingFloatManager.destroy()
    //关闭会议
    ConferenceController.getInstance().release()
    //确保关闭音频通话悬浮窗
    InAppCallFloatManager.destroy()
    //确保关闭语音通话
    GroupVoiceCallManger.getInstance().destroy()
    //清除会议 token
    MeetingCacheUtil.setToken("")
    // The theme is reset only when navigating to login. Otherwise the current screen keeps its
    // theme.
    if (navigateToLogin) {
        ThemeManager.getInstance().reset()
    }
    MessageCenter.getInstance().cancelAllMessage()
    HttpClientUtils.stopFileDownloadTask()
    // The live role is preferred. The cached role covers the case where the view model was not yet
    // filled.
    val role = appViewModel.userRole.value ?: CacheUtil.getUserRole()
    if (role == UserRoleType.Personal.type) {
        // Personal accounts have no IM session, so cleanup runs directly and the listener is
        // always given true.
        finishLogoutWithoutIm(this, closeAccount, navigateToLogin, listener)
        return
    }
    // IM 登出放到后台线程执行
    val logoutThread = Thread {
        // The IM logout runs on a dedicated thread. Both callbacks hand off to
        // finishLogoutWithoutIm, which moves work back to the main thread.
        TUIUtils.logout(object : V2TIMCallback {
            override fun onError(code: Int, desc: String) {
                //代表退出登录失败
                finishLogoutWithoutIm(this@logout, closeAccount, navigateToLogin, listener, false)
            }

            override fun onSuccess() {
                // 代表退出登录成功
                finishLogoutWithoutIm(this@logout, closeAccount, navigateToLogin, listener, true)
            }
        })
    }
    logoutThread.name = "Logout-Thread"
    logoutThread.start()
}

/**
 * 登出/重新登录，清除用户相关的数据
 */
fun logoutCLearInfo(closeAccount: Boolean = false) {
    if (closeAccount) {
        // Databases are deleted only with closeAccount: those whose name contains the current
        // imUserId or the userId as a decimal string. The id must stand alone between
        // non-alphanumeric characters, an empty id matches nothing, and with no user info nothing
        // is deleted.
        val databaseNames = com.android.steadywork.app.App.instance.applicationContext.databaseList()
        for (databaseName in databaseNames) {
            // 只删除当前账号对应的库
            val userInfo = appViewModel.getMyUserInfo() ?: continue
            if (!(containsIdToken(databaseName, userInfo.imUserId) || containsIdToken(databaseName, userInfo.userId.toString()))) continue
            com.android.steadywork.app.App.instance.applicationContext.deleteDatabase(databaseName)
        }
    }
    // The database controller is looked up by a name built from steadyWorkId, and its connection
    // is closed before contact state is cleared. This step runs whether or not closeAccount is
    // set.
    val dbName = "app_" + appViewModel.getMyUserInfo()?.steadyWorkId
    val baseDbController = BaseDbController.getInstance(dbName)
    baseDbController?.closeConnection()
    // 清除联系人
    eventViewModel.contactLoadCompletedEvent.value = false
    appViewModel.contactKeyIMUserIdMap.clear()
    appViewModel.externalFriendKeyIMUserIdMap.clear()
    appViewModel.externalFriendDeleteKeyIMUserIdMap.clear()
    //关闭推送
    PushUtil.setPushEnabled(false)
    CacheUtil.clearUserRoleAndLoginPhone()
}

/**
 * Finds id inside name only as a whole token. For "msg_123.db" and "123", the match at index 4 has
 * '_' before it and '.' after it, so the result is true. For "a1234", the match at index 1 follows
 * 'a', the next search from index 2 finds nothing, and the result is false.
 */
private fun containsIdToken(name: String, id: String): Boolean {
    if (id.isEmpty()) return false
    var index = name.indexOf(id)
    while (index >= 0) {
        val end = index + id.length
        val startOk = index == 0 || !name[index - 1].isLetterOrDigit()
        val endOk = end == name.length || !name[end].isLetterOrDigit()
        if (startOk && endOk) return true
        // The search resumes one character past the last hit, so overlapping occurrences are still
        // checked.
        index = name.indexOf(id, index + 1)
    }
    return false
}

fun Fragment.logout(closeAccount: Boolean = false, navigateToLogin: Boolean = true, listener: ((Boolean) -> Unit)? = null) {
    // Skipped when the fragment is detached or its activity is destroyed, and the listener is then
    // never called.
    if (activity != null && !activity!!.isDestroyed) {
        activity!!.logout(closeAccount, navigateToLogin, listener)
    }
}

/**
 * 刷新企业信息后重新登录 IM
 */
fun Fragment.refreshEnterpriseAndReloginIm(
    requestLoginRegisterViewModel: RequestLoginRegisterViewModel,
    navigateToMain: Boolean = true,
    listener: ((Boolean) -> Unit)? = null
) {
    // The cast is optional, so the back-press flag is cleared only when this fragment is a
    // BaseFragment.
    val baseFragment = this as? BaseFragment<*, *>
    requestLoginRegisterViewModel.refreshEnterpriseInfo {
        // If the fragment was detached while the refresh ran, only the back-press block is
        // released and no IM login happens.
        if (!isAdded) {
            baseFragment?.blockBackPressForRefresh = false
            return@refreshEnterpriseInfo
        }
        eventViewModel.resetContactEvent.postValue(true)
        //登录前做一下处理
        BaseManager.getInstance().stopTimerService(1)
        BaseManager.getInstance().closeWebSocket()
        // jumpLoginOnFail is false, so a failed relogin leaves the user on the current screen and
        // reports false to the listener.
        activity?.loginIMToMain(false, navigateToMain) {
            baseFragment?.blockBackPressForRefresh = false
            if (it) {
                BaseManager.getInstance().startTimerService()
            }
            listener?.invoke(it)
        }
    }
}

/**
 * 启动容器界面
 *
 * @param name   需要加载Fragment的全包名
 * @param bundle 传递的参数
 */
fun FragmentActivity.startContainerActivity(name: String?, bundle: Bundle?) {
    // BusinessContainerRouter builds the Intent that carries the fragment name and arguments. This
    // overload adds no flags.
    startActivity(BusinessContainerRouter.createIntent(this, name, bundle))
}

/**
 * 启动容器界面
 *
 * @param name
 * @param bundle
 * @param flags Intent 标志
 */
fun FragmentActivity.startContainerActivity(name: String?, bundle: Bundle?, flags: Int) {
    val intent = BusinessContainerRouter.createIntent(this, name, bundle)
    // The flags are added after the router builds the Intent, so they are merged with any flags
    // the router already set.
    intent.addFlags(flags)
    startActivity(intent)
}

fun FragmentActivity.openBrowser(url: String) {
    try {
        // Does nothing for a finishing activity or an empty URL. Any exception from startActivity,
        // such as no app able to handle the URI, is logged and swallowed.
        if (!this.isFinishing() && !TextUtils.isEmpty(url)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    } catch (e: Exception) {
        AppLog.e2("openBrowser", e.message)
    }
}

fun Fragment.openBrowser(url: String) {
    activity?.openBrowser(url)
}

/**
 * 启动容器界面
 *
 * @param name
 */
fun FragmentActivity.startContainerActivity(name: String?) {
    startContainerActivity(name, null)
}

fun Fragment.startContainerActivity(name: String?) {
    startContainerActivity(name, null)
}

fun Fragment.startContainerActivity(name: String?, bundle: Bundle?) {
    // requireContext throws if the fragment is not attached, unlike the activity?-based overloads
    // above.
    startActivity(BusinessContainerRouter.createIntent(requireContext(), name, bundle))
}

/**
 * 启动群聊天界面
 */
fun Fragment.startChatActivity(
    groupId: String?, groupType: Int, tenantId: Int, chatName: String?,
    isNoDisturb: Boolean = false, appBottomButtonStyle: Int = 0, showNavMore: Boolean = true
) {
    // Does nothing when the fragment has no activity.
    activity?.startChatActivity(groupId, groupType, tenantId, chatName, isNoDisturb, appBottomButtonStyle, showNavMore)
}

/**
 * 启动群聊天界面
 */
fun FragmentActivity.startChatActivity(
    groupId: String?, groupType: Int, tenantId: Int, chatName: String?,
    isNoDisturb: Boolean = false, appBottomButtonStyle: Int = 0, showNavMore: Boolean = true
) {
    // A null or empty groupId opens nothing.
    if (TextUtils.isEmpty(groupId)) return

    val bundle = Bundle()
    bundle.putString("groupId", groupId)
    bundle.putString("chatName", chatName)
    bundle.putInt("groupType", groupType)
    bundle.putInt("myTenantId", tenantId)
    bundle.putBoolean("isNoDisturb", isNoDisturb)
    bundle.putBoolean("showNavMore", showNavMore)
    bundle.putInt("appBottomButtonStyle", appBottomButtonStyle)
    // A saved draft is copied into the arguments through a V2TIMConversation wrapper, so the chat
    // screen can restore the draft text and its timestamp.
    val conversation = ConversationManager.getInstance().getConversation(groupId, tenantId)
    if (conversation != null) {
        if (conversation.getDraftMessage() != null) {
            val draftConversation = V2TIMConversation()
            draftConversation.setConversation(conversation)
            bundle.putString("draftText", draftConversation.getDraftText())
            bundle.putLong("draftTime", draftConversation.getDraftTimestamp())
        }
    }
    // For groupType 0, the contact's IM user id is looked up and passed as leadId. When no contact
    // is found, leadId is left out.
    if (groupType == 0 && groupId != null) {
        val contactUserInfo = appViewModel.getContactUserInfo(groupId, tenantId)
        if (contactUserInfo != null) {
            bundle.putString("leadId", contactUserInfo.imUserId)
        }
    }
    this.runOnUiThread {
        // The finishActivity event is posted with the fragment's simple name before the launch, on
        // the UI thread because LiveData.value must be set there.
        eventViewModel.finishActivity.value = MergeGroupChatFragment::class.java.simpleName
        // Opens GroupChatActivity, not the generic container. CLEAR_TOP with SINGLE_TOP reuses an
        // existing chat activity instead of stacking a new one.
        this.startChatActivity(
            MergeGroupChatFragment::class.java.canonicalName,
            bundle,
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }
}

/**
 * 启动群聊天界面
 */
fun Fragment.startChannelActivity(
    groupId: String?, groupType: Int, tenantId: Int, chatName: String?, leadIMUserId: String?,
    memberStatus: Int, isNoDisturb: Boolean
) {
    activity?.startChannelActivity(groupId, groupType, tenantId, chatName, leadIMUserId, memberStatus, isNoDisturb)
}

/**
 * 启动群聊天界面
 */
fun FragmentActivity.startChannelActivity(
    groupId: String?, groupType: Int, tenantId: Int, chatName: String?, leadIMUserId: String?,
    memberStatus: Int, isNoDisturb: Boolean = false
) {
    // Like startChatActivity, but leadId and memberStatus come from the caller, no draft is
    // copied, and the generic container is used without extra flags.
    if (TextUtils.isEmpty(groupId)) return

    val bundle = Bundle()
    bundle.putString("groupId", groupId)
    bundle.putString("chatName", chatName)
    bundle.putInt("groupType", groupType)
    bundle.putInt("myTenantId", tenantId)
    bundle.putBoolean("isNoDisturb", isNoDisturb)
    bundle.putInt("memberStatus", memberStatus)
    bundle.putString("leadId", leadIMUserId)
    this.runOnUiThread {
        eventViewModel.finishActivity.value = MergeGroupChatFragment::class.java.simpleName
        this.startContainerActivity(MergeGroupChatFragment::class.java.canonicalName, bundle)
    }
}

/**
 * 启动群聊天界面
 */
fun FragmentActivity.startChatActivity(name: String?, bundle: Bundle?, flags: Int) {
    val intent = Intent(this, GroupChatActivity::class.java)
    intent.addFlags(flags)
    // The fragment arguments travel as a nested Bundle under "bundle", added only when non-null.
    intent.putExtra("fragment", name)
    if (bundle != null) {
        intent.putExtra("bundle", bundle)
    }
    startActivity(intent)
}

/**
 * 启动群聊天界面
 */
fun FragmentActivity.startChatActivity(name: String?, bundle: Bundle?) {
    val intent = Intent(this, GroupChatActivity::class.java)
    intent.putExtra("fragment", name)
    if (bundle != null) {
        intent.putExtra("bundle", bundle)
    }
    startActivity(intent)
}

/**
 * 启动群聊天界面
 */
fun FragmentActivity.startChatActivity(name: String?) {
    // Same as the two-argument form with no arguments.
    startChatActivity(name, null)
}

/**
 * Dialog弹窗 信息提示
 */
fun Fragment.showMessage(
    message: String,
    title: String = "",
    positiveButtonText: String = this.getString(R.string.ok),
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {}
) {
    // Shown only while attached. The dialog is bound to viewLifecycleOwner, so it follows the
    // fragment's view and not the fragment itself.
    if (activity != null) {
        MaterialDialog(requireActivity())
            .cancelable(true)
            .lifecycleOwner(viewLifecycleOwner)
            .title(text = title)
            .message(text = message)
            .positiveButton(text = positiveButtonText) {
                positiveAction()
            }.apply {
                // A negative button is added only when its text is non-empty. The default empty
                // text gives a dialog with one button.
                if (negativeButtonText.isNotEmpty()) {
                    negativeButton(text = negativeButtonText) {
                        negativeAction()
                    }
                }
                // Both action buttons are coloured from SettingUtil, even when the negative button
                // was not added.
                getActionButton(WhichButton.POSITIVE)
                    .updateTextColor(SettingUtil.getColor(requireActivity()))
                getActionButton(WhichButton.NEGATIVE)
                    .updateTextColor(SettingUtil.getColor(requireActivity()))
                show()
            }
    }
}

/**
 * Dialog弹窗 信息提示
 */
fun FragmentActivity.showMessage(
    message: String,
    title: String = this.getString(R.string.warm_reminder),
    positiveButtonText: String = this.getString(R.string.ok),
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {}
) {
    // Same as the Fragment version, but bound to the activity lifecycle, and the title defaults to
    // the warm-reminder string instead of an empty one.
    MaterialDialog(this)
        .cancelable(true)
        .lifecycleOwner(this)
        .title(text = title)
        .message(text = message)
        .positiveButton(text = positiveButtonText) {
            positiveAction()
        }.apply {
            if (negativeButtonText.isNotEmpty()) {
                negativeButton(text = negativeButtonText) {
                    negativeAction()
                }
            }
            getActionButton(WhichButton.POSITIVE)
                .updateTextColor(SettingUtil.getColor(this@showMessage))
            getActionButton(WhichButton.NEGATIVE)
                .updateTextColor(SettingUtil.getColor(this@showMessage))
            show()
        }
}

/**
 * 吐司提示
 */
fun Fragment.showToast(message: String) {
    activity?.showToast(message)
}

/**
 * 吐司提示
 */
fun FragmentActivity.showToast(message: String) {
    ToastUtil.showToast(message)
}

/**
 * 服务端返回的错误编码提示
 */
fun FragmentActivity.showToast(e: AppException) {
    // Codes in this list show nothing, and UNKNOWN also shows nothing. The Error keys map to fixed
    // network messages. Any other code looks up a string resource named "E" plus the code, so 57
    // looks up "E57", with E9999 as the fallback only when SHOW_UNKNOWN_ERROR is set.
    if (e.errCode in listOf(2, 3, 4, 10, 28, 138, 401, 148, 191, 192, 193, 194, 319, 326, 317)) {
        return
    } else if (e.errCode == Error.UNKNOWN.key) {
    } else if (e.errCode == Error.NETWORK_ERROR.key) {
        ToastUtil.showToast(R.string.net_error)
    } else if (e.errCode == Error.PARSE_ERROR.key) {
        ToastUtil.showToast(R.string.net_error_parse)
    } else if (e.errCode == Error.SSL_ERROR.key) {
        ToastUtil.showToast(R.string.net_error_cert)
    } else if (e.errCode == Error.TIMEOUT_ERROR.key) {
        ToastUtil.showToast(R.string.net_error_timeout)
    } else if (e.errCode == Error.SERVER_ERROR.key) {
        ToastUtil.showToast(R.string.net_error_server)
    } else {
        val errString = StrUtil.getStrByName(this, "E" + e.errCode)
        if (!TextUtils.isEmpty(errString)) {
            ToastUtil.showToast(errString)
        } else {
            if (AppConfig.SHOW_UNKNOWN_ERROR)
                ToastUtil.showToast(getString(R.string.E9999))
        }
    }
}

/**
 * 服务端返回的错误编码提示
 */
fun FragmentActivity.showToast(e: AppException, shouldToast: Boolean = false, vararg args: Any) {
    // This silent list leaves out 191 to 194, so those codes reach the resource lookup here. The
    // varargs are passed to that lookup as format arguments.
    if (e.errCode in listOf(2, 3, 4, 10, 28, 138, 401, 148, 319, 326, 317)) {
        return
    } else if (e.errCode == Error.UNKNOWN.key) {
    } else if (e.errCode == Error.NETWORK_ERROR.key) {
        ToastUtil.showToast(R.string.net_error)
    } else if (e.errCode == Error.PARSE_ERROR.key) {
        ToastUtil.showToast(R.string.net_error_parse)
    } else if (e.errCode == Error.SSL_ERROR.key) {
        ToastUtil.showToast(R.string.net_error_cert)
    } else if (e.errCode == Error.TIMEOUT_ERROR.key) {
        ToastUtil.showToast(R.string.net_error_timeout)
    } else if (e.errCode == Error.SERVER_ERROR.key) {
        ToastUtil.showToast(R.string.net_error_server)
    } else {
        val errString = StrUtil.getStrByName(this, "E" + e.errCode, arrayOf(*args))
        if (!TextUtils.isEmpty(errString)) {
            // With shouldToast, code 79 gets its own channel message. Any other message has the
            // group-chat wording replaced by the subscription wording.
            if (shouldToast) {
                if(e.errCode == 79){
                    ToastUtil.showToast(getString(R.string.E79_Channel))
                }else{
                    val replacedErrorString = errString.replace(
                        /* oldValue = */ getString(R.string.group_chat),
                        /* newValue = */ getString(R.string.subscription)
                    )
                    ToastUtil.showToast(replacedErrorString)
                }

            } else ToastUtil.showToast(errString)
        } else {
            if (AppConfig.SHOW_UNKNOWN_ERROR)
                ToastUtil.showToast(getString(R.string.E9999))
        }
    }
    // Code 81 is handled after the toast, whichever branch ran: it posts backToChatEvent and
    // closes this activity.
    if (e.errCode == 81) {
        eventViewModel.backToChatEvent.value = true
        finish()
    }
}

/**
 * 服务端返回的错误编码提示
 */
fun Fragment.showToast(e: AppException, shouldToast: Boolean) {
    // Forwards with no format arguments.
    activity?.showToast(e, shouldToast)
}

/**
 * 服务端返回的错误编码提示
 */
fun Fragment.showToast(e: AppException, vararg args: Any) {
    // Always passes shouldToast as false, so no wording is replaced.
    activity?.showToast(e, false, *args)
}

/**
 * 按错误编码提示
 */
fun Fragment.showErrorCodeToast(errCode: Int) {
    // Only 138 is silenced here, and no mapping for the network Error keys is applied. Without a
    // context, nothing is shown.
    if (errCode == 138) {
        return
    }
    context?.let {
        val errString = StrUtil.getStrByName(it, "E$errCode")
        if (!TextUtils.isEmpty(errString)) {
            ToastUtil.showToast(errString)
        } else {
            if (AppConfig.SHOW_UNKNOWN_ERROR)
                ToastUtil.showToast(getString(R.string.E9999))
        }
    }

}

/**
 * 获取Intent中的 Serializable 数据
 * inline表示内联函数，reified,表示保留泛型
 */
inline fun <reified T : Serializable> Intent.serializable(key: String): T? {
    // From API 33 the typed getter is used. Older versions use the untyped getter with a safe
    // cast, which returns null when the stored type doesn't match.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializableExtra(key, T::class.java)
    } else {
        this.getSerializableExtra(key) as? T
    }
}

/**
 * 获取bundle中的 Serializable 数据
 * inline表示内联函数，reified,表示保留泛型
 */
inline fun <reified T : Serializable> Bundle.serializable(key: String): T? {
    // Same version split as the Intent variant, applied to a Bundle.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializable(key, T::class.java)
    } else {
        this.getSerializable(key) as? T
    }
}
