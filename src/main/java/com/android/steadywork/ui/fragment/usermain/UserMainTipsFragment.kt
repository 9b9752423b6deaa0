/*
 * Shows a placeholder page for the message, calendar or workspace tab, chosen by a menu id passed
 * through newInstance, that offers to join or create a company. initView shows one title bar,
 * sizes the status bar spacers and paints the cards and icons from the current theme. The theme
 * observer repaints them whenever the theme changes. Only the message title bar wires an add
 * button, which opens a one-item popup that launches the QR scanner. Configuration changes resize
 * the spacers again.
 */
package com.android.steadywork.ui.fragment.usermain

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.widget.dialog.MessageMorePopup
import com.android.steadywork.app.widget.dialog.MorePopup
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuBean
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuType
import com.android.steadywork.databinding.FragmentUserMainTipsBinding
import com.android.steadywork.ui.activity.ScanQRCodeActivity
import com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment
import com.android.steadywork.ui.fragment.registration.EnterpriseSearchFragment
import com.android.steadywork.viewmodel.state.UserMainViewModel
import com.lxj.xpopup.XPopup
import app.theme.ThemeManager
import com.android.steadywork.app.util.DensityUtil

class UserMainTipsFragment : BaseFragment<UserMainViewModel, FragmentUserMainTipsBinding>() {

    companion object {
        // 统一参数名常量
        const val ARG_MENU_ID = "arg_menu_id"

        // 统一创建方法
        fun newInstance(menuId: Int) = UserMainTipsFragment().apply {
            // The id goes in the arguments bundle so it survives fragment recreation, and
            // getMenuId reads it back.
            arguments = bundleOf(ARG_MENU_ID to menuId)
        }
    }

    /**
     * 设置状态栏高度
     */
    private fun applyStatusBarHeight() {
        // All three spacers are sized, whether visible or not. Reassigning layoutParams makes the
        // view request a new layout with the new height.
        val h = StatusBarUtil.getStatusBarHeight(mActivity)
        listOf(
            mDatabind.statusBarMessage,
            mDatabind.statusBarCalendar,
            mDatabind.statusBarWorkspace
        ).forEach {
            val layoutParams = it.layoutParams
            layoutParams.height = h
            it.layoutParams = layoutParams
        }
    }

    /**
     * 获取菜单id
     *
     * @return Int
     */
    private fun getMenuId(): Int {
        // Falls back to menu_message both when there are no arguments and when the key is absent.
        // A fragment built without newInstance therefore acts as the message tab.
        return arguments?.getInt(ARG_MENU_ID, R.id.menu_message) ?: R.id.menu_message
    }

    private fun initShape() {
        // Called from initView and again from the theme observer, so each colour is taken from the
        // theme that is current at call time.
        val theme = ThemeManager.getInstance().currentTheme
        ShapeViewUtil.applySolidOval(
            mDatabind.flLockIcon,
            theme.cardBgColor,
            requireActivity().getColor(R.color.bg_color_FFFFFF_50),
            1f,
            0.5f
        )
        mDatabind.ivIllustration.setTintColor(theme.iconTintColor)
        mDatabind.ivCreateIcon.setTintColor(theme.iconTintColor)
        mDatabind.ivJoinIcon.setTintColor(theme.iconTintColor)
        mDatabind.ivJoinArrow.setTintColor(theme.textSecondaryColor)
        mDatabind.ivCreateArrow.setTintColor(theme.textSecondaryColor)
        ShapeViewUtil.applySolid(
            mDatabind.clJoinCard, theme.cardBgColor, 12f, requireActivity().getColor(R.color.bg_color_FFFFFF_50), 1f, 0.5f
        )
        ShapeViewUtil.applySolid(
            mDatabind.clCreateCard, theme.cardBgColor, 12f, requireActivity().getColor(R.color.bg_color_FFFFFF_50), 1f, 0.5f
        )
    }

