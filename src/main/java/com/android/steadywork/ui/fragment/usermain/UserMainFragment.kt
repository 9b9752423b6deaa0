/*
 * This fragment hosts the main screen: a view pager switched by a four-column bottom tab grid,
 * with a blurred, rounded tab bar lifted above the navigation bar. While the fragment is started,
 * a Timer polls every 20 seconds for tenant-info and corporate-invitation changes. Invitation
 * results update the red dot on the Mine tab and may open the invitation notice. A tenant-info
 * change records a pending tenant id and requests the enterprise list; when that list arrives, an
 * approval dialog names the enterprise and, on confirm, clears cached login data and opens phone
 * login. The pending id and the shown flag together let only one such flow run at a time, and a
 * failed list request resets both so a later poll can retry.
 */
package com.android.steadywork.ui.fragment.usermain

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.ui.fragment.registration.InvitationNoticeFragment
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initUserMain
import com.android.steadywork.app.ext.refreshAfterWindowMetricsChange
import com.android.steadywork.app.ext.showJoinEnterpriseApprovedDialog
import com.android.steadywork.app.util.ActivityEmbeddingSplitUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.resp.CorpInviteBean
import com.android.steadywork.data.model.bean.resp.UserTenantInfoBean
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.android.steadywork.data.model.enums.PollingEnum
import com.android.steadywork.data.model.enums.TabBarType
import com.android.steadywork.databinding.FragmentMainBinding
import com.android.steadywork.ui.adapter.tab.MainTabAdapter
import com.android.steadywork.ui.fragment.login.LoginPhoneFragment
import com.android.steadywork.viewmodel.request.RequestCommonViewModel
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.MainViewModel
import app.support.AppLog
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState
import java.util.Timer
import java.util.TimerTask

class UserMainFragment : BaseFragment<MainViewModel, FragmentMainBinding>() {

    override fun shouldApplyThemeContentBgToRoot() = false

    /**
     * Assigned in initView before initBottomTab reads it; its span count is later reset to the
     * number of tabs.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    private val mainTabAdapter: MainTabAdapter = MainTabAdapter()

    private val requestCommonViewModel by viewModels<RequestCommonViewModel>()

    private val requestLoginRegisterViewModel by viewModels<RequestLoginRegisterViewModel>()

    //记录是否已弹出审核通过弹窗
    private var hasShownJoinEnterpriseApprovedDialog = false

    //待弹窗的 tenantId（先获取企业列表再弹窗）
    private var pendingJoinEnterpriseApprovedTenantId: Int? = null

    /**
     * Maps each menu id to its pager position; both initUserMain and the tab click handler use it,
     * and an id missing from the map falls back to page 0.
     */
    private val viewPagerMenuIdWithPositionMap = hashMapOf(
        R.id.menu_message to 0,
        R.id.menu_calendar to 1,
        R.id.menu_work_space to 2,
        R.id.menu_mine to 3
    )

    /**
     * Timer and task are always replaced together by startPollingTimer and nulled together by
     * stopPollingTimer.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * 根据导航栏 insets 调整底部 Tab 的下边距。
     */
    private fun applyMainTabBarBottomInset() {
        val target = mDatabind.blurView
        // Converts 16dp to pixels, adding 0.5 before truncating so it rounds; at density 2.75 that
        // is 44.5, giving 44.
        val basePx = (16f * resources.displayMetrics.density + 0.5f).toInt()
        ViewCompat.setOnApplyWindowInsetsListener(target) { v, insets ->
            val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Only ConstraintLayout params are adjusted; with any other params the insets pass
            // through untouched.
            val lp = v.layoutParams as? ConstraintLayout.LayoutParams
            if (lp != null) {
                val target = basePx + nav
                // Reassigning layoutParams requests a layout, so it is skipped when the margin
                // already matches.
                if (lp.bottomMargin != target) {
                    lp.bottomMargin = target
                    v.layoutParams = lp
                }
            }
            // Insets are returned unconsumed so other views still receive them.
            insets
        }
        // Requests a fresh dispatch so the margin is applied even if insets were dispatched before
        // the listener was set.
        ViewCompat.requestApplyInsets(target)
    }

