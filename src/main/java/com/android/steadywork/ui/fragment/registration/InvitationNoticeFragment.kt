/*
 * Shows the user's pending enterprise invitations as swipeable pages and lets them join or ignore
 * each one. initData requests the pending list, and the result is stored in the state view model's
 * invitationList. The observer of that list feeds the pager adapter, the title count and the dot
 * indicator. Join and ignore first record the item and its position in the pending fields, then
 * send the request. The result observer reads those fields back to remove the handled page, and
 * removing the last page finishes the host activity.
 */
package com.android.steadywork.ui.fragment.registration

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.dismissLoadingExt
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.refreshEnterpriseAndReloginIm
import com.android.steadywork.app.ext.showIgnoreEnterpriseInvitationDialog
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.me.CompanyInvitationBean
import com.android.steadywork.data.model.bean.req.HandleEnterpriseReq
import com.android.steadywork.data.model.enums.EnterpriseRegisterChannel
import com.android.steadywork.data.model.enums.UserRoleType
import com.android.steadywork.databinding.FragmentInvitationNoticeBinding
import com.android.steadywork.ui.activity.CloudFullScreenContainerActivity
import com.android.steadywork.ui.adapter.registration.InvitationNoticePagerAdapter
import com.android.steadywork.viewmodel.request.RequestEnterpriseViewModel
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.InvitationNoticeViewModel
import com.yz.fastimage.FastImageUtils
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

class InvitationNoticeFragment : BaseFragment<InvitationNoticeViewModel, FragmentInvitationNoticeBinding>() {

    private val pagerAdapter by lazy { InvitationNoticePagerAdapter(this) }

    private val requestEnterpriseViewModel: RequestEnterpriseViewModel by viewModels()

    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    /**
     * Last selected page, kept by the page change callback and set again by removePageAt; it is
     * clamped whenever the list is replaced because the list may have shrunk.
     */
    private var currentPage: Int = 0

    /** 正在处理中的邀请（用于同意/忽略回调后移除对应页） */
    private var pendingHandleItem: CompanyInvitationBean? = null
    /**
     * Fallback index, used by removeItem only when the pending item can no longer be found by its
     * ids.
     */
    private var pendingHandlePosition: Int = 0

    // ========== 页面背景 ==========

    override fun shouldApplyThemeContentBgToRoot() = false

    /**
     * Registered in initViewPager and unregistered in onDestroyView, so it does not outlive the
     * view.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            updateIndicator(position)
        }
    }

    // ========== 事件处理 ==========

    override fun createObserver() {
        super.createObserver()

        mViewModel.invitationList.observe(this) { list ->
            pagerAdapter.submitList(list)
            refreshTitle(list.size)
            setupIndicator(list.size)
            if (list.isNotEmpty()) {
                // Example: if currentPage is 3 and the new list has 2 items, lastIndex is 1, so
                // the pager moves to page 1.
                val targetPage = currentPage.coerceIn(0, list.lastIndex)
                // The page is set without animation and only when it differs, so the callback does
                // not fire for no change.
                if (mDatabind.viewPager.currentItem != targetPage) {
                    mDatabind.viewPager.setCurrentItem(targetPage, false)
                }
                // Called directly because the page change callback does not fire when the pager
                // already sits on targetPage.
                updateIndicator(targetPage)
            }
        }

        // On error the list is set to empty, so the title falls back to the plain text and the
        // indicator is hidden.
        requestEnterpriseViewModel.pendingEnterpriseListResult.observe(this) { resultState ->
            parseState(resultState,
                onSuccess = { list -> mViewModel.setInvitationList(list) },
                onError = {
                    showToast(it)
                    mViewModel.setInvitationList(emptyList())
                }
            )
        }

        // The original request comes back with the result, so isJoin can be read from it. An empty
        // result is handled the same as a success.
        requestEnterpriseViewModel.handleEnterpriseResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(resultState,
                onSuccess = { _, req -> onHandleEnterpriseSuccess(req as? HandleEnterpriseReq) },
                onError = { msg, req ->
                    showToast(msg)
                    pendingHandleItem = null
                    if ((req as? HandleEnterpriseReq)?.isJoin == true) {
                        // Only a join turns on the back-press block and its own loading dialog in
                        // onConfirmJoin. An ignore uses the request's own loading, so there is
                        // nothing to undo here.
                        blockBackPressForRefresh = false
                        dismissLoadingExt()
                    }
                },
                onEmpty = { _, req -> onHandleEnterpriseSuccess(req as? HandleEnterpriseReq) }
            )
        }
    }

    override fun initData() {
        super.initData()
        requestEnterpriseViewModel.getPendingEnterpriseList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        activity?.let { StatusBarUtil.setLightMode(it) }
        mDatabind.viewModel = mViewModel
        addLoadingObserve(requestEnterpriseViewModel)
        addLoadingObserve(requestLoginRegisterViewModel)
        applyPageBackground()
        initTitle()
        initViewPager()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forces the root to lay out and redraw again after a configuration change.
        mDatabind.rootLayout.requestLayout()
        mDatabind.rootLayout.invalidate()
    }

    override fun onDestroyView() {
        mDatabind.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    /**
     * 确认加入
     */
    fun onConfirmJoin(item: CompanyInvitationBean, position: Int) {
        // 先禁止返回，再显示 Loading
        blockBackPressForRefresh = true
        // Back press is blocked before the loading dialog shows, so the user cannot leave while
        // the join and the refresh that follows are running.
        showLoadingExt()
        // showLoading is false because the loading dialog is already shown on the line above.
        handleEnterprise(item, position, isJoin = true, showLoading = false)
    }

