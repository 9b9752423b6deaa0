/*
 * Renders the user-center tab: a profile row with the cached user's name and avatar, an
 * enterprise-invitation row with a red-dot counter, a settings row and an organization switch
 * block. initView wires data binding, pushes the profile row below the status bar, styles the rows
 * from the current theme, and binds the profile and the first invitation count. createObserver
 * then keeps the red dot in step with the shared app-level invitation count. onResume rebinds the
 * profile, refreshAfterWindowChange repeats the padding math, and row taps go through ProxyClick
 * to open container screens.
 */
package com.android.steadywork.ui.fragment.usermain

import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import androidx.core.graphics.ColorUtils
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showCreateOrJoinEnterpriseDialog
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.databinding.FragmentUserMainUserCenterBinding
import com.android.steadywork.ui.fragment.registration.EnterpriseManageFragment
import com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment
import com.android.steadywork.viewmodel.state.UserMainViewModel
import app.theme.ThemeManager

class UserMainUserCenterFragment :
    BaseFragment<UserMainViewModel, FragmentUserMainUserCenterBinding>() {


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        val density = resources.displayMetrics.density
        val topPaddingDp = 40
        // Converts 40dp to pixels, rounded to the nearest pixel: at density 2.75, 40*2.75+0.5 =
        // 110.5, which truncates to 110px.
        val topPaddingPx = (topPaddingDp * density + 0.5f).toInt()

        // Top padding becomes the 40dp offset plus the status bar height, while start, end and
        // bottom padding stay as they are.
        mDatabind.clProfileRow.setPadding(
            mDatabind.clProfileRow.paddingStart,
            topPaddingPx + StatusBarUtil.getStatusBarHeight(requireContext()),
            mDatabind.clProfileRow.paddingEnd,
            mDatabind.clProfileRow.paddingBottom
        )

        initShape()

        // 应用模糊效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // RenderEffect exists only from API 31, hence the version guard, and older devices get
            // no blur. The radius is 25 on both axes, and CLAMP extends the edge pixels.
            val renderEffect = RenderEffect.createBlurEffect(25f, 25f, Shader.TileMode.CLAMP)
            mDatabind.itemPersonalLayout.setRenderEffect(renderEffect)
        }
        mDatabind.bottomLayout.background =
            ThemeManager.getInstance().getCurrentTheme().getBackgroundDrawable()

        bindUserProfile()
        // Seeds the red dot from the current LiveData value before the observer delivers anything,
        // using 0 when no value is set yet.
        bindCompanyInvitationRedDot(appViewModel.corpInviteCount.value ?: 0)
    }

    private fun bindUserProfile() {
        val user = CacheUtil.getPersonalUserInfo()
        mDatabind.tvUserName.text = user.displayName(getString(R.string.users))
        mDatabind.ivAvatar.setImageHeaderUrl(user.displayAvatar())
    }

    override fun createObserver() {
        super.createObserver()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a null
        // count is treated as 0.
        appViewModel.corpInviteCount.observe(viewLifecycleOwner) { count ->
            bindCompanyInvitationRedDot(count ?: 0)
        }
    }

    /** 更新「企业邀请」行的红点。 */
    private fun bindCompanyInvitationRedDot(count: Int) {
        // Returns without touching the binding when the fragment is detached or has no view.
        if (!isAdded || view == null) return
        // Negative counts clamp to 0. For example, -2 hides the dot and sets the count to 0, while
        // 3 shows the dot with 3.
        val safe = count.coerceAtLeast(0)
        mDatabind.itemCompanyInvitation.setRedDotVisible(safe > 0)
        mDatabind.itemCompanyInvitation.setRedDotCount(safe)
    }

    override fun onResume() {
        super.onResume()
        // 刷新用户昵称与头像展示
        bindUserProfile()
    }

    /** 窗口变化后调用，重新应用顶部状态栏 padding（与 [initView] 公式一致） */
    fun refreshAfterWindowChange() {
        // Uses the same early return as the red-dot binder, because outside callers may invoke
        // this while the fragment has no view.
        if (!isAdded || view == null) return
        val density = resources.displayMetrics.density
        val topPaddingPx = (40 * density + 0.5f).toInt()
        mDatabind.clProfileRow.setPadding(
            mDatabind.clProfileRow.paddingStart,
            topPaddingPx + StatusBarUtil.getStatusBarHeight(requireContext()),
            mDatabind.clProfileRow.paddingEnd,
            mDatabind.clProfileRow.paddingBottom
        )
        mDatabind.clProfileRow.requestLayout()
    }

    /**
     * Tints the icon backgrounds of the settings and invitation rows from the theme accent, and
     * gives the organization switch a solid black shape through ShapeViewUtil.
     */
    private fun initShape() {
        setViewBgColor(mDatabind.itemSettings)
        setViewBgColor(mDatabind.itemCompanyInvitation)

        //组织列表
        ShapeViewUtil.applySolid(mDatabind.layoutOrgSwitch, Color.parseColor("#000000"), 4f, null, 0f, 0.1f)
    }

    private fun setViewBgColor(itemView: UniversalIconTextItemView) {
        // 获取当前主题的主色调
        val theme = ThemeManager.getInstance().getCurrentTheme()
        // The icon background uses this accent at alpha 26 of 255, about 10% opacity, so the tint
        // follows whatever theme is current when initShape runs.
        val primaryColor = theme.getAccentColor()

        // 设置图标背景颜色
        itemView.setLeftIconBgColorInt(ColorUtils.setAlphaComponent(primaryColor, 26))
    }

    inner class ProxyClick {

        fun companyInvitation() {
            // The dialog offers two paths through startContainerActivity. Creating an enterprise
            // opens EnterpriseRegisterFragment by class, and joining opens
            // EnterpriseManageFragment by canonical name.
            this@UserMainUserCenterFragment.showCreateOrJoinEnterpriseDialog(
                onCreateEnterprise = {
                    startContainerActivity(EnterpriseRegisterFragment::class.java)
                }, onJoinEnterprise = {
                    startContainerActivity(EnterpriseManageFragment::class.java.canonicalName)
                })
        }

        fun gotoSetting() {
            startContainerActivity(UserMainSettingFragment::class.java.canonicalName)
        }

    }
}