    override fun createObserver() {
        super.createObserver()
        // A theme change redraws every tab.
        ThemeManager.getInstance().themeLiveData.observe(viewLifecycleOwner) {
            mainTabAdapter.notifyDataSetChanged()
        }
        // A null invite count is treated as zero, which clears the dot.
        appViewModel.corpInviteCount.observe(viewLifecycleOwner) { count ->
            mainTabAdapter.bindRedDot(R.id.menu_mine, count ?: 0)
        }
        // Observed with the fragment as owner rather than the view lifecycle; the error branch is
        // empty, so a failed poll changes nothing.
        requestCommonViewModel.getPollingResult.observe(this) { resultState ->
            parseState(resultState, {
                // A null invite list counts as zero invitations.
                handleCorpInvitePolling(it?.corpInviteList?.toMutableList())
                handleUserTenantInfoChange(it?.userTenantInfoList)
            }, {

            })
        }
        // Every successful result is applied to the enterprise list; the dialog appears only when
        // a tenant id is pending.
        requestLoginRegisterViewModel.getEnterpriseResult.observe(this) { resultState ->
            parseState(resultState, { result ->
                requestLoginRegisterViewModel.applyEnterpriseList(result)
                //审核通过后为显示弹窗请求了企业列表，弹出审核成功弹窗
                val shouldShowDialog = pendingJoinEnterpriseApprovedTenantId
                if (shouldShowDialog != null) {
                    pendingJoinEnterpriseApprovedTenantId = null
                    var tenantName = ""
                    // If the pending tenant is not in the list, the dialog shows an empty name.
                    val selectedEnterpriseInfo = result.firstOrNull { info ->
                        info.tenantId == shouldShowDialog
                    }
                    if (selectedEnterpriseInfo != null) {
                        tenantName = selectedEnterpriseInfo.name ?: ""
                    }
                    // Set before showing the dialog so later polls return early in
                    // handleUserTenantInfoChange even though the pending id is already cleared.
                    hasShownJoinEnterpriseApprovedDialog = true
                    showJoinEnterpriseApprovedDialog(
                        enterpriseName = tenantName,
                        cancelText = R.string.join_enterprise_approved_relogin_content,

                    ) {
                        //确认后清除登录态，跳转登录页
                        CacheUtil.setToken(null, 14)
                        // Token, user info list and enterprise list are all cleared before the
                        // login screen starts and the host finishes.
                        CacheUtil.setMyUserInfoList(arrayListOf())
                        CacheUtil.setEnterpriseList(arrayListOf())
                        startContainerActivity(LoginPhoneFragment::class.java)
                        finish()
                    }
                }
            }, {
                // On failure both guards are reset, so the next tenant-info poll can start the
                // flow again.
                pendingJoinEnterpriseApprovedTenantId = null
                hasShownJoinEnterpriseApprovedDialog = false // 获取列表失败，允许后续轮询再尝试
            })
        }
    }

    private fun handleCorpInvitePolling(list: MutableList<CorpInviteBean>?) {
        // With zero invitations the && short-circuits, so pendingCorpInviteNotice stays true until
        // a poll returns at least one invitation; compareAndSet then lets only one poll open the
        // notice.
        val size = list?.size ?: 0
        appViewModel.corpInviteCount.postValue(size)
        // The first poll after a login that asked for the invitation notice opens it when there are invitations.
        if (size > 0 && appViewModel.pendingCorpInviteNotice.compareAndSet(true, false)) InvitationNoticeFragment.open(requireContext())
    }

    private fun handleUserTenantInfoChange(list: MutableList<UserTenantInfoBean>?) {
        // Each guard below returns early, so a change is acted on only when the user is logged in,
        // not logging out, not facing a forced-logout dialog, and no approval flow is running or
        // done.
        if (list.isNullOrEmpty()) return
        if (hasShownJoinEnterpriseApprovedDialog) return // 已经弹过窗了
        if (pendingJoinEnterpriseApprovedTenantId != null) return // 正在处理弹窗（等待获取企业列表结果）
        if (appViewModel.isUserLogoutInProgress.get()) return // 正在退出登录
        if (appViewModel.loginStatus.value != true) return // 未登录
        if (appViewModel.forceLogoutDialogIsShowing.get()) return // 强制退出弹窗正在显示
        // Only the first entry is used; any further entries are ignored.
        val userTenantInfo = list.first()
        AppLog.i(TAG, "企业信息变更了 tenantId=${userTenantInfo.tenantId}")
        pendingJoinEnterpriseApprovedTenantId = userTenantInfo.tenantId // 记录，用于显示加入企业弹窗
        // The result arrives through the getEnterpriseResult observer, which shows the dialog for
        // the pending id.
        requestLoginRegisterViewModel.getEnterprise(false, false)
    }