    /**
     * 忽略邀请（需确认弹窗）
     */
    fun onIgnore(item: CompanyInvitationBean, position: Int) {
        showIgnoreEnterpriseInvitationDialog() {
            // The ignore request is sent only from the dialog's confirm callback.
            handleEnterprise(item, position, isJoin = false)
        }
    }

    // ========== UI 设置 ==========

    private fun applyPageBackground() {
        val ctx = context ?: return
        // Tries the asset first and then a file path. If both return null, the theme's content
        // color is used instead.
        val bitmap = FastImageUtils.openAssetBitmap(ctx, "choose_role_bg.png")
            ?: FastImageUtils.loadBitmapFromPath("choose_role_bg.png")
        if (bitmap != null) {
            mDatabind.rootLayout.background = BitmapDrawable(resources, bitmap).apply {
                // FILL stretches the bitmap to the whole root bounds.
                gravity = Gravity.FILL
            }
        } else {
            mDatabind.rootLayout.background = ThemeManager.instance.getCurrentTheme().contentBgColorDrawable
        }
    }

    private fun initTitle() {
        mDatabind.titleLayout.titleLayout.initClose(
            this,
            getString(R.string.invitation_notice_title),
            0,
            "nav_close.png"
        )
        // Hides the divider line under the title.
        mDatabind.titleLayout.line.visibility = View.GONE
    }

