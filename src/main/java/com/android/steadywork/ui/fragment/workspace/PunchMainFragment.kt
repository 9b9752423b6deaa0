/*
 * Hosts the punch screen, a pager of punch, optional apply and statistics pages driven by a custom
 * bottom tab bar, with a title bar that can switch the current enterprise. The active tenantId
 * lives in the activity-scoped PunchMainViewModel and decides whether the apply page exists, which
 * rebuilds the tab list and the pager adapter together so that tab index and pager position always
 * mean the same page. A page-change callback and the theme observer repaint tab colours, title and
 * pager constraints. Observers of the app-level enterprise and app lists rebuild the enterprise
 * list shown by the switch view.
 */
package com.android.steadywork.ui.fragment.workspace

import android.content.Context
import com.android.steadywork.app.util.ShapeViewUtil
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showCompanyManagerDialog
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.FragmentPunchMainBinding
import com.android.steadywork.ui.dialog.MessageCompanyListBottomDialog
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import app.theme.ThemeManager

import java.io.FileNotFoundException

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class PunchMainFragment : BaseFragment<BaseViewModel, FragmentPunchMainBinding>() {

    /**
     * Asset file names of the inactive tab icons; drawableFromAssets looks for them at the asset
     * root first, then under imagescommon/.
     */
    companion object {
        private const val USE_PUNCH_V2_PREVIEW = true
        private const val ASSET_PUNCH_LOCATION_ICON = "punch_location_inactive.png"
        private const val ASSET_PUNCH_RECORD_ICON = "punch_record_inactive.png"
        private const val ASSET_PUNCH_STATISTICS_ICON = "punch_statistics_inactive.png"
    }

    /**
     * Names a page by meaning rather than by position, because the position of STATISTICS shifts
     * between 1 and 2 depending on whether APPLY is shown.
     */
    enum class PunchPageType {
        PUNCH, APPLY, STATISTICS
    }

    /** 底部 Tab 行配置 */
    data class PunchNavTab(
        val root: View,
        val icon: ImageView,
        val label: TextView,
        val assetInactive: String,
        val pageType: PunchPageType
    )

    /**
     * Activity-scoped, so the tenantId and enterprise list are shared with other fragments of the
     * same activity.
     */
    private val punchMainViewModel: PunchMainViewModel by activityViewModels()


    /**
     * Stays null until setupPunchBottomNav runs; refreshApplyTabState treats null as "bottom bar
     * not built yet".
     */
    private var punchNavTabs: List<PunchNavTab>? = null
    /**
     * Parallel to punchNavTabs by index, holding the untinted icon for each tab or null when its
     * asset could not be loaded.
     */
    private var punchNavIconBaseDrawables: Array<Drawable?> = emptyArray()

    /**
     * Read live by the adapter's getItemCount and by the index mapping, so it must change only
     * together with a rebuild of both the tabs and the adapter.
     */
    internal var showApplyTab: Boolean = false

    /**
     * The result depends on the current tenantId, so it must be re-evaluated after every tenant
     * change.
     */
    private fun isFlowInstanceAppEnabled(): Boolean {
        return CacheUtil.isFlowInstanceAppEnabled(punchMainViewModel.tenantId.get())
    }

    /**
     * Maps a pager position to its page. With showApply=false, index 1 is STATISTICS; with true,
     * index 1 is APPLY and 2 is STATISTICS; any other index falls back to STATISTICS.
     */
    private fun pageTypeForIndex(index: Int, showApply: Boolean): PunchPageType {
        return when (index) {
            0 -> PunchPageType.PUNCH
            1 -> if (showApply) PunchPageType.APPLY else PunchPageType.STATISTICS
            2 -> PunchPageType.STATISTICS
            else -> PunchPageType.STATISTICS
        }
    }

    /**
     * Inverse of pageTypeForIndex. APPLY with showApply=false has no position and falls back to 0,
     * the punch page.
     */
    private fun pageIndexForType(pageType: PunchPageType, showApply: Boolean): Int {
        return when (pageType) {
            PunchPageType.PUNCH -> 0
            PunchPageType.APPLY -> if (showApply) 1 else 0
            PunchPageType.STATISTICS -> if (showApply) 2 else 1
        }
    }

    /**
     * 刷新“申请（审批）”页的展示状态。
     *
     * 当开关因异步数据到位而变化时，需要同步修正：
     * - 刷新底栏项（新增/删除第二项）
     * - 刷新 ViewPager adapter（控制 PunchApplyFragment 是否参与 pager）
     *
     * 注意：要尽量保持在“点考勤/统计”刷新后仍停留在当前页（避免 adapter 重置导致跳回第 0 页）。
     */
    private fun refreshApplyTabState(force: Boolean = false) {
        val enabled = isFlowInstanceAppEnabled()
        val prevShow = showApplyTab
        showApplyTab = enabled

        // Visibility is updated before the early return, so the apply tab view follows the flag
        // even when nothing is rebuilt.
        mDatabind.tabApplyNav.visibility = if (showApplyTab) View.VISIBLE else View.GONE

        if (!force && enabled == prevShow && punchNavTabs != null) {
            // 开关未变化且底栏已初始化：无需重建 adapter/底栏，避免影响统计页等子 Fragment 内部状态
            return
        }

        // 切换 showApplyTab 不能简单“重设第 0 页”，否则会从点考勤跳回第一张卡片。
        // 这里先记住当前页对应的“页面语义”，待 adapter/viewpager 刷完再把它恢复到新的索引。
        val desiredPageType = if (punchNavTabs != null) {
            // Worked example: the user is on statistics at index 1 with prevShow=false; apply
            // becomes enabled, the desired type is STATISTICS and the new index is 2.
            val currentIndex = mDatabind.mainViewpager.currentItem
            pageTypeForIndex(currentIndex, prevShow)
        } else {
            PunchPageType.PUNCH
        }

        // Tabs are rebuilt first so that punchNavTabs matches the new flag when initViewPager's
        // posted block applies the tab selection.
        setupPunchBottomNav()
        initViewPager(pageIndexForType(desiredPageType, showApplyTab))
    }

    private val punchNavPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Keeps tab colours, title and pager bottom constraint in step with every page change,
        // including setCurrentItem calls made from tab clicks.
        override fun onPageSelected(position: Int) {
            applyPunchTabSelection(position)
            applyPageAppearance(position)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The tenantId argument is optional; without it the view model keeps whatever tenantId it
        // already holds.
        arguments?.takeIf { it.containsKey("tenantId") }?.let {
            val tenantId = it.getInt("tenantId")
            punchMainViewModel.tenantId.set(tenantId)
        }
        mDatabind.punchRoot.background = ThemeManager.getInstance().getCurrentTheme().contentBgColorDrawable

        initTopTitleBar()
        // Runs after the tenantId argument is applied, because the apply-tab flag is looked up per
        // tenant.
        refreshApplyTabState()
        mDatabind.mainViewpager.registerOnPageChangeCallback(punchNavPageChangeCallback)
        applyPunchNavShellAppearance()
        applyPunchBottomFadeGradient()
        // The styling is deferred with post, and the binding is fetched again inside because the
        // view may be gone by the time the runnable runs.
        val binding = databindIsNull() ?: return
        binding.mainBottom.post {
            val currentBinding = databindIsNull() ?: return@post
            applyPunchTabSelection(currentBinding.mainViewpager.currentItem)
            applyPageAppearance(currentBinding.mainViewpager.currentItem)
        }
        // A theme change repaints everything that reads theme colours: the nav shell, the fade,
        // the tab tint and the page appearance.
        ThemeManager.getInstance().getThemeLiveData().observe(viewLifecycleOwner) {
            applyPunchNavShellAppearance()
            applyPunchBottomFadeGradient()
            applyPunchTabSelection(mDatabind.mainViewpager.currentItem)
            applyPageAppearance(mDatabind.mainViewpager.currentItem)
        }
        // Builds the switchable enterprise list: sorted by realSort descending, only tenantId > 0,
        // and only tenants that own a ClockIn app. Example: tenants 5 and 7 with a ClockIn app
        // only for 7 give [7].
        appViewModel.enterpriseList.value?.let { enterprises ->
            val sortedEnterprises = enterprises.sortedByDescending { enterprise -> enterprise.realSort() }
            val list = ArrayList<EnterpriseInfo>()
            list.addAll(sortedEnterprises.filter { enterpriseInfo ->
                enterpriseInfo.tenantId > 0
            })
            val mEnterpriseAppList = (appViewModel.enterpriseAppList.value ?: arrayListOf())
            val enterpriseIds = ArrayList<Int>()
            mEnterpriseAppList.forEach {
                if (it.applicationType == ApplicationType.ClockIn.type) {
                    enterpriseIds.add(it.tenantId)
                }
            }
            punchMainViewModel.mEnterpriseList = list.filter { enterpriseInfo ->
                enterpriseIds.contains(enterpriseInfo.tenantId) || enterpriseInfo.tenantId == 0
            }
        }
        // The last argument is true only when more than one enterprise remains after filtering.
        mDatabind.titleLayout.switchEnterpriseView.initView(punchMainViewModel.mEnterpriseList, punchMainViewModel.tenantId.get(), floatClickListener, punchMainViewModel.mEnterpriseList.size > 1)
    }

    /**
     * 按主题色生成底栏上方的渐变遮罩，主题变化时在 [initView] 中刷新。
     */
    private fun applyPunchBottomFadeGradient() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        // Fades from transparent at the top to the theme list background at the bottom.
        mDatabind.vPunchNavBottomFade.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, theme.listBgColor),
        )
    }

    /** 底栏整块圆角卡片（半透明 + 描边）。 */
    private fun applyPunchNavShellAppearance() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        ShapeViewUtil.applySolid(
            mDatabind.flPunchNavShell,
            fillColor = theme.cardBgColor,
            cornerRadius = 50f,
            strokeColor = theme.cardBorderColor,
            strokeWidthDp = 1f,
            fillAlpha = 0.5f
        )
    }

    /**
     * A fragment is created per adapter build, so it reflects the tenantId current at that moment.
     * A null user info takes the MineStatisticsFragment branch.
     */
    private fun createStatisticsFragment(): Fragment {
        val userInfo = appViewModel.getMyUserInfo(punchMainViewModel.tenantId.get())
        return if (userInfo?.isTeamClock == true) {
            PunchStatisticsFragment()
        } else {
            MineStatisticsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isSingle", true)
                    putBoolean("hideTitleBar", true)
                    putInt("tenantId", punchMainViewModel.tenantId.get())
                }
            }
        }
    }

    private fun initTopTitleBar() {
        // The left button closes the screen; the right slot gets an empty image name and a no-op
        // click.
        mDatabind.titleLayout.titleLayout.init(
            titleStr = getString(R.string.punch),
            leftImg = "nav_back.png",
            rightImg = "",
            leftClick = {
                finish()
            },
            rightClick = {
            }
        )
    }

    private fun initViewPager(initialIndex: Int) {
        val vp = mDatabind.mainViewpager
        // Posted, so the block can run after the view is gone or after state is saved; the guard
        // skips it then, so no fragment work is attempted on a dead or saved host.
        vp.post {
            if (!isAdded || view == null || isViewDestroyed || childFragmentManager.isStateSaved) {
                return@post
            }
            // Swiping is off, so pages change only through the bottom tabs.
            vp.isUserInputEnabled = false
            // 预加载离屏页面
            vp.offscreenPageLimit = 4
            vp.adapter = object : FragmentStateAdapter(this) {
                // 3 pages with apply shown, otherwise 2, matching the number of tabs built by
                // setupPunchBottomNav.
                override fun getItemCount(): Int = if (showApplyTab) 3 else 2
                override fun createFragment(position: Int): Fragment {
                    return when (pageTypeForIndex(position, showApplyTab)) {
                        PunchPageType.PUNCH -> PunchFragment()
                        PunchPageType.APPLY -> PunchApplyFragment()
                        PunchPageType.STATISTICS -> createStatisticsFragment()
                    }
                }
            }
            // The index is clamped to the item count, e.g. 2 with only 2 items becomes 1; false
            // switches without animation.
            vp.setCurrentItem(
                initialIndex.coerceIn(0, ((vp.adapter?.itemCount ?: 1) - 1).coerceAtLeast(0)),
                false,
            )
            // Selection is applied here too, because setCurrentItem may not fire onPageSelected
            // when the position does not change.
            punchNavTabs?.let { tabs -> applyPunchTabSelection(initialIndex.coerceIn(0, tabs.size - 1)) }
        }
    }

    private fun applyPageAppearance(position: Int) {
        val pageType = pageTypeForIndex(position, showApplyTab)
        val titleRes = when (pageType) {
            PunchPageType.APPLY -> R.string.work_application
            PunchPageType.STATISTICS -> R.string.statistics
            PunchPageType.PUNCH -> R.string.punch
        }
        mDatabind.titleLayout.title.text = getString(titleRes)
        val isStatisticsPage = pageType == PunchPageType.STATISTICS
        // 统计页底部贴住底栏，其余页铺满到父布局底部
        val bottomToTopId = if (isStatisticsPage) R.id.ll_bottom else -1
        // -1 is ConstraintLayout's unset value. The comparison skips updateLayoutParams, and the
        // relayout it requests, when the constraint is already right.
        if ((mDatabind.mainViewpager.layoutParams as ConstraintLayout.LayoutParams).bottomToTop != bottomToTopId) {
            mDatabind.mainViewpager.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToTop = bottomToTopId
                bottomToBottom = if (isStatisticsPage) -1 else ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }

    private fun setupPunchBottomNav() {
        // The order here must match pageTypeForIndex, since each tab's list index is used directly
        // as the pager position.
        val tabs = buildList {
            add(
                PunchNavTab(
                    root = mDatabind.tabPunchNav,
                    icon = mDatabind.ivPunchNavPunch,
                    label = mDatabind.tvPunchNavPunch,
                    assetInactive = ASSET_PUNCH_LOCATION_ICON,
                    pageType = PunchPageType.PUNCH,
                )
            )
            // “申请/审批”二级标签仅在开启流程实例应用时展示
            if (showApplyTab) {
                add(
                    PunchNavTab(
                        root = mDatabind.tabApplyNav,
                        icon = mDatabind.ivPunchNavApply,
                        label = mDatabind.tvPunchNavApply,
                        assetInactive = ASSET_PUNCH_RECORD_ICON,
                        pageType = PunchPageType.APPLY,
                    )
                )
            }
            add(
                PunchNavTab(
                    root = mDatabind.tabStatisticsNav,
                    icon = mDatabind.ivPunchNavStatistics,
                    label = mDatabind.tvPunchNavStatistics,
                    assetInactive = ASSET_PUNCH_STATISTICS_ICON,
                    pageType = PunchPageType.STATISTICS,
                )
            )
        }
        punchNavTabs = tabs
        val ctx = requireContext()
        // The array is recreated on every rebuild, so its size always equals the current tab
        // count.
        punchNavIconBaseDrawables = arrayOfNulls(tabs.size)
        tabs.forEachIndexed { i, tab ->
            punchNavIconBaseDrawables[i] = drawableFromAssets(ctx, tab.assetInactive)
        }
        tabs.forEachIndexed { index, tab ->
            tab.root.setOnClickListener {
                // Throttled with ClickUtil.isFastClick so rapid taps do not queue several page
                // switches.
                if (ClickUtil.isFastClick()) return@setOnClickListener
                mDatabind.mainViewpager.setCurrentItem(index, false)
            }
            // Long clicks are consumed and do nothing.
            tab.root.setOnLongClickListener { true }
        }
    }

    private fun drawableFromAssets(context: Context, fileName: String): Drawable? {
        return try {
            // use closes the stream even on the non-local return null that happens when decoding
            // fails. Bounds are set to the bitmap's intrinsic size.
            context.assets.open(fileName).use { stream ->
                val bitmap = BitmapFactory.decodeStream(stream) ?: return null
                BitmapDrawable(context.resources, bitmap).apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
            }
        } catch (e: FileNotFoundException) {
            // 根目录找不到时回退到公共图片目录
            try {
                // Reached only on FileNotFoundException; any failure of this second attempt, or
                // any other exception from the first, yields null.
                context.assets.open("imagescommon/$fileName").use { stream ->
                    val bitmap = BitmapFactory.decodeStream(stream) ?: return null
                    BitmapDrawable(context.resources, bitmap).apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }
                }
            } catch (e: Exception) {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun applyPunchTabSelection(selected: Int) {
        val tabs = punchNavTabs ?: return
        val theme = ThemeManager.getInstance().getCurrentTheme()
        // The selected tab gets themeColor and all others get textSecondaryColor, for both label
        // and icon.
        tabs.forEachIndexed { index, tab ->
            val color = if (index == selected) theme.themeColor else theme.textSecondaryColor
            tab.label.setTextColor(color)
            val base = punchNavIconBaseDrawables[index]
            if (base != null) {
                // A fresh copy from constantState is tinted each time, so mutating it never alters
                // the cached base drawable; mutate() on the base itself is the fallback when no
                // constant state exists.
                val icon = base.constantState?.newDrawable()?.mutate() ?: base.mutate()
                tab.icon.setImageDrawable(icon)
                // SRC_IN paints the icon's opaque pixels in the tab colour while keeping its alpha
                // shape.
                tab.icon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            } else {
                // With no base drawable, the image and the previous tint are cleared.
                tab.icon.setImageDrawable(null)
                tab.icon.colorFilter = null
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // 企业应用列表变化时，修正“申请(审批)”二级标签的展示。
        appViewModel.enterpriseAppList.observe(viewLifecycleOwner) {
            // The apply flag may depend on the app list, so it is re-checked first; with
            // force=false nothing is rebuilt unless the flag changed.
            refreshApplyTabState(false)
            appViewModel.enterpriseList.value?.let { enterprises ->
                val clockInIds = (appViewModel.enterpriseAppList.value ?: arrayListOf())
                    .filter { app -> app.applicationType == ApplicationType.ClockIn.type }
                    .map { app -> app.tenantId }
                // Same filter as in initView: sorted descending by realSort, tenantId > 0, and a
                // ClockIn app present for the tenant.
                punchMainViewModel.mEnterpriseList = enterprises.sortedByDescending { e -> e.realSort() }
                    .filter { e -> e.tenantId > 0 && clockInIds.contains(e.tenantId) }
                mDatabind.titleLayout.switchEnterpriseView.initView(punchMainViewModel.mEnterpriseList, punchMainViewModel.tenantId.get(), floatClickListener, punchMainViewModel.mEnterpriseList.size > 1)
            }
        }
        // Runs when the enterprise list itself changes, using the app list value current at that
        // moment.
        appViewModel.enterpriseList.observe(viewLifecycleOwner) { enterprises ->
            val enterpriseInfo = enterprises.sortedByDescending { it.realSort() }
            val list = ArrayList<EnterpriseInfo>()
            list.addAll(enterpriseInfo.filter { it.tenantId > 0 })
            val mEnterpriseAppList = (appViewModel.enterpriseAppList.value ?: arrayListOf())
            val enterpriseIds = ArrayList<Int>()
            mEnterpriseAppList.forEach {
                if (it.applicationType == ApplicationType.ClockIn.type) {
                    enterpriseIds.add(it.tenantId)
                }
            }
            punchMainViewModel.mEnterpriseList = list.filter { enterpriseInfo ->
                enterpriseIds.contains(enterpriseInfo.tenantId)
            }
            mDatabind.titleLayout.switchEnterpriseView.initView(punchMainViewModel.mEnterpriseList, punchMainViewModel.tenantId.get(), floatClickListener, punchMainViewModel.mEnterpriseList.size > 1)
        }
    }


    override fun onDestroyView() {
        // Unregistered before super so the pager no longer calls into this fragment once its view
        // is torn down.
        mDatabind.mainViewpager.unregisterOnPageChangeCallback(punchNavPageChangeCallback)
        // Removes the floating view registered under this screen's floatTag.
        FloatUtils.dismiss(punchMainViewModel.floatTag)
        super.onDestroyView()
    }
    
    override fun onResume() {
        super.onResume()
        // This counts the filtered enterprises that have a ClockIn app. With no list yet, the
        // switch is hidden.
        val needShowSwitch = punchMainViewModel.mEnterpriseList.size > 1
        mDatabind.titleLayout.switchEnterpriseView.initView(punchMainViewModel.mEnterpriseList, punchMainViewModel.tenantId.get(), floatClickListener, needShowSwitch)
    }

    private val floatClickListener = object : FloatUtils.OnItemClickListener {
        // A non-null enterprise is selected directly; null opens the company dialog, which routes
        // its choice back into setEnterpriseSelect.
        override fun onItemClick(info: EnterpriseInfo?) {
            if (info != null) {
                setEnterpriseSelect(info)
            } else {
                this@PunchMainFragment.showCompanyManagerDialog(
                    punchMainViewModel.mEnterpriseList,
                    punchMainViewModel.tenantId.get(),
                    btnManager = {
                        MessageCompanyListBottomDialog().show(childFragmentManager, "MessageCompanyListBottomDialog")
                    },
                    listener = { setEnterpriseSelect(it) }
                )
            }
        }
    }

    private fun setEnterpriseSelect(info: EnterpriseInfo) {
        // Selecting the current tenant again is a no-op, which avoids a needless pager rebuild.
        if (info.tenantId == punchMainViewModel.tenantId.get()) return
        punchMainViewModel.tenantId.set(info.tenantId)
        // The tenant is also published app-wide through currentTenantId.
        appViewModel.currentTenantId.value = info.tenantId
        // 切公司后按新 tenantId 更新“申请(审批)”入口展示。
        refreshApplyTabState(true)
        // The floating view is then updated with the new tenant id and that enterprise's image.
        FloatUtils.setSelectTenantId(punchMainViewModel.floatTag, info.tenantId)
        FloatUtils.setFloatImage(info, punchMainViewModel.floatTag)
    }

}
