/*
 * Shows a customer service staff page with a list of waiting users to accept and a list of
 * sessions filtered by status tabs. A second copy of the tabs pins to the top while scrolling.
 * Arguments read in initView set up the state view model. initData starts the network requests,
 * and the observers in createObserver pass the results back into that state. LiveData changes then
 * redraw the adapters, the tabs and the title. IM notices and accept or close results start fresh
 * first-page reloads of the session list.
 */
package com.android.steadywork.ui.fragment.customerservice

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.CustomerServiceConversationAction
import com.android.steadywork.app.event.CustomerServiceConversationActionEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.widget.recyclerview.MaxVisibleItemRecyclerView
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceWaitAssignUserBean
import com.android.steadywork.databinding.FragmentCustomerServiceChatBinding
import com.android.steadywork.ui.adapter.customerservice.CustomerServiceSessionAdapter
import com.android.steadywork.ui.adapter.customerservice.CustomerServiceWaitingAdapter
import com.android.steadywork.viewmodel.request.RequestCustomerServiceViewModel
import com.android.steadywork.viewmodel.state.CustomerServiceViewModel
import com.base.baselib.theme.ThemeColor
import com.im.imsdk.event.CustomerServiceEvent
import com.im.imsdk.event.IMEventManager
import com.yz.fastimage.FastImageView
import app.support.ColorPalette
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

/**
 * 企业客服会话页面：包含待接单列表、会话列表以及状态页签（含吸顶页签）。
 */