    private fun initBlurView() {
        mDatabind.blurView.apply {
            clipToOutline = true // 配合 ViewOutlineProvider 将毛玻璃裁成圆角
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline) {
                    // 使用 BlurView 自身的 background 作为轮廓形状
                    mDatabind.blurView.background.getOutline(outline)
                    // Full outline alpha keeps the clipped shape opaque.
                    outline.alpha = 1f
                }
            }
            // Blur is configured only while attached to an activity; the window decor background
            // fills the frame before anything is drawn.
            activity?.let { hostActivity ->
                val screenBackground = hostActivity.window.decorView.background
                setupWith(mDatabind.target)    // 设置要模糊的根 View
                    .setFrameClearDrawable(screenBackground)    // 设置空时使用的占位背景
                    .setBlurRadius(20f)        // 设置模糊半径
                    .setBlurAutoUpdate(true)
            }
        }
        // The same color fades from fully transparent at the top to fully opaque at the bottom.
        mDatabind.viewBottomBg.let { view ->
            ShapeViewUtil.applyGradient(
                view,
                startColor = ColorUtils.setAlphaComponent(Color.parseColor("#DDE6EE"), 0),
                endColor = ColorUtils.setAlphaComponent(Color.parseColor("#DDE6EE"), 255),
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
            )
        }
    }

    private fun initBottomTab() {
        val tabList = mutableListOf(
            TabBarSettingBean(TabBarType.Message.type, 1, true),
            TabBarSettingBean(TabBarType.Schedule.type, 2, true),
            TabBarSettingBean(TabBarType.WorkTable.type, 3, true),
            TabBarSettingBean(TabBarType.Mine.type, 4, true)
        )
        // One column per tab, so four tabs give four equal columns.
        gridLayoutManager.spanCount = tabList.size
        mainTabAdapter.setNewInstance(tabList)
        // The first tab starts selected; the pager is set to page 0 directly rather than through
        // the map.
        val initMenuId = tabList[0].getMenuId()
        mainTabAdapter.selectedMenuId = initMenuId
        mViewModel.currentMenuId = initMenuId
        mDatabind.mainViewpager.setCurrentItem(0, false)
    }

    private fun resetEmbeddingRightPaneToPlaceholder() {
        activity?.let { ActivityEmbeddingSplitUtil.showEmbeddingPlaceholderPane(it) }
    }

    private fun startPollingTimer() {
        // Stopping first keeps repeated starts from leaving two timers running.
        stopPollingTimer()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                Log.e("polling", "polling = start")
                // Only an explicit false skips the request; a null login status still polls.
                if (appViewModel.loginStatus.value == false) {
                    return
                }
                requestCommonViewModel.polling(
                    mutableListOf(
                        PollingEnum.UserTenantInfo.type,
                        PollingEnum.CorpInvite.type,
                    )
                )
            }
        }
        // The first run comes after 1 ms, then runs repeat on the Timer's background thread every
        // 1000 * 5 * 4 = 20000 ms.
        timer?.schedule(timerTask, 1, 1000 * 5 * 4)
    }

    private fun stopPollingTimer() {
        Log.e("polling", "polling = stopPollingTimer")
        // A cancelled Timer cannot be rescheduled, which is why startPollingTimer always creates a
        // new one.
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    override fun onStart() {
        super.onStart()
        // Polling runs only between onStart and onStop.
        startPollingTimer()
    }

    override fun onStop() {
        super.onStop()
        stopPollingTimer()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initBlurView()
        applyMainTabBarBottomInset()

        mDatabind.mainViewpager.initUserMain(this, viewPagerMenuIdWithPositionMap)

        // Starts with four columns; initBottomTab resets the count from the tab list.
        gridLayoutManager = GridLayoutManager(requireContext(), 4)
        mDatabind.mainBottom.layoutManager = gridLayoutManager
        mDatabind.mainBottom.adapter = mainTabAdapter

        mainTabAdapter.setOnItemClickListener { adapter, view, position ->
            val checkedMenuId = mainTabAdapter.getItem(position).getMenuId()
            // 切换 Tab 时，将右侧栏重置为占位页
            if (mainTabAdapter.selectedMenuId != checkedMenuId) {
                resetEmbeddingRightPaneToPlaceholder()
            }
            val viewPagerIndex = viewPagerMenuIdWithPositionMap[checkedMenuId] ?: 0
            // The view model, pager and adapter are all updated so the selected tab and page stay
            // in step.
            mViewModel.currentMenuId = checkedMenuId
            mDatabind.mainViewpager.setCurrentItem(viewPagerIndex, false)
            mainTabAdapter.selectedMenuId = checkedMenuId
        }

        initBottomTab()
    }

    /**
     * 窗口尺寸变化后手动刷新主布局，并通知 [UserMainTipsFragment] 与 [UserMainUserCenterFragment] 刷新。
     */
    fun refreshMainLayoutAfterWindowChange() {
        // mDatabind needs a live view, so calls made before the view exists or after it is
        // destroyed do nothing.
        if (!isAdded || view == null) {
            return
        }
        mDatabind.mainViewpager.refreshAfterWindowMetricsChange()
        ViewCompat.requestApplyInsets(mDatabind.blurView)
        ViewCompat.requestApplyInsets(mDatabind.bgLayout)
        mDatabind.bgLayout.requestLayout()
        // Only child fragments of these two types are refreshed; other children are skipped.
        childFragmentManager.fragments.forEach { child ->
            when (child) {
                is UserMainTipsFragment -> child.refreshAfterWindowChange()
                is UserMainUserCenterFragment -> child.refreshAfterWindowChange()
            }
        }
    }

}
