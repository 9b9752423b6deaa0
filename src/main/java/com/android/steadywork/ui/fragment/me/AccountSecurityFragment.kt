/*
 * Runs the account security screen, which shows which third-party accounts, email, phone and
 * password are bound, and starts logout or account closure. Requests go through
 * RequestLoginRegisterViewModel. Their results and app-wide events from eventViewModel are copied
 * into observable fields of AccountSecurityViewModel, which the data-bound layout displays. Clicks
 * arrive through ProxyClick, which shows a confirmation dialog before sending each request.
 * createObserver registers a forever observer on loginStatus, and onDestroy must remove it.
 * initView styles the buttons and lays out the offline PIN entry according to feature support.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.logout
import com.android.steadywork.app.ext.showCancelAccountDialog
import com.android.steadywork.app.ext.showDeleteFriend
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.manger.InAppCallFloatManager
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.manger.offlinepin.OfflinePinFeature
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.data.model.enums.LoginType
import com.android.steadywork.databinding.AccountSecurityFragmentBinding
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinManageFragment
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.AccountSecurityViewModel
import com.dalralia.manager.ConferenceController
import me.hgj.jetpackmvvm.ext.parseState
import app.theme.ThemeManager

class AccountSecurityFragment : BaseFragment<AccountSecurityViewModel, AccountSecurityFragmentBinding>() {
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()
    /**
     * Kept as a field so onDestroy can remove this same instance, because observeForever has no
     * lifecycle owner to remove it automatically.
     */
    private var loginSuccessObserver : Observer<Boolean>? = null
    override fun createObserver() {
        super.createObserver()
        requestLoginRegisterViewModel.logoutResult.observe(viewLifecycleOwner){
            // All three branches post logout() after 100 ms, so a failed server logout still logs
            // out locally. Only the empty branch first tears down the meeting float, conference
            // controller, call float and group voice call. If mainHandler is null, nothing is
            // posted.
            parseState(it, {
                // 延迟 100ms 再退出
                mainHandler?.postDelayed({ logout() }, 100)
            },{
                showToast(it)
                mainHandler?.postDelayed({ logout() }, 100)
            },onEmpty = {
                InAppMeetingFloatManager.destroy()
                ConferenceController.getInstance().release()
                InAppCallFloatManager.destroy()
                GroupVoiceCallManger.getInstance().destroy()
                Log.e(TAG, "createObserver: 退出成功", )
                // 延迟 100ms 再退出
                mainHandler?.postDelayed({ logout() }, 100)
            })
        }
        // 账号设置
        requestLoginRegisterViewModel.accountSettingResult.observe(this) {
            // Sets only the three third-party flags and the password flag from the response. Email
            // and phone come from cached user info and from boundAccount events.
            parseState(
                it,
                { resp ->
                    mViewModel.boundGoogle.set(resp.isBoundGoogle)
                    mViewModel.boundFacebook.set(resp.isBoundFaceBook)
                    mViewModel.boundTwitter.set(resp.isBoundTwitter)
                    mViewModel.isSettingsPassword.set(resp.isSettingsPassword)
                },{
                    showToast(it)
                }
            )
        }
        // 绑定第三方
        requestLoginRegisterViewModel.boundOpenidResult.observe(this) {
            // The success lambda does nothing, so the UI changes only in the empty branch. That
            // branch uses mViewModel.loginType, which must already hold the type that was bound.
            // For example, if it equals LoginType.FaceBook.type, boundFacebook becomes true. Any
            // other type matches no branch and leaves every flag unchanged.
            parseState(
                it,
                {  },
                {
                    showToast(it)
                },
                onLoading = {
                },
                onEmpty = {
                    when (mViewModel.loginType.get()) {
                        LoginType.Google.type -> {
                            mViewModel.boundGoogle.set(true)
                        }
                        LoginType.FaceBook.type -> {
                            mViewModel.boundFacebook.set(true)
                        }
                        LoginType.Twitter.type -> {
                            mViewModel.boundTwitter.set(true)
                        }
                    }
                }
            )
        }
        // 解绑第三方
        requestLoginRegisterViewModel.unBoundOpenidResult.observe(this) {
            // Mirrors the bind handler but clears the flag of the current loginType.
            parseState(
                it,
                {  },
                {
                    showToast(it)
                },
                onLoading = {
                },
                onEmpty = {
                    when (mViewModel.loginType.get()) {
                        LoginType.Google.type -> {
                            mViewModel.boundGoogle.set(false)
                        }
                        LoginType.FaceBook.type -> {
                            mViewModel.boundFacebook.set(false)
                        }
                        LoginType.Twitter.type -> {
                            mViewModel.boundTwitter.set(false)
                        }
                    }
                }
            )
        }
        /**
         * 监听账户绑定等操作成功之后的updateview 通知，因为还有绑定邮箱和手机号
         */
        eventViewModel.boundAccount.observe(this) {
            // For email, the field is updated only when bound is true, so an unbind event leaves
            // the shown email as it was. Events of other types are ignored here.
            when (it.type) {
                LoginType.Email.type -> {
                    if (it.bound) mViewModel.boundEmail.set(StrUtil.getEmail(it.email))
                }
                LoginType.Phone.type -> {
                    // Writes the new area code and number onto the cached user object, so later
                    // reads of getMyUserInfo, as in initView, see the new phone.
                    appViewModel.getMyUserInfo()?.areaCode = it.phone?.area.toString()
                    appViewModel.getMyUserInfo()?.phoneNo = it.phone?.phone.toString()
                    mViewModel.boundPhone.set(
                        StrUtil.getPhone(
                            it.phone?.area.toString(),
                            it.phone?.phone.toString()
                        )
                    )
                }
            }
        }
        /**
         * 设置密码成功
         */
        eventViewModel.setPasswordSuccess.observe(this) {
            // Only true changes the field. A false event never clears isSettingsPassword.
            if (it) {
                mViewModel.isSettingsPassword.set(true)
            }
        }
        // 登录状态变为未登录且不是正在主动退出时关闭页面
        loginSuccessObserver = Observer<Boolean> {
            // Closes the page only for a logout that did not start from this screen's own logout
            // flow. When isUserLogoutInProgress is set, the delayed logout() path handles leaving.
            if (!it && !appViewModel.isUserLogoutInProgress.get()) {
                closePager()
            }
        }
        // observeForever delivers even while the fragment is stopped, which is why onDestroy pairs
        // it with removeObserver.
        loginSuccessObserver?.let { appViewModel.loginStatus.observeForever(it) }
        // 注销账户
        requestLoginRegisterViewModel.closeAccountResult.observe(this) {
            // Only the empty result counts as a successful closure, and it leads to logout(true).
            // An error shows a toast and keeps the user on the page.
            parseState(
                it,
                { },
                {
                    showToast(it)
                },
                onLoading = {
                },
                onEmpty = {
                    logout(true)
                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestLoginRegisterViewModel)
        mDatabind.viewModel = mViewModel
        // The layout's click bindings call methods on this ProxyClick instance.
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener {
            finish()
        }
        // Sets the initial phone text from cached user info. A Phone boundAccount event later
        // replaces it.
        appViewModel.getMyUserInfo()?.let { mViewModel.boundPhone.set(StrUtil.getPhone(it.areaCode, it.phoneNo)) }
        setStyle()
        refreshOfflinePinEntry(OfflinePinFeature.isSupported())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the forever observer added in createObserver. Without this, the fragment would
        // keep reacting to login status after destruction.
        loginSuccessObserver?.let { appViewModel.loginStatus.removeObserver(it) }
    }

    // 按钮样式
    fun setStyle() {
        // An alpha of 26 out of 255 is about 10% opacity, giving a faint tint of the theme's
        // primary color behind the left icon.
        mDatabind.deviceManagement.setLeftIconBgColorInt(ColorUtils.setAlphaComponent(ThemeManager.getInstance().getCurrentTheme().primaryColor, 26))
        mDatabind.offlinePinManage.setLeftIconBgColorInt(ColorUtils.setAlphaComponent(ThemeManager.getInstance().getCurrentTheme().primaryColor, 26))
        val mCornerBtnShape = mDatabind.btnLogout
        ShapeViewUtil.applySolid(
            mCornerBtnShape,
            ThemeManager.getInstance().getCurrentTheme().accentColor,
            12f
        )

        val cancelAccount = mDatabind.cancelAccount
        // The cancel button gets a light fill and a 1 dp dashed accent-colored stroke with 1 dp
        // dashes, at the same 12 dp corner radius as the logout button.
        ShapeViewUtil.applySolidDashedStroke(cancelAccount, requireActivity().getColor(R.color.F4F8FB), 12f, ThemeManager.getInstance().getCurrentTheme().accentColor, 1f, dashWidthDp = 1f)
    }


    // 支持离线 PIN 时两项拼成一张圆角卡片，否则设备管理单独成卡片
    private fun refreshOfflinePinEntry(isSupported: Boolean) {
        val radiusDp = 12
        val noRadius = 0
        // When supported, device management takes 12 dp on its first two corner radii and offline
        // PIN on its last two. Device management drops its bottom border and shows its bottom
        // line, and offline PIN drops its top border. The two rows therefore read as one card with
        // a single divider.
        if (isSupported) {
            mDatabind.offlinePinManage.visibility = View.VISIBLE

            mDatabind.deviceManagement.apply {
                setCornerRadiusDp(radiusDp, radiusDp, noRadius, noRadius)
                setBorderSides(
                    bottom = false,
                )
                setBottomLineVisible(true)
            }
            mDatabind.offlinePinManage.apply {
                setCornerRadiusDp(noRadius, noRadius, radiusDp, radiusDp)
                setBorderSides(
                    top = false,
                )
            }
        } else {
            // Every corner, border and line setting is reset explicitly, so device management
            // becomes a standalone card whatever state it was in before.
            mDatabind.offlinePinManage.visibility = View.GONE
            mDatabind.deviceManagement.apply {
                setCornerRadiusAllDp(radiusDp)
                setBorderSides(left = true, top = true, right = true, bottom = true)
                setBottomLineVisible(false)
            }
        }
    }

    inner class ProxyClick {
        fun logoutClick() {
            activity?.let {
                // The logout request is sent only after the user confirms the dialog, and only
                // when the fragment is attached to an activity.
                showDeleteFriend(it, R.string.logout_tips, R.string.sign_out) {
                    requestLoginRegisterViewModel.logout()
                }
            }
        }

        fun deviceManagement() {
            // Passes the target fragment's canonical class name, for the container activity to
            // host it.
            startContainerActivity(DeviceManageFragment::class.java.canonicalName)
        }

        fun offlinePinManage() {
            // Checks support again before opening the screen, even though the entry is already
            // hidden when the feature is unsupported.
            if (!OfflinePinFeature.isSupported()) {
                return
            }
            startContainerActivity(OfflinePinManageFragment::class.java.canonicalName)
        }

        fun cancelAccount() {
            // closeAccount runs only after the dialog is confirmed. Its outcome arrives through
            // the closeAccountResult observer.
            showCancelAccountDialog {
                requestLoginRegisterViewModel.closeAccount()
            }
        }
    }
}