    /**
     * 初始化标题栏
     */
    private fun initTitleBar() {
        // All bars are hidden first, so exactly one ends up visible. Any id other than calendar or
        // workspace shows the message bar with its add button.
        mDatabind.messageTitleBar.isVisible = false
        mDatabind.calendarTitleBar.isVisible = false
        mDatabind.workspaceTitleBar.isVisible = false

        when (getMenuId()) {
            R.id.menu_message -> {
                mDatabind.messageTitleBar.isVisible = true
                mDatabind.ivAdd.setOnClickListener {
                    showScanOnlyMorePop(mDatabind.ivAdd)
                }
            }

            R.id.menu_calendar -> mDatabind.calendarTitleBar.isVisible = true
            R.id.menu_work_space -> mDatabind.workspaceTitleBar.isVisible = true
            else -> {
                mDatabind.messageTitleBar.isVisible = true
                mDatabind.ivAdd.setOnClickListener {
                    showScanOnlyMorePop(mDatabind.ivAdd)
                }
            }
        }
        applyStatusBarHeight()
    }

    /**
     * 显示添加更多弹框
     *
     * @param anchorView View
     */
    private fun showScanOnlyMorePop(anchorView: View) {
        // Returns without a popup if the fragment has no context.
        val context = context ?: return // 非空安全处理，区分Activity和Fragment

        // 构造菜单数据
        val scanItem = MessageMoreItemMenuBean(
            MessageMoreItemMenuType.DEFAULT,
            "message_scan_code.png",
            context.getString(R.string.scan_and_scan) // 确保遵循字符串资源规范（需配置对应的中英文资源）
        )
        // The list has a single item, so position 0 in the click listener is the scan entry, and
        // adding items means extending that check.
        val menuDataList = listOf(scanItem)

        // 列表点击回调
        val clickListener = object : MorePopup.OnMenuItemClickListener {
            override fun onItemClick(position: Int) {
                if (position == 0) {
                    startActivity(Intent(requireActivity(), ScanQRCodeActivity::class.java))
                }
            }
        }

        // 构建弹窗和气泡
        val moreBubblePopupView = MessageMorePopup(
            context,
            clickListener,
            menuDataList,
        ).apply {
            // The 7 dp arrow and the 8 dp offset are converted to pixels for the screen density.
            setArrowHeight((DensityUtil.dp2px(context, 7f)))
            setArrowWidth(DensityUtil.dp2px(context, 7f))
            setArrowRadius(0)
            setBubbleShadowColor(0)
            setBubbleBgColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
        }

        // 构建弹窗并设置偏移量
        XPopup.Builder(context)
            .atView(anchorView) // 确保 anchorView 属于当前有效上下文的视图（Fragment布局中的view）
            .offsetX(DensityUtil.dp2px(context, 8f)) // 偏移量单位为像素
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .asCustom(moreBubblePopupView)
            .show()
    }


    override fun createObserver() {
        // 监听主题切换，实时更新视图颜色
        ThemeManager.getInstance().themeLiveData.observe(viewLifecycleOwner) {
            initShape()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        (activity)?.let { StatusBarUtil.setLightMode(it) }

        initTitleBar()
        initShape()
        // 连接企业公司卡片点击事件
        mDatabind.clJoinCard.setOnClickListener {
            // 跳转
            startContainerActivity(EnterpriseSearchFragment::class.java)
        }

        // 创建公司/组织卡片点击事件
        mDatabind.clCreateCard.setOnClickListener {
            // 跳转
            startContainerActivity(EnterpriseRegisterFragment::class.java)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 窗口变化后刷新UI（如分屏切换）
        refreshAfterWindowChange()
    }

    // 刷新UI以适应窗口变化
    fun refreshAfterWindowChange() {
        // Guards the binding access, since a configuration change can arrive while the fragment is
        // detached or has no view.
        if (isAdded && view != null) {
            // 更新状态栏高度
            applyStatusBarHeight()

            // 可能需要强制重新布局
            mDatabind.rootLayout.requestLayout()
            mDatabind.rootLayout.invalidate()
        }
    }
}