    private fun initViewPager() {
        mDatabind.viewPager.adapter = pagerAdapter
        mDatabind.viewPager.offscreenPageLimit = 1
        mDatabind.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun refreshTitle(count: Int) {
        // The count appears in the title only when there is at least one invitation.
        val title = if (count > 0) {
            getString(R.string.invitation_notice_title_count, count)
        } else {
            getString(R.string.invitation_notice_title)
        }
        mDatabind.titleLayout.title.text = title
    }

    private fun setupIndicator(count: Int) {
        val container = mDatabind.llIndicator
        container.removeAllViews()
        // With zero or one invitation there is nothing to swipe between, so the dots are cleared
        // and hidden.
        if (count <= 1) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        val theme = ThemeManager.instance.getCurrentTheme()
        val density = resources.displayMetrics.density
        for (i in 0 until count) {
            val dot = View(requireContext())
            // currentPage is clamped to the new count. The selected dot is 16 dp wide and the
            // others 8 dp, all 4 dp tall. At density 2 that is 32 px or 16 px by 8 px.
            val isSelected = i == currentPage.coerceIn(0, count - 1)
            val size = if (isSelected) (16 * density).toInt() else (8 * density).toInt()
            val lp = LinearLayout.LayoutParams(size, (4 * density).toInt()).apply {
                marginStart = (3 * density).toInt()
                marginEnd = (3 * density).toInt()
            }
            dot.layoutParams = lp
            ShapeViewUtil.applySolid(
                dot,
                fillColor = if (isSelected) theme.themeColor else theme.textDarkColor,
                cornerRadius = 2f
            )
            container.addView(dot)
        }
    }

    private fun updateIndicator(position: Int) {
        val container = mDatabind.llIndicator
        // Does nothing while the indicator is hidden or empty, for example when only one
        // invitation is shown.
        if (container.visibility != View.VISIBLE || container.childCount == 0) return
        val theme = ThemeManager.instance.getCurrentTheme()
        val density = resources.displayMetrics.density
        for (i in 0 until container.childCount) {
            val dot = container.getChildAt(i)
            val isSelected = i == position
            val size = if (isSelected) (16 * density).toInt() else (8 * density).toInt()
            // Reuses the dot's existing params, so the margins set in setupIndicator stay.
            // Assigning them back makes the view lay out again.
            val lp = (dot.layoutParams as LinearLayout.LayoutParams).apply {
                width = size
                height = (4 * density).toInt()
            }
            dot.layoutParams = lp
            ShapeViewUtil.applySolid(
                dot,
                fillColor = if (isSelected) theme.themeColor else theme.textDarkColor,
                cornerRadius = 2f
            )
        }
    }

    // ========== 操作 ==========

    private fun handleEnterprise(
        item: CompanyInvitationBean,
        position: Int,
        isJoin: Boolean,
        showLoading: Boolean = true
    ) {
        // Stored before the request so that the result observer can tell which page to remove.
        pendingHandleItem = item
        pendingHandlePosition = position
        requestEnterpriseViewModel.handleEnterprise(
            HandleEnterpriseReq(
                joinTenantId = item.tenantId,
                invitationId = item.invitationId,
                enterpriseRegisterChannel = EnterpriseRegisterChannel.App.type,
                isJoin = isJoin,
            ),
            showLoading
        )
    }

    private fun onHandleEnterpriseSuccess(req: HandleEnterpriseReq?) {
        val item = pendingHandleItem
        val pos = pendingHandlePosition
        // Cleared at once so that a later result cannot act on the same item again.
        pendingHandleItem = null

        if (req?.isJoin == true) {
            // The live role from the app view model is preferred; the cached role is used only
            // when it is null.
            val role = appViewModel.userRole.value ?: CacheUtil.getUserRole()
            if (role != UserRoleType.Personal.type) {
                // For non-personal roles this branch neither removes the page nor clears the
                // loading dialog or the back-press block itself.
                refreshEnterpriseAndReloginIm(requestLoginRegisterViewModel)
            } else {
                // Personal role: unblocks back press, hides loading, shows the relogin toast and
                // drops the page.
                blockBackPressForRefresh = false
                dismissLoadingExt()
                ToastUtil.showToast(R.string.company_invitation_join_success_relogin)
                if (item != null) removeItem(item, pos)
            }
        } else {
            if (item != null) removeItem(item, pos)
        }
    }

    private fun removeItem(item: CompanyInvitationBean, position: Int) {
        val currentList = mViewModel.invitationList.value ?: emptyList()
        // The match is made by both ids because the stored position can be stale if the list
        // changed after the tap.
        val actualIndex = currentList.indexOfFirst {
            it.invitationId == item.invitationId && it.tenantId == item.tenantId
        }
        // Falls back to the stored position only when no page with the same ids is found.
        removePageAt(if (actualIndex >= 0) actualIndex else position)
    }

    private fun removePageAt(position: Int) {
        val list = (mViewModel.invitationList.value ?: emptyList()).toMutableList()
        // An index out of range is ignored and leaves the list as it is.
        if (position < 0 || position >= list.size) return
        list.removeAt(position)
        if (list.isEmpty()) {
            // Once the last invitation is handled, the host activity is closed instead of showing
            // an empty pager.
            activity?.finish()
            return
        }
        // Example: removing index 2 from 3 items leaves lastIndex 1, so the page moves to index 1.
        // The observer then clamps and shows it.
        currentPage = position.coerceAtMost(list.lastIndex)
        mViewModel.setInvitationList(list, false)
    }

    // ========== 工具方法 ==========

    companion object {
        /**
         * 打开邀请列表页（全屏容器）
         */
        @JvmStatic
        fun open(context: Context, bundle: Bundle? = null) {
            // Starts the full-screen container activity. The class name of this fragment goes
            // under the extra "fragment", and the optional bundle goes under "bundle".
            val intent = Intent(context, CloudFullScreenContainerActivity::class.java)
            intent.putExtra(
                "fragment",
                InvitationNoticeFragment::class.java.canonicalName
            )
            bundle?.let { intent.putExtra("bundle", it) }
            context.startActivity(intent)
        }
    }
}