class CustomerServiceChatFragment :
    BaseFragment<CustomerServiceViewModel, FragmentCustomerServiceChatBinding>() {

    /**
     * Argument keys read in initView; the tenant id is read as an Int and becomes 0 when absent.
     */
    companion object {
        const val ARG_SERVICE_IM_USER_ID = "service_im_user_id"
        const val ARG_SERVICE_NAME = "service_name"
        const val ARG_TENANT_ID = "tenant_id"
    }

    /**
     * Scoped to this fragment; it only issues requests and publishes their results, while
     * mViewModel holds the page state those results are merged into.
     */
    private val requestCustomerServiceViewModel: RequestCustomerServiceViewModel by viewModels()

    private lateinit var headerView: View

    private val waitingAdapter by lazy { CustomerServiceWaitingAdapter() }
    private lateinit var rvWaiting: MaxVisibleItemRecyclerView
    private lateinit var waitingHeaderView: View
    private lateinit var waitingSection: View
    private lateinit var waitingBanner: View
    private lateinit var waitingDot: View
    private lateinit var waitingTitle: TextView
    private lateinit var ivHeaderRefresh: FastImageView
    private lateinit var ivBannerRefresh: FastImageView
    /**
     * Created in setupListHeaders; it spins only the banner refresh icon, and startRefreshAnim and
     * stopRefreshAnim are no-ops while it is null.
     */
    private var refreshRotateAnim: ObjectAnimator? = null

    private val sessionAdapter by lazy { CustomerServiceSessionAdapter() }
    /**
     * Two identical tab rows exist: one inside the session adapter header and a sticky one over
     * the list; renderTabs styles both the same way so they look like one control.
     */
    private lateinit var tabHeaderView: View
    private lateinit var tabScrollView: View
    private lateinit var tabAll: TextView
    private lateinit var tabOngoing: TextView
    private lateinit var tabEnded: TextView
    private lateinit var tabStickyScrollView: View
    private lateinit var tabStickyAll: TextView
    private lateinit var tabStickyOngoing: TextView
    private lateinit var tabStickyEnded: TextView

    /**
     * Order matters: bindViews and setupListHeaders assign the lateinit views that setupTabs,
     * applyTheme and renderTabs read, so moving applyTheme earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Paired with unregister in onDestroy; registration lets onEvent receive
        // CustomerServiceEvent notices.
        IMEventManager.register(this)
        val args = arguments
        mViewModel.serviceImUserId = args?.getString(ARG_SERVICE_IM_USER_ID).orEmpty()
        mViewModel.serviceName = args?.getString(ARG_SERVICE_NAME).orEmpty()
        // When arguments are null the safe call gives null, so the elvis falls back to 0.
        mViewModel.tenantId = args?.getInt(ARG_TENANT_ID, 0) ?: 0

        bindViews()
        setupStatusAndHeader()
        setupSessionList()
        setupListHeaders()
        setupStickyTab()
        setupTabs()
        applyTheme()

        // Local sessions are shown first so the list is filled before the first network page
        // arrives.
        mViewModel.loadLocalSessions()
        // Posted so the RecyclerView has laid out its children before findViewByPosition is used.
        mDatabind.rvSessions.post {
            updateStickyTabVisibility()
        }
    }

    /** Runs after createObserver: an answer posted before its observer listens is not handed on. */
    override fun initData() {
        loadWaitAssignUsers()
        loadConsultUsers(refresh = true)
    }

    /**
     * The rotation animator is cancelled so it does not keep running after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        IMEventManager.unregister(this)
        refreshRotateAnim?.cancel()
    }

    /**
     * 根布局背景由本页在 [applyTheme] 中自行设置。
     */
    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    /**
     * 绑定根布局内的固定控件引用。
     */
    private fun bindViews() {
        val root = mDatabind.root
        headerView = root.findViewById(R.id.header)
        waitingSection = root.findViewById(R.id.waitingSection)
        waitingBanner = root.findViewById(R.id.waitingBanner)
        waitingDot = root.findViewById(R.id.waitingDot)
        waitingTitle = root.findViewById(R.id.tvWaitingTitle)
        ivHeaderRefresh = root.findViewById(R.id.ivRefresh)
        ivBannerRefresh = root.findViewById(R.id.ivBannerRefresh)
        root.findViewById<View>(R.id.ivBack).setOnClickListener { closePager() }
        root.findViewById<View>(R.id.ivBack).withWordBox()
        // The status bar spacer takes the app's measured status bar height so the header sits
        // below it.
        mDatabind.statusBar.layoutParams.height = App.statusBarHeight
    }

    /**
     * 创建 Observer。
     */
    override fun createObserver() {
        super.createObserver()
        // Any theme change repaints everything through applyTheme, which reads the current theme
        // from ThemeManager rather than the LiveData value.
        mViewModel.themeColor.observe(viewLifecycleOwner) { applyTheme() }
        mViewModel.waitingList.observe(viewLifecycleOwner) { renderWaitingList(it) }
        // Tabs and title are redrawn with every new list because the ongoing count and the unread
        // total are both derived from it.
        mViewModel.sessions.observe(viewLifecycleOwner) {
            sessionAdapter.setList(it)
            renderTabs()
            renderTitle()
        }
        mViewModel.selectedStatus.observe(viewLifecycleOwner) { renderTabs() }

        requestCustomerServiceViewModel.consultUsersResult.observe(viewLifecycleOwner) { resultState ->
            val reset = mViewModel.consultPageIndex == 1
            // The last handler passes an empty list with the same reset flag, so a first-page
            // response of that kind clears the sessions.
            parseState(resultState, {
                mViewModel.onConsultUsersLoaded(it.list, reset)
            }, {
                // 请求失败时回退到本地会话
                mViewModel.loadLocalSessions()
            }, null, {
                mViewModel.onConsultUsersLoaded(emptyList(), reset)
            })
        }

        // Both branches stop the spinner; on success the new list goes into waitingList, whose
        // observer calls renderWaitingList.
        requestCustomerServiceViewModel.waitAssignUsersResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                stopRefreshAnim()
                mViewModel.waitingList.value = it.list
            }, {
                stopRefreshAnim()
            })
        }

        // Null events are skipped before they reach the view model.
        eventViewModel.customerServiceConversationInfoChangedEvent.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            mViewModel.onConversationInfoChanged(event)
        }

        // Only failures are acted on here, as a toast; the success handler is empty.
        requestCustomerServiceViewModel.closeConsultResult.observe(viewLifecycleOwner) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { _, _ ->
            }, { throwable, param ->
                showToast(throwable)
            })
        }

        // The attached parameter is cast to String and used as the group id to drop from the
        // waiting list. Success and the last handler always remove it, while an error removes it
        // only when errCode is 608.
        requestCustomerServiceViewModel.assignStaffCustomerServiceResult.observe(viewLifecycleOwner) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { item, param ->
                removeWaitItem(param as String)
            }, { throwable, param ->
                if (throwable.errCode == 608) {
                    removeWaitItem(param as String)
                }
                showToast(throwable)
            }, null, { resp, param ->
                removeWaitItem(param as String)
            })
        }
    }

    /**
     * 绑定主题相关视图的颜色。
     */
    private fun applyTheme() {
        // Panels get the theme's title background at half alpha, while the banner, dot and waiting
        // title use fixed orange regardless of theme.
        val t = ThemeManager.instance.currentTheme
        mDatabind.rootLayout.background = t.getBackgroundDrawable()
        applyPanelBackground(mDatabind.statusBar, t)
        applyPanelBackground(headerView, t)
        applyPanelBackground(waitingSection, t)
        applyPanelBackground(tabScrollView, t)
        applyPanelBackground(tabStickyScrollView, t)
        val dividerView = mDatabind.root.findViewById<View>(R.id.headerDivider)
        ShapeViewUtil.applySolid(dividerView, t.dividerColor)
        // 顶栏标题
        val tvTitle = mDatabind.root.findViewById<TextView>(R.id.tvTitle)
        tvTitle.setTextColor(t.titleTextColor)
        // Passing the current typeface with NORMAL clears any bold style the layout may set.
        tvTitle.setTypeface(tvTitle.typeface, Typeface.NORMAL)

        ivHeaderRefresh.setTintColor(t.themeColor)
        ivBannerRefresh.setTintColor(ColorPalette.orange)
        // The stroke colour is orange with its alpha set to 40 of 255 by
        // ColorUtils.setAlphaComponent.
        ShapeViewUtil.applySolid(
            waitingBanner, ColorPalette.orange, 12f,
            ColorUtils.setAlphaComponent(ColorPalette.orange, 40), 1f, 0.06f
        )
        ShapeViewUtil.applySolidOval(waitingDot, ColorPalette.orange)
        waitingTitle.setTextColor(ColorPalette.orange)

        // 页签状态
        renderTabs()
    }

    /**
     * 同步面板背景。
     *
     * @param view 面板视图。
     * @param themeColor 当前主题色。
     */
    private fun applyPanelBackground(view: View, themeColor: ThemeColor) {
        ShapeViewUtil.applySolid(view, themeColor.titleBgColor, fillAlpha = 0.5f)
    }

    /**
     * 同步顶部状态块、标题与企业标识。
     */
    private fun setupStatusAndHeader() {
        // This sets only the plain service name; renderTitle later appends the unread total.
        mDatabind.header.tvTitle.text = mViewModel.serviceName
        // When no enterprise info exists for the tenant id, the enterprise name view keeps
        // whatever the layout gives it.
        val enterprise = appViewModel.getTenantEnterpriseInfo(mViewModel.tenantId)
        if (enterprise != null) {
            mDatabind.header.tvEnterpriseName.text = enterprise.showName
            mDatabind.header.tvEnterpriseName.setTextColor(Color.parseColor(enterprise.color))
        }
    }

    /**
     * 初始化会话列表及其点击事件。
     */
    private fun setupSessionList() {
        mDatabind.rvSessions.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvSessions.adapter = sessionAdapter

        // The item root id is registered as a child click as well, so taps on the whole row also
        // go through the child listener below.
        sessionAdapter.addChildClickViewIds(R.id.btn_read, R.id.btn_customer_service_finish, com.android.steadywork.R.id.item)
        sessionAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (position < 0) return@setOnItemChildClickListener
            val conversationInfo = sessionAdapter.getItem(position).conversationInfo
            // Rows without conversationInfo ignore every tap, including the one that opens the
            // chat.
            if (conversationInfo == null) return@setOnItemChildClickListener
            when (view.id) {
                R.id.btn_read -> {
                    // The read action is published on the shared event LiveData for observers of
                    // customerServiceConversationActionEvent.
                    eventViewModel.customerServiceConversationActionEvent.value = CustomerServiceConversationActionEvent(
                        CustomerServiceConversationAction.READ,
                        conversationInfo
                    )
                }

                R.id.btn_customer_service_finish -> {
                    val groupId = sessionAdapter.getItem(position).imGroupId
                    // With a null group id nothing is sent.
                    if (groupId != null) {
                        requestCustomerServiceViewModel.closeConsult(groupId)
                    }

                }

                else -> {
                    //进入企业客服的聊天页面
                    val item = sessionAdapter.getItem(position)
                    startChatActivity(
                        item.imGroupId,
                        6,
                        item.tenantId,
                        item.displayName()
                    )
                }
            }
        }


    }

    /**
     * Builds the adapter headers in order: first the waiting list, then the tab row.
     * tabAdapterPosition relies on this order, counting the tab row at position 1 while the
     * waiting header is visible and at 0 otherwise.
     */
    private fun setupListHeaders() {
        waitingAdapter.addChildClickViewIds(R.id.btnAccess)
        waitingAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.btnAccess) {
                acceptWaitingSession(waitingAdapter.getItem(position))
            }
        }

        // Inflated with rvSessions as parent but not attached, so the layout params match the
        // list; the adapter attaches the view.
        waitingHeaderView = LayoutInflater.from(requireContext())
            .inflate(R.layout.include_customer_service_waiting_header, mDatabind.rvSessions, false)
        // The root of the waiting header layout is itself the nested RecyclerView, hence the
        // direct cast.
        rvWaiting = waitingHeaderView as MaxVisibleItemRecyclerView
        rvWaiting.layoutManager = LinearLayoutManager(requireContext())
        rvWaiting.adapter = waitingAdapter
        // When the nested list asks to expand, the outer list stops flinging and jumps to the top
        // so the expanded header is visible.
        rvWaiting.onRequestExpandInParent = {
            mDatabind.rvSessions.stopScroll()
            mDatabind.rvSessions.scrollToPosition(0)
        }
        sessionAdapter.addHeaderView(waitingHeaderView)
        // Hidden until renderWaitingList receives a non-empty list.
        waitingHeaderView.isVisible = false

        tabHeaderView = LayoutInflater.from(requireContext())
            .inflate(R.layout.include_customer_service_tab_header, mDatabind.rvSessions, false)
        tabScrollView = tabHeaderView.findViewById(R.id.tabScrollView)
        tabAll = tabHeaderView.findViewById(R.id.tabAll)
        tabOngoing = tabHeaderView.findViewById(R.id.tabOngoing)
        tabEnded = tabHeaderView.findViewById(R.id.tabEnded)
        sessionAdapter.addHeaderView(tabHeaderView)

        // Keeps both header rows on screen while the empty view is shown.
        sessionAdapter.headerWithEmptyEnable = true
        sessionAdapter.setEmptyView(R.layout.layout_empty)



        tabStickyScrollView = mDatabind.tabStickyView.tabScrollView
        tabStickyAll = mDatabind.tabStickyView.tabAll
        tabStickyOngoing = mDatabind.tabStickyView.tabOngoing
        tabStickyEnded = mDatabind.tabStickyView.tabEnded

        // One full turn per 1000 ms, repeating forever at a constant speed until stopRefreshAnim
        // cancels it.
        refreshRotateAnim = ObjectAnimator.ofFloat(mDatabind.waitingSection.ivBannerRefresh, "rotation", 0f, 360f).apply {
            duration = 1000L
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        mDatabind.waitingSection.ivBannerRefresh.withWordBox()
        mDatabind.waitingSection.ivBannerRefresh.setOnClickListener {
            val animator = refreshRotateAnim
            // The isRunning check stops repeated taps from sending more requests while a refresh
            // is spinning. Because stopRefreshAnim cancels only after a 1 s delay, taps in that
            // second are ignored too.
            if (animator != null && !animator.isRunning) {
                startRefreshAnim()
                loadWaitAssignUsers()
            }
        }
    }

    private fun setupStickyTab() {
        mDatabind.rvSessions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll step, so the sticky row tracks the in-list tab row
            // continuously.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateStickyTabVisibility()
            }
        })
    }

    private fun setupTabs() {
        // Status codes 0, 1 and 2 map to the All, Ongoing and Ended tabs, the same in both rows.
        tabAll.setOnClickListener { mViewModel.selectStatus(0) }
        tabOngoing.setOnClickListener { mViewModel.selectStatus(1) }
        tabEnded.setOnClickListener { mViewModel.selectStatus(2) }
        tabStickyAll.setOnClickListener { mViewModel.selectStatus(0) }
        tabStickyOngoing.setOnClickListener { mViewModel.selectStatus(1) }
        tabStickyEnded.setOnClickListener { mViewModel.selectStatus(2) }
    }

    /**
     * 渲染页签选中态与进行中会话数量。
     */
    private fun renderTabs() {
        // The ongoing tab label embeds the count from getOngoingCount, and both rows get the same
        // text.
        val badge = getString(R.string.customer_service_ongoing_count, mViewModel.getOngoingCount())
        tabOngoing.text = badge
        tabStickyOngoing.text = badge

        // A null selection is treated as 0, so the All tab is highlighted.
        val selected = mViewModel.selectedStatus.value ?: 0
        applyTabStyle(tabAll, selected == 0)
        applyTabStyle(tabOngoing, selected == 1)
        applyTabStyle(tabEnded, selected == 2)
        applyTabStyle(tabStickyAll, selected == 0)
        applyTabStyle(tabStickyOngoing, selected == 1)
        applyTabStyle(tabStickyEnded, selected == 2)
    }

    /**
     * 同步页签选中态样式。
     *
     * @param textView 页签文本。
     * @param selected 是否选中。
     */
    private fun applyTabStyle(textView: TextView, selected: Boolean) {
        val t = ThemeManager.instance.currentTheme
        // Typeface.create keeps the current family and changes only the weight.
        textView.setTypeface(Typeface.create(textView.typeface, if (selected) Typeface.BOLD else Typeface.NORMAL))
        if (selected) {
            textView.setTextColor(t.themeColor)
            ShapeViewUtil.applySolid(textView, t.themeColor, 8f, t.themeColor, 1f, 0.1f)
        } else {
            textView.setTextColor(t.textSecondaryColor)
            // Unselected tabs get a black fill at 5% alpha, which gives a light grey chip on any
            // background.
            ShapeViewUtil.applySolid(textView, Color.BLACK, 8f, fillAlpha = 0.05f)
        }
    }

    /**
     * 渲染待接单列表，为空时隐藏待接单头部。
     */
    private fun renderWaitingList(list: List<CustomerServiceWaitAssignUserBean>) {
        waitingAdapter.setList(list)
        waitingTitle.text = getString(R.string.customer_service_waiting, list.size)
        // An empty list collapses the whole waiting header, which moves the tab row to position 0.
        waitingHeaderView.isVisible = list.isNotEmpty()

        // Posted because the visibility change shifts the tab row's position only after the next
        // layout.
        mDatabind.rvSessions.post { updateStickyTabVisibility() }
    }

    /**
     * 渲染顶部标题，展示会话未读总数。
     */
    @SuppressLint("SetTextI18n")
    private fun renderTitle() {
        val list = mViewModel.sessions.value
        // Null conversationInfo counts as 0 and a null list gives 0; unread values of 2 and 3 give
        // a title such as "Name(5)".
        val totalUnReadCount = list?.sumOf { it.conversationInfo?.unRead ?: 0L } ?: 0L
        if (totalUnReadCount == 0L) {
            mDatabind.header.tvTitle.text = mViewModel.serviceName
        } else {
            mDatabind.header.tvTitle.text = "${mViewModel.serviceName}($totalUnReadCount)"
        }

    }

    /**
     * 拉取待接单列表。
     */
    private fun loadWaitAssignUsers() {
        // Sends the current waitPageIndex as is; nothing here advances it.
        requestCustomerServiceViewModel.getWaitAssignUsers(
            mViewModel.serviceImUserId,
            mViewModel.waitPageIndex,
            mViewModel.pageSize,
        )
    }

    /**
     * 拉取咨询用户会话列表。
     *
     * @param refresh 是否从第一页重新加载。
     */
    private fun loadConsultUsers(refresh: Boolean) {
        // Every call in this class passes true, so requests always start again from page 1.
        if (refresh) {
            mViewModel.consultPageIndex = 1
        }
        requestCustomerServiceViewModel.getConsultUsers(
            mViewModel.serviceImUserId,
            mViewModel.consultPageIndex,
            mViewModel.pageSize,
        )
    }

    /**
     * 接入待接单会话。
     */
    private fun acceptWaitingSession(session: CustomerServiceWaitAssignUserBean) {
        requestCustomerServiceViewModel.assignStaffCustomerService(session.imGroupId)
    }

    /**
     * 开始刷新按钮的旋转动画。
     */
    fun startRefreshAnim() {
        refreshRotateAnim?.start()
    }

    /**
     * 延迟 1s 停止刷新按钮的旋转动画并复位角度。
     */
    fun stopRefreshAnim() {
        // Cancelling leaves the icon at whatever angle it reached, so the rotation is reset to 0
        // after the 1000 ms delay.
        mainHandler?.postDelayed({
            refreshRotateAnim?.cancel()
            mDatabind.waitingSection.ivBannerRefresh.rotation = 0f
        }, 1000)
    }

    /**
     * 处理 IM 客服通知事件，按通知类型刷新会话列表。
     *
     * @param event IM 客服通知事件。
     */
    fun onEvent(event: CustomerServiceEvent) {
        // Notice types 1, 2, 3, 6 and 7 reload the first session page at once, and 4 reloads it
        // after 2000 ms. Every other type is ignored.
        val noticeType = event.element.noticeType
        when (noticeType) {
            1, 2, 3, 7 -> loadConsultUsers(true)

            4 -> mainHandler?.postDelayed({
                loadConsultUsers(true)
            }, 2000)

            6 -> loadConsultUsers(true)

            else -> {}
        }
    }

    /**
     * 从待接单列表中找到对应 bean 并移除，随后刷新会话列表。
     *
     * @param imGroupId 企业客户的群组 ID。
     */
    private fun removeWaitItem(imGroupId: String?) {
        // Removes only from the adapter's data and recounts the title from it; the session list is
        // reloaded whether or not a matching item was found.
        val waitingList = waitingAdapter.data
        val index = waitingList.indexOfFirst { it.imGroupId == imGroupId }
        if (index >= 0) {
            waitingAdapter.removeAt(index)
            waitingTitle.text = getString(R.string.customer_service_waiting, waitingAdapter.data.size)
            mDatabind.rvSessions.post { updateStickyTabVisibility() }
        }
        loadConsultUsers(true)
    }


    /**
     * 更新吸顶页签可见性。
     */
    private fun updateStickyTabVisibility() {
        // Guards the posted and scroll callbacks, which may run before the tab header is built.
        if (!this::tabHeaderView.isInitialized) return
        val layoutManager = mDatabind.rvSessions.layoutManager as? LinearLayoutManager ?: return
        val tabPos = tabAdapterPosition()
        // findViewByPosition returns null once the tab row has scrolled off and been recycled; the
        // code then shows the sticky row if the first visible item lies past it. Example: with
        // tabPos 1 and the tab top at -4, shouldShow is true.
        val tabView = layoutManager.findViewByPosition(tabPos)
        val shouldShow = if (tabView != null) {
            tabView.top <= 0
        } else {
            layoutManager.findFirstVisibleItemPosition() > tabPos
        }
        val stickyHidden = !shouldShow
        mDatabind.tabStickyView.tabScrollView.visibility = if (stickyHidden) View.GONE else View.VISIBLE
        // The in-list row is made transparent instead of gone, so it keeps its space and the list
        // does not jump when the sticky row appears.
        tabHeaderView.alpha = if (stickyHidden) 1f else 0f
    }

    /**
     * 计算页签在会话列表适配器中的位置。
     *
     * @return 页签位置索引。
     */
    private fun tabAdapterPosition(): Int {
        return if (waitingHeaderView.isVisible) 1 else 0
    }
}
