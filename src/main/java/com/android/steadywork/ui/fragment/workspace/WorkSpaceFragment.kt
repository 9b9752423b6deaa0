/*
 * Shows the workspace grid of enterprise applications with pending-count badges, either for one
 * tenant or, when tenantId is 0, as one merged view across all tenants. App lists from
 * getEnterpriseApp, or from the per-tenant cache when the request fails, pass through
 * handlerEnterpriseApp into workSpaceBeans, then through filtering and sortedWorkspaceDisplayItems
 * into the adapter; a tile click is routed by its application type to a container activity or a
 * full-screen web page. Approval and performance counts are requested per tenant, tracked in the
 * view model's count maps where -1 marks a tenant still waiting, and summed into eventViewModel
 * once no tenant is waiting. Sort mode lets the user drag tiles, and leaving it stores the order
 * either per tenant or for the merged view. Observers added with observeForever are kept in fields
 * so createObserver and onDestroy can remove them, and a Timer re-requests approval counts every
 * minute.
 */
package com.android.steadywork.ui.fragment.workspace

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.applyBottomInsetForMainTab
import com.android.steadywork.app.ext.removeObserverIfPresent
import com.android.steadywork.app.ext.switchEnterpriseDialog
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.util.ActivityEmbeddingSplitUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.bean.resp.PollingResp
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.PollingEnum
import com.android.steadywork.data.model.enums.UserType
import com.android.steadywork.databinding.FragmentWorkSpaceBinding
import com.android.steadywork.ui.fragment.customerservice.CustomerServiceWorkSpaceAgentFragment
import com.android.steadywork.email.WorkImEmailHomeFragment
import com.android.steadywork.email.api.EmailInboxBadge
import com.android.steadywork.ui.activity.h5.WebCloudActivity
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.adapter.workspace.ItemTouchHelperCallback
import com.android.steadywork.ui.adapter.workspace.WorkSpaceAdapter
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.ui.fragment.announcement.AnnouncementListFragment
import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment
import com.android.steadywork.ui.fragment.calendar.MeetingFragment
import com.android.steadywork.ui.fragment.calendar.MeetingRoomFragment
import com.android.steadywork.viewmodel.request.RequestCommonViewModel
import com.android.steadywork.viewmodel.request.RequestFlowInstanceViewModel
import com.android.steadywork.viewmodel.request.RequestPerformanceViewModel
import com.android.steadywork.viewmodel.request.RequestUserViewModel
import com.android.steadywork.viewmodel.state.WorkSpaceViewModel
import com.im.imsdk.bean.message.PerformanceOperationBean
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.event.CustomOperationEvent
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.message.ApproveListener
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.state.ResultState
import java.util.Timer
import java.util.TimerTask

/**
 * 工作台
 */
class WorkSpaceFragment : BaseFragment<WorkSpaceViewModel, FragmentWorkSpaceBinding>() {

    companion object {
        /**
         * Fixed type order that serves as the last tie-breaker when sorting and also as the filter
         * for which application types can become tiles; apps of other types stay in
         * allWorkSpaceBeans but are never shown.
         */
        private val WORKSPACE_DEFAULT_TYPE_ORDER = listOf(
            ApplicationType.Schedule.type,
            ApplicationType.Meeting.type,
            ApplicationType.Notice.type,
            ApplicationType.FlowInstance.type,
            ApplicationType.ClockIn.type,
            ApplicationType.Wages.type,
            ApplicationType.Self.type,
            ApplicationType.MeetingRoom.type,
            ApplicationType.CloudDrive.type,
            ApplicationType.Email.type,
            ApplicationType.CustomerService.type,
        )

        /**
         * Position of a type in the default order. Unlisted types get the list size (11), so they
         * sort after every listed type. Example: Schedule gives 0, Email gives 9, anything else
         * gives 11.
         */
        internal fun defaultWorkspaceTypeOrderIndex(type: Int): Int {
            val i = WORKSPACE_DEFAULT_TYPE_ORDER.indexOf(type)
            return if (i >= 0) i else WORKSPACE_DEFAULT_TYPE_ORDER.size
        }
    }

    /**
     * Created in initAdapter, which initView calls; every method that touches adapter depends on
     * initView having run first.
     */
    lateinit var adapter: WorkSpaceAdapter

    private val requestUserViewModel: RequestUserViewModel by viewModels()

    private val requestCommonViewModel: RequestCommonViewModel by viewModels()

    /**
     * Scoped to the host activity rather than this fragment, so the same instance and its LiveData
     * are shared with other fragments of that activity.
     */
    private val requestFlowInstanceViewModel: RequestFlowInstanceViewModel by activityViewModels()

    private val requestPerformanceViewModel: RequestPerformanceViewModel by activityViewModels()

    /**
     * Every app left after the ignore filter, including types that never become tiles; the ClockIn
     * and CloudDrive handlers in jumpFragment search it in the merged view.
     */
    private val allWorkSpaceBeans = mutableListOf<EnterpriseAppBean>()
    /**
     * Subset of allWorkSpaceBeans whose types are in the default order; it feeds the tile list and
     * the count requests, and the count handlers write unReadCount directly onto its beans.
     */
    private val workSpaceBeans = mutableListOf<EnterpriseAppBean>()

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null //定时任务

    /**
     * Passed to syncNotificationApplications when a result is handled, so the value that counts is
     * the one held at that moment: initView sets false before its request and onResume sets true
     * before its own.
     */
    private var needCleanIMCache = true

    /**
     * Observers are kept in fields because observeForever is not tied to a lifecycle; the same
     * instances are needed later to remove them.
     */
    private var refreshWorkSpaceFragmentDataObserver: Observer<Boolean>? = null
    private var getEnterpriseAppResultObservable: Observer<ResultState<MutableList<EnterpriseAppBean>>>? =
        null

    private var getFlowInstanceCountWithWaitResultObservable: Observer<ResultState<Int>>? = null
    private var getFlowInstanceCountWithWaitEventObservable: Observer<Boolean>? = null

    private var getPerformanceCountWithWaitResultObservable: Observer<ResultState<Int>>? = null

    private var getPollingResultObservable: Observer<ResultState<PollingResp?>>? = null

    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Read through a lambda by ItemTouchHelperCallback, so dragging is only allowed while this is
     * true; it also blocks tile clicks and icon refreshes.
     */
    private var isSortMode: Boolean = false

    /**
     * IM SDK callback registered in initView and removed in onDestroy; any change in the approve
     * count re-requests the count for every FlowInstance tenant.
     */
    private val approveListener: ApproveListener = object : ApproveListener {
        override fun onApproveCountChanged() {
            super.onApproveCountChanged()
            getFlowInstanceWaitCount()
        }
    }

    /**
     * Tenant 0 merges all tenants' apps into one tile per type; any other tenant keeps only its
     * own beans, and both paths go through the same sort before the adapter list is replaced.
     */
    private fun applyWorkSpaceListToAdapter() {
        val display = if (mViewModel.tenantId == 0) {
            getAllExternalApp()
        } else {
            val filtered = workSpaceBeans.filter { it.tenantId == mViewModel.tenantId }
            sortedWorkspaceDisplayItems(filtered)
        }
        adapter.setList(display)
    }

    /** 仅负责关闭拖拽排序相关 UI 状态，不立即持久化 */
    private fun exitSortModeUiOnly() {
        // The guard makes repeated calls harmless, since handlerEnterpriseApp and
        // setEnterpriseSelect call this whether or not sort mode is on; it only resets the UI and
        // never saves the order.
        if (!isSortMode) return
        isSortMode = false
        mDatabind.root.findViewById<TextView>(R.id.sortWord).setText(R.string.layout_sort)
        adapter.setSortModeEnabled(false)
    }

    /**
     * 获取所有应用
     * 所有入驻企业去重合并
     *
     */
    private fun getAllExternalApp(): List<EnterpriseAppBean> {
        // Keyed by applicationType, so each type appears once, and insertion order is kept until
        // the final sort. Example: FlowInstance for tenant 5 with 2 unread and for tenant 7 with 3
        // unread gives one tile with 5 unread that carries tenant 5's tenantId, imGroupID and
        // sort.
        val map = linkedMapOf<Int, EnterpriseAppBean>()
        workSpaceBeans.forEach {
            if (map.containsKey(it.applicationType)) {
                val enterpriseAppBean = map[it.applicationType]
                enterpriseAppBean?.let { bean ->
                    bean.unReadCount = bean.unReadCount + it.unReadCount
                    bean.defaultSort = bean.getDefaultSort(bean.applicationType)
                    // Map values are always copies, so the summed unReadCount never lands on beans
                    // in workSpaceBeans; only defaultSort is written onto the first original bean
                    // of each type.
                    val newAppBean = EnterpriseAppBean(
                        bean.tenantId,
                        bean.applicationType,
                        bean.imGroupID,
                        bean.sort,
                        bean.unReadCount,
                        bean.defaultSort
                    )
                    map[it.applicationType] = newAppBean
                }
            } else {
                it.defaultSort = it.getDefaultSort(it.applicationType)
                val newAppBean = EnterpriseAppBean(
                    it.tenantId,
                    it.applicationType,
                    it.imGroupID,
                    it.sort,
                    it.unReadCount,
                    it.defaultSort
                )
                map[it.applicationType] = newAppBean
            }
        }
        // Only called while tenantId is 0, so this sort uses the merged-view order.
        return sortedWorkspaceDisplayItems(map.values.toList())
    }

    /**
     * Clears the map, then marks each FlowInstance tenant -1 before requesting its count; result
     * handlers overwrite the -1 and publish a total only when none remain. When loginStatus is
     * false, the loop stops after marking the first such tenant and sends no request, and that -1
     * stays until the next call clears the map; a null loginStatus does not stop the loop.
     */
    private fun getFlowInstanceWaitCount() {
        mViewModel.flowInstanceWaitCountMap.clear()
        for (it in workSpaceBeans) {
            if (it.applicationType != ApplicationType.FlowInstance.type) continue
            mViewModel.flowInstanceWaitCountMap[it.tenantId] = -1
            if (appViewModel.loginStatus.value == false) break
            requestCommonViewModel.polling(
                mutableListOf(PollingEnum.WaitToApproveCount.type),
                it.tenantId,
                true
            )
        }
    }

    /**
     * Same scheme as getFlowInstanceWaitCount, for tiles of the Self type, using
     * performanceWaitCountMap and the PerformanceTodoCount polling type.
     */
    private fun getPerformanceTodoCount() {
        mViewModel.performanceWaitCountMap.clear()
        for (it in workSpaceBeans) {
            if (it.applicationType != ApplicationType.Self.type) continue
            mViewModel.performanceWaitCountMap[it.tenantId] = -1
            if (appViewModel.loginStatus.value == false) break
            requestCommonViewModel.polling(
                mutableListOf(PollingEnum.PerformanceTodoCount.type),
                it.tenantId,
                true
            )
        }
    }

    /**
     * Takes the app list from either the network result or the cache. It first settles sort mode,
     * so a drag in progress is saved under the current tenant before the data changes, then
     * replaces both lists, pushes them to appViewModel, redraws, and finally requests fresh counts
     * for the new tenants.
     */
    private fun handlerEnterpriseApp(list: List<EnterpriseAppBean>) {
        //这里需过滤掉工作台不需要显示的应用
        val filterList = list.filter { !EnterpriseAppBean.ignoreEnterpriseAppList.contains(it.applicationType) }
        // Saves the current order and leaves sort mode before the list is replaced, so a drag in
        // progress does not carry over to the new data.
        if (isSortMode) saveSortByCurrentAdapterOrder()
        exitSortModeUiOnly()
        refreshEnterpriseIcon()
        allWorkSpaceBeans.clear()
        allWorkSpaceBeans.addAll(filterList)
        // appViewModel receives the full filtered list, including types that get no tile here, so
        // its consumers see every app.
        appViewModel.notifyEnterpriseAppChangedIfNeeded(filterList, false)
        appViewModel.enterpriseAppList.value = filterList.toMutableList()
        appViewModel.updateMainTabVisibilityByApps(filterList)
        if (filterList.isNotEmpty()) {
            // Skipped for an empty list, so an empty response does not trigger the notification
            // sync.
            appViewModel.syncNotificationApplications(filterList, needCleanIMCache)
        }
        this.workSpaceBeans.clear()
        this.workSpaceBeans.addAll(allWorkSpaceBeans.filter { app ->
            WORKSPACE_DEFAULT_TYPE_ORDER.contains(app.applicationType)
        })
        // Carries the last known approval count over to the new beans; -1 (still waiting) and
        // tenants missing from the map both show as 0 through coerceAtLeast, e.g. {5: -1} gives 0
        // and {5: 4} gives 4. Self tiles are not restored here and keep the incoming value until
        // their result arrives.
        this.workSpaceBeans.forEach {
            if (it.applicationType == ApplicationType.FlowInstance.type) {
                it.unReadCount = (mViewModel.flowInstanceWaitCountMap[it.tenantId] ?: 0).coerceAtLeast(0)
            }
        }
        applyWorkSpaceListToAdapter()
        // Requested after the lists are replaced, so the count maps are rebuilt from the new set
        // of tenants.
        getFlowInstanceWaitCount()
        getPerformanceTodoCount()
    }

    private fun initAdapter() {
        //定义 RecyclerView 的适配器
        adapter = WorkSpaceAdapter(EmailInboxBadge.count.value)
        // The lambda lets the callback read the live isSortMode each time instead of a value
        // copied once.
        val callback = ItemTouchHelperCallback(adapter) { isSortMode }
        itemTouchHelper = ItemTouchHelper(callback)
        // Two-column grid.
        mDatabind.rvList.layoutManager = GridLayoutManager(context, 2)
        mDatabind.rvList.adapter = adapter
        itemTouchHelper.attachToRecyclerView(mDatabind.rvList)

        // Drags start from each item's sort handle, which calls back here to start the
        // ItemTouchHelper drag.
        adapter.setOnRequestDragFromSortHandle { vh -> itemTouchHelper.startDrag(vh) }

        mDatabind.sortIcon.withWord(mDatabind.root.findViewById(R.id.sortWord))
        mDatabind.settingIcon.withWord(mDatabind.root.findViewById(R.id.settingWord))
        mDatabind.sortIcon.setOnClickListener {
            if (isSortMode) {
                // 结束排序时自动持久化一次
                saveSortByCurrentAdapterOrder()
                exitSortModeUiOnly()
                // 刷新企业图标
                refreshEnterpriseIcon()
            } else {
                // The enterprise entry is hidden only after the fast-click check passes.
                if (ClickUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // The enterprise entry stays hidden for the whole sort session and comes back
                // through refreshEnterpriseIcon when sort mode ends.
                mDatabind.enterpriseEntry.visibility = View.GONE
                mDatabind.enterpriseIcon.visibility = View.GONE
                mDatabind.enterpriseText.visibility = View.GONE
                isSortMode = true
                mDatabind.root.findViewById<TextView>(R.id.sortWord).setText(R.string.done)
                adapter.setSortModeEnabled(true)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (isSortMode) return@setOnItemClickListener
            // Tiles cannot be opened while sorting, so a tap during a drag session does not leave
            // the screen.
            jumpFragment(position)
        }
    }

    /**
     * Returns false when no user info exists for the tenant.
     */
    private fun isCreatorOrManager(tenantId: Int): Boolean {
        val me = appViewModel.getMyUserInfo(tenantId)
        return me?.let { it.userType == UserType.Creator.type || it.userType == UserType.Manager.type }
            ?: false
    }

    /**
     * Opens the cloud drive web page on its recent-view path for the given tenant, with the
     * download manager and a left icon shown.
     */
    private fun openWebCloudFullScreen(tenantId: Int) {
        val bundle = Bundle()
        bundle.putInt("myTenantId", tenantId)
        bundle.putString("path", "recent-view")
        bundle.putString("baseUrl", UrlConfig.getCloudH5Url())
        bundle.putBoolean("showDownloadManager", true)
        bundle.putBoolean("isShowLeftIcon", true)
        startFullScreenContainerActivity(WebCloudActivity::class.java.canonicalName, bundle)
    }

    private fun openWebH5FullScreen(
        applicationType: Int,
        tenantId: Int,
        path: String,
        baseUrl: String = UrlConfig.getH5Url(),
        customAdapterTextSize: Boolean  = false
    ) {
        val billName = appViewModel.getTenantName(tenantId)
        // Chooses the separator so the added parameters join a path that may already carry a
        // query.
        val operator = if (path.contains("?")) "&" else "?"
        // Example: path "home", tenant 5, name "A B" gives
        // "home?needGoBackApp=1&chatTenantId=5&billName=A%20B"; tenant 0 leaves out chatTenantId
        // and an empty name leaves out billName.
        val params = buildString {
            append(path)
            append(operator)
            append("needGoBackApp=1")
            if (tenantId > 0) {
                append("&chatTenantId=")
                append(tenantId)
            }
            if (billName.isNotEmpty()) {
                append("&billName=")
                append(Uri.encode(billName))
            }
        }
        val bundle = Bundle()
        bundle.putInt("applicationType", applicationType)
        bundle.putInt("myTenantId", tenantId)
        bundle.putString("path", params)
        bundle.putString("baseUrl", baseUrl)
        bundle.putBoolean("customAdapterTextSize", customAdapterTextSize)
        bundle.putBoolean("isShowLeftIcon", true)
        startFullScreenContainerActivity(WebH5Activity::class.java.canonicalName, bundle)
    }

    /** 仅往图标框填充数据 */
    private fun refreshEnterpriseIcon() {
        // Only fills the icon when the company selector is in use and not sorting; it returns
        // quietly if the current tenantId has no entry in mEnterpriseList.
        if (mViewModel.showCompanyList.get() && !isSortMode) {
            val currentInfo =
                mViewModel.mEnterpriseList.firstOrNull { it?.tenantId == mViewModel.tenantId }
                    ?: return
            setIconImage(currentInfo)
        }
    }

    /**
     * 工作台应用排序的缓存持久化。
     * - tenantId == 0：全部视图，仅记录本地顺序
     * - 其他：按租户记录顺序，并同步各应用的 sort 值
     */
    private fun saveSortByCurrentAdapterOrder() {
        // An empty adapter saves nothing, so any order stored earlier is kept.
        if (adapter.data.isEmpty()) return
        val tenantId = mViewModel.tenantId
        val typesInOrder = adapter.data.map { it.applicationType }
        // The merged view stores only the type order; per-tenant sort values are left alone
        // because a merged tile stands for several tenants.
        if (tenantId == 0) {
            CacheUtil.setWorkspaceAppOrderAll(typesInOrder)
            return
        }
        CacheUtil.setWorkspaceAppOrderForTenant(tenantId, typesInOrder)
        // 同步到内存数据
        val total = adapter.data.size
        // The first tile gets the highest sort value, matching the descending sort comparator.
        // Example: [Schedule, Notice, Email] gives Schedule 3, Notice 2, Email 1.
        val newSortByType = adapter.data.mapIndexed { index, item -> item.applicationType to (total - index) }.toMap()
        // 更新当前租户与全量缓存中的 sort 值
        workSpaceBeans.forEach { bean ->
            if (bean.tenantId == tenantId) {
                newSortByType[bean.applicationType]?.let { bean.sort = it }
            }
        }
        // Both in-memory lists are updated, so a later re-filter or merge sees the new sort values
        // without waiting for a fresh request.
        allWorkSpaceBeans.forEach { bean ->
            if (bean.tenantId == tenantId) {
                newSortByType[bean.applicationType]?.let { bean.sort = it }
            }
        }
        // 同步到 CacheUtil 的企业应用缓存中
        val cached = CacheUtil.getEnterpriseAppList(tenantId)
        if (cached.isNotEmpty()) {
            cached.forEach { item ->
                newSortByType[item.applicationType]?.let { item.sort = it }
            }
            CacheUtil.setEnterpriseAppList(tenantId, cached)
        }
    }

    private fun setEnterpriseSelect(info: EnterpriseInfo) {
        // Ignores fast repeated clicks and choosing the tenant that is already selected.
        if (ClickUtil.isFastClick() || mViewModel.tenantId == info.tenantId) {
            return
        }
        // Must be set before applyWorkSpaceListToAdapter, which filters and sorts by it. Sort mode
        // is left without saving, so drags not yet saved are dropped with the old list.
        mViewModel.tenantId = info.tenantId
        exitSortModeUiOnly()
        //当前选中企业 图标显示隐藏。
        setIconImage(info)
        applyWorkSpaceListToAdapter()
        updateSettingIconVisibility()
        // 切换租户时显示嵌入占位面板
        activity?.let { ActivityEmbeddingSplitUtil.showEmbeddingPlaceholderPane(it) }
    }

    /**
     * Three display states: tenant 0 shows the all-companies image on the theme color; a tenant
     * with a logo shows the image loaded from avatarUrl; otherwise the first character of the name
     * is shown. The value "default_avatar" is handled the same as an empty logo.
     */
    private fun setIconImage(info: EnterpriseInfo) {
        val theme = ThemeManager.getInstance().currentTheme
        mDatabind.enterpriseEntry.visibility = View.VISIBLE
        mDatabind.enterpriseText.setTextColor(theme.themeColor)
        if (info.tenantId == 0) {
            mDatabind.enterpriseIcon.visibility = View.VISIBLE
            mDatabind.enterpriseText.visibility = View.GONE
            mDatabind.enterpriseIcon.setImageName("all_company_icon.png")
            mDatabind.enterpriseIcon.setBackgroundColor(theme.themeColor)
            return
        }
        mDatabind.enterpriseIcon.setBackgroundColor(Color.TRANSPARENT)
        if (info.floatBallOrgLogoUrl.isNotEmpty() && info.floatBallOrgLogoUrl != "default_avatar") {
            mDatabind.enterpriseText.visibility = View.GONE
            mDatabind.enterpriseIcon.visibility = View.VISIBLE
            mDatabind.enterpriseIcon.setCompanyImageUrl(
                UrlConfig.avatarUrl + info.floatBallOrgLogoUrl,
                theme.themeColor
            )
        } else {
            mDatabind.enterpriseIcon.visibility = View.GONE
            mDatabind.enterpriseText.visibility = View.VISIBLE
            mDatabind.enterpriseText.text = info.showNameNotAt.take(1)
        }
    }

    /**
     * 依据当前缓存的工作台应用排序偏好进行列表排序。
     * - 优先按 CacheUtil.getWorkspaceAppOrderForTenant(tenantId) 中的 applicationType 顺序
     * - 未在排序表中的应用，按其 sort 字段倒序，其次按上面定义的默认类型顺序
     */
    private fun sortedWorkspaceDisplayItems(list: List<EnterpriseAppBean>): List<EnterpriseAppBean> {
        // A saved order index comes first, and types missing from it get Int.MAX_VALUE so they
        // sort last. Ties go by descending sort, then by default type order. Example: saved
        // [Email, Schedule] with Notice(sort 3), Email(1), Schedule(9) and Meeting(3) gives Email,
        // Schedule, Meeting, Notice, because Meeting and Notice tie on sort and Meeting comes
        // first in the default order.
        val tenantId = mViewModel.tenantId
        if (tenantId == 0) {
            // The merged view keeps its own saved order, separate from every tenant's order.
            val order = CacheUtil.getWorkspaceAppOrderAll()
            if (order.isEmpty()) {
                return list.sortedWith(
                    compareBy<EnterpriseAppBean> { -it.sort }
                        .thenBy { defaultWorkspaceTypeOrderIndex(it.applicationType) }
                )
            }
            val orderIndex = order.withIndex().associate { it.value to it.index }
            return list.sortedWith(
                compareBy<EnterpriseAppBean> { orderIndex[it.applicationType] ?: Int.MAX_VALUE }
                    .thenBy { -it.sort }
                    .thenBy { defaultWorkspaceTypeOrderIndex(it.applicationType) }
            )
        }
        // Same rules for a single tenant, using that tenant's saved order.
        val order = CacheUtil.getWorkspaceAppOrderForTenant(tenantId)
        if (order.isEmpty()) {
            return list.sortedWith(
                compareBy<EnterpriseAppBean> { -it.sort }
                    .thenBy { defaultWorkspaceTypeOrderIndex(it.applicationType) }
            )
        }
        val orderIndex = order.withIndex().associate { it.value to it.index }
        return list.sortedWith(
            compareBy<EnterpriseAppBean> { orderIndex[it.applicationType] ?: Int.MAX_VALUE }
                .thenBy { -it.sort }
                .thenBy { defaultWorkspaceTypeOrderIndex(it.applicationType) }
        )
    }

    private fun startTimerTask() {
        // Cancels any earlier timer first, so repeated calls never leave two timers running.
        timer?.let { it.cancel();timer = null; }
        timerTask?.let { it.cancel();timerTask = null; }
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the work is posted to the UI
                // thread; if the fragment has no activity, that run is skipped.
                activity?.runOnUiThread { getFlowInstanceWaitCount() }
            }
        }
        timerTask = task
        // First run after 1 ms, then every 60000 ms.
        timer?.schedule(task, 1, 60000)
    }

    private fun stopTimerTask() {
        timer?.let {
            it.cancel()
            timer = null
        }
        timerTask?.let {
            it.cancel()
            timerTask = null
        }
    }

    /**
     * 工作台点击设置按钮显示：当前选中企业为创建者或管理员时显示，否则全部隐藏。
     * - 全部企业时：任一企业为创建者或管理员即显示
     * - 单个企业时：仅当该企业为创建者或管理员显示
     */
    private fun updateSettingIconVisibility() {
        // A real tenant checks only that tenant; the merged view shows the icon if the user is
        // creator or manager in any tenant with an id above 0.
        val isManagerForCurrent = if (mViewModel.tenantId > 0) {
            isCreatorOrManager(mViewModel.tenantId)
        } else {
            appViewModel.enterpriseList.value?.any { it.tenantId > 0 && isCreatorOrManager(it.tenantId) } ?: false
        }
        mDatabind.settingIcon.visibility = if (isManagerForCurrent) View.VISIBLE else View.GONE
    }

    private fun withBinding(block: (FragmentWorkSpaceBinding) -> Unit) {
        // Runs block only when databindIsNull() returns a binding, and does nothing otherwise.
        val binding = databindIsNull() ?: return
        block(binding)
    }

    /**
     * Bound to the layout as its click handler through mDatabind.click in initView.
     */
    inner class ProxyClick {
        fun showEnterpriseDialog() {
            // The dialog is only offered when the company selector is shown, and a choice goes
            // through setEnterpriseSelect with its fast-click and same-tenant checks.
            if (mViewModel.showCompanyList.get()) {
                (this@WorkSpaceFragment).switchEnterpriseDialog(
                    mViewModel.mEnterpriseList.filterNotNull().toMutableList(),
                    mViewModel.tenantId,
                    true,
                ) { info ->
                    setEnterpriseSelect(info)
                }
            }
        }

        fun clickSetting() {
            if (ClickUtil.isFastClick()) return
            val bundle = Bundle()
            // In the merged view this passes 0.
            bundle.putInt("tenantId", mViewModel.tenantId)
            startContainerActivity(AppManageFragment::class.java.canonicalName, bundle)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Earlier observers are removed first, so a repeated call does not register a second copy
        // that would run every handler twice.
        eventViewModel.refreshWorkSpaceFragmentData.removeObserverIfPresent(refreshWorkSpaceFragmentDataObserver)
        requestUserViewModel.getEnterpriseAppResult.removeObserverIfPresent(getEnterpriseAppResultObservable)
        requestFlowInstanceViewModel.getFlowInstanceCountWithWaitResult.removeObserverIfPresent(getFlowInstanceCountWithWaitResultObservable)
        eventViewModel.getFlowInstanceCountWithWaitEvent.removeObserverIfPresent(getFlowInstanceCountWithWaitEventObservable)
        requestPerformanceViewModel.getPerformanceTodoCountResult.removeObserverIfPresent(getPerformanceCountWithWaitResultObservable)
        getPollingResultObservable?.let {
            requestCommonViewModel.getPollingResult.removeObserver(it)
        }
        //监听生命周期 repeatOnLifecycle
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs again each time the view reaches STARTED, so approval counts are refreshed
            // whenever the screen comes back into view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 主动执行一次
                getFlowInstanceWaitCount()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every badge change updates the adapter's email count and redraws all tiles.
            EmailInboxBadge.count.collect { adapter.emailUnreadCount = it; adapter.notifyDataSetChanged() }
        }
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            refreshEnterpriseIcon()
        }
        //刷新工作台数据
        refreshWorkSpaceFragmentDataObserver = Observer<Boolean> { refresh ->
            if (refresh) {
                // The apps and IM unread counts are re-requested 3000 ms after a true event; if
                // mainHandler is null, nothing is posted.
                mainHandler?.postDelayed({
                    requestUserViewModel.getEnterpriseApp()
                    ConversationManager.getInstance().getUnRead()
                }, 3000)
            }
        }
        eventViewModel.refreshWorkSpaceFragmentData.observeForever(refreshWorkSpaceFragmentDataObserver!!)
        //获取企业应用结果
        getEnterpriseAppResultObservable = Observer<ResultState<MutableList<EnterpriseAppBean>>> {
            // On success the list is grouped by tenant and each group replaces that tenant's cache
            // before handling; tenants absent from the result keep their old cache entry. On
            // failure the cached lists for the tenants in enterpriseList are used, and an empty
            // cache leaves the screen unchanged.
            parseState(it, { list ->
                //组合数据，租户id作键，结果集作值，便于插入缓存
                val enterpriseAppMap = hashMapOf<Int, MutableList<EnterpriseAppBean>>()
                list.forEach { enterpriseAppBean ->
                    if (!enterpriseAppMap.containsKey(enterpriseAppBean.tenantId)) {
                        enterpriseAppMap[enterpriseAppBean.tenantId] = mutableListOf(enterpriseAppBean)
                    } else {
                        enterpriseAppMap[enterpriseAppBean.tenantId]?.add(enterpriseAppBean)
                    }
                }
                //缓存企业应用信息
                enterpriseAppMap.forEach { (enterpriseId, enterpriseAppList) ->
                    CacheUtil.setEnterpriseAppList(enterpriseId, enterpriseAppList)
                }
                handlerEnterpriseApp(list)
            }, {
                //请求失败时,取缓存上一次成功请求的数据
                appViewModel.enterpriseList.value?.let { list ->
                    val enterpriseIds = list.map { it.tenantId }.toIntArray()
                    val cacheList = CacheUtil.getEnterpriseAppList(*enterpriseIds)
                    if (cacheList.isNotEmpty()) handlerEnterpriseApp(cacheList)
                }
            })
        }
        requestUserViewModel.getEnterpriseAppResult.observeForever(getEnterpriseAppResultObservable!!)
        //租户数据发生变化时
        appViewModel.enterpriseList.observe(viewLifecycleOwner) {
            //只有一个企业时不显示企业列表
            val myCompanys = it.filter { it.tenantId > 0 }
            // Exactly one real tenant hides the selector without refilling mEnterpriseList; any
            // other count, including zero, shows it. The tenant 0 entry is moved to the front by
            // sorting on the boolean in descending order.
            if (myCompanys.size == 1) {
                mViewModel.showCompanyList.set(false)
            } else {
                mViewModel.showCompanyList.set(true)
                val list = it.sortedByDescending { info -> info.tenantId == 0 }.toMutableList()
                mViewModel.mEnterpriseList.clear()
                mViewModel.mEnterpriseList.addAll(list)
            }
            updateSettingIconVisibility()
        }
        // A change in user info can change the role, so the setting icon is checked again.
        appViewModel.userInfoMap.observe(viewLifecycleOwner){
            updateSettingIconVisibility()
        }
        // attachData is the tenantId of the request. The handler updates that tenant's tile,
        // redraws when it is the current tenant, and publishes the sum once no tenant is -1.
        // Example: {5: 2, 7: -1} publishes nothing; when 7 reports 3 the total becomes 5, and in
        // the merged view the FlowInstance tile takes that total.
        getFlowInstanceCountWithWaitResultObservable =
            Observer<ResultState<Int>> { resultState ->
                parseStateAndRequestAttachedParameters(resultState, { count, attachData ->
                    val appEntity =
                        workSpaceBeans.find { workSpaceBean -> workSpaceBean.tenantId == attachData && workSpaceBean.applicationType == ApplicationType.FlowInstance.type }
                    appEntity?.let {
                        it.unReadCount = count
                    }
                    if (attachData == mViewModel.tenantId) {
                        adapter.notifyDataSetChanged()
                    }
                    mViewModel.flowInstanceWaitCountMap[attachData as Int] = count
                    //只有不包含 -1 时才请求成功
                    if (!mViewModel.flowInstanceWaitCountMap.values.contains(-1)) {
                        eventViewModel.flowInstanceWaitCount.value = mViewModel.flowInstanceWaitCountMap.values.sum()
                        //需要同时刷新全部企业
                        if (mViewModel.tenantId == 0) {
                            adapter.data.forEach {
                                if (it.applicationType == ApplicationType.FlowInstance.type) {
                                    it.unReadCount = eventViewModel.flowInstanceWaitCount.value ?: 0
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }, { _, attachData ->
                    //服务器请求失败的一律按 0 处理
                    mViewModel.flowInstanceWaitCountMap[attachData as Int] = 0
                    if (!mViewModel.flowInstanceWaitCountMap.values.contains(-1)) {
                        eventViewModel.flowInstanceWaitCount.value = mViewModel.flowInstanceWaitCountMap.values.sum()
                    }
                })
            }
        requestFlowInstanceViewModel.getFlowInstanceCountWithWaitResult.observeForever(
            getFlowInstanceCountWithWaitResultObservable!!
        )
        // Any event value, true or false, starts a full re-request.
        getFlowInstanceCountWithWaitEventObservable =
            Observer<Boolean> { result ->
                getFlowInstanceWaitCount()
            }
        eventViewModel.getFlowInstanceCountWithWaitEvent.observeForever(
            getFlowInstanceCountWithWaitEventObservable!!
        )
        // Same flow as the approval handler above, for Self tiles and performanceWaitCountMap.
        getPerformanceCountWithWaitResultObservable =
            Observer<ResultState<Int>> { resultState ->
                parseStateAndRequestAttachedParameters(resultState, { count, attachData ->
                    val appEntity =
                        workSpaceBeans.find { workSpaceBean -> workSpaceBean.tenantId == attachData && workSpaceBean.applicationType == ApplicationType.Self.type }
                    appEntity?.let {
                        it.unReadCount = count
                    }
                    if (attachData == mViewModel.tenantId) {
                        adapter.notifyDataSetChanged()
                    }
                    mViewModel.performanceWaitCountMap[attachData as Int] = count
                    //只有不包含 -1 时才请求成功
                    if (!mViewModel.performanceWaitCountMap.values.contains(-1)) {
                        eventViewModel.performanceWaitCount.value = mViewModel.performanceWaitCountMap.values.sum()
                        //需要同时刷新全部企业
                        if (mViewModel.tenantId == 0) {
                            adapter.data.forEach {
                                if (it.applicationType == ApplicationType.Self.type) {
                                    it.unReadCount = eventViewModel.performanceWaitCount.value ?: 0
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }, { _, attachData ->
                    //服务器请求失败的一律按 0 处理
                    mViewModel.performanceWaitCountMap[attachData as Int] = 0
                    if (!mViewModel.performanceWaitCountMap.values.contains(-1)) {
                        eventViewModel.performanceWaitCount.value = mViewModel.performanceWaitCountMap.values.sum()
                    }
                })
            }
        requestPerformanceViewModel.getPerformanceTodoCountResult.observeForever(
            getPerformanceCountWithWaitResultObservable!!
        )
        // attachData carries the requested types and the tenantId. One response may hold both
        // counts, and each is applied only if it was requested and the tenant is still in the
        // matching map, so results for tenants cleared from the map by a newer request round are
        // dropped.
        getPollingResultObservable = Observer<ResultState<PollingResp?>> { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { result, attachData ->
                val pollingParams = attachData as RequestCommonViewModel.PollingParams
                result?.WaitToApproveCount?.let { waitApprove ->
                    if (pollingParams.req.contains(PollingEnum.WaitToApproveCount.type)
                        && mViewModel.flowInstanceWaitCountMap.containsKey(pollingParams.tenantId)
                    ) {
                        val appEntity =
                            workSpaceBeans.find { workSpaceBean -> workSpaceBean.tenantId == pollingParams.tenantId && workSpaceBean.applicationType == ApplicationType.FlowInstance.type }
                        appEntity?.let {
                            it.unReadCount = waitApprove.toInt()
                        }
                        if (pollingParams.tenantId == mViewModel.tenantId) {
                            adapter.notifyDataSetChanged()
                        }
                        mViewModel.flowInstanceWaitCountMap[pollingParams.tenantId] =
                            waitApprove.toInt()
                        //只有不包含 -1 时才请求成功
                        if (!mViewModel.flowInstanceWaitCountMap.values.contains(-1)) {
                            eventViewModel.flowInstanceWaitCount.value = mViewModel.flowInstanceWaitCountMap.values.sum()
                            //需要同时刷新全部企业
                            if (mViewModel.tenantId == 0) {
                                adapter.data.forEach {
                                    if (it.applicationType == ApplicationType.FlowInstance.type) {
                                        it.unReadCount =
                                            eventViewModel.flowInstanceWaitCount.value ?: 0
                                    }
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
                result?.PerformanceTodoCount?.let { waitTodo ->
                    if (pollingParams.req.contains(PollingEnum.PerformanceTodoCount.type)
                        && mViewModel.performanceWaitCountMap.containsKey(pollingParams.tenantId)
                    ) {
                        val appEntity =
                            workSpaceBeans.find { workSpaceBean -> workSpaceBean.tenantId == pollingParams.tenantId && workSpaceBean.applicationType == ApplicationType.Self.type }
                        appEntity?.let {
                            it.unReadCount = waitTodo.toInt()
                        }
                        if (pollingParams.tenantId == mViewModel.tenantId) {
                            adapter.notifyDataSetChanged()
                        }
                        mViewModel.performanceWaitCountMap[pollingParams.tenantId] =
                            waitTodo.toInt()
                        //只有不包含 -1 时才请求成功
                        if (!mViewModel.performanceWaitCountMap.values.contains(-1)) {
                            eventViewModel.performanceWaitCount.value = mViewModel.performanceWaitCountMap.values.sum()
                            //需要同时刷新全部企业
                            if (mViewModel.tenantId == 0) {
                                adapter.data.forEach {
                                    if (it.applicationType == ApplicationType.Self.type) {
                                        it.unReadCount =
                                            eventViewModel.performanceWaitCount.value ?: 0
                                    }
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }, { _, attachData ->
                val pollingParams = attachData as RequestCommonViewModel.PollingParams
                // On failure every requested type whose tenant is still tracked is set to 0, and
                // its total is published once no -1 remains.
                pollingParams.req.forEach { pollingType ->
                    if (pollingType == PollingEnum.WaitToApproveCount.type) {
                        if (mViewModel.flowInstanceWaitCountMap.containsKey(pollingParams.tenantId)) {
                            //服务器请求失败的一律按 0 处理
                            mViewModel.flowInstanceWaitCountMap[pollingParams.tenantId] = 0
                            if (!mViewModel.flowInstanceWaitCountMap.values.contains(-1)) {
                                eventViewModel.flowInstanceWaitCount.value = mViewModel.flowInstanceWaitCountMap.values.sum()
                            }
                        }
                    } else if (pollingType == PollingEnum.PerformanceTodoCount.type) {
                        if (mViewModel.performanceWaitCountMap.containsKey(pollingParams.tenantId)) {
                            //服务器请求失败的一律按 0 处理
                            mViewModel.performanceWaitCountMap[pollingParams.tenantId] = 0
                            if (!mViewModel.performanceWaitCountMap.values.contains(-1)) {
                                eventViewModel.performanceWaitCount.value = mViewModel.performanceWaitCountMap.values.sum()
                            }
                        }
                    }
                }
            })
        }
        requestCommonViewModel.getPollingResult.observeForever(getPollingResultObservable!!)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and removed in onDestroy; IMEventManager delivers events to onEvent.
        BaseManager.getInstance().addApproveListener(approveListener)
        IMEventManager.register(this)
        //绑定
        mDatabind.viewModel = mViewModel
        //点击事件
        mDatabind.click = ProxyClick()

        //状态栏高度
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)
        // Must run before anything below touches adapter.
        initAdapter()
        //根据企业数量显示或隐藏选择企业控件
        appViewModel.enterpriseList.value?.let { allCompanyList ->
            val companyList = allCompanyList.filter { it.tenantId > 0 }
            // More than one real tenant opens the merged view with tenantId 0; exactly one uses
            // the current tenant and hides the selector; with none, tenantId is left unchanged.
            if (companyList.size > 1) {
                mViewModel.showCompanyList.set(true)
                val allCompanyList =
                    allCompanyList.sortedByDescending { it.tenantId == 0 }.toMutableList()
                mViewModel.tenantId = 0
                mViewModel.mEnterpriseList.clear()
                mViewModel.mEnterpriseList.addAll(allCompanyList)
                // After the sort, the tenant 0 entry is first when present, so the all-companies
                // icon is shown.
                setIconImage(allCompanyList[0])
            } else if (companyList.size == 1) {
                mDatabind.enterpriseEntry.visibility = View.GONE
                mDatabind.enterpriseIcon.visibility = View.GONE
                mDatabind.enterpriseText.visibility = View.GONE
                //默认为当前租户
                mViewModel.tenantId = appViewModel.currentTenantId.value ?: 0
                mViewModel.showCompanyList.set(false)
            }
        }
        updateSettingIconVisibility()
        // Set before the first request, so that result is handled without clearing the IM cache
        // unless onResume has already set it back to true.
        needCleanIMCache = false
        requestUserViewModel.getEnterpriseApp()
        startTimerTask()
        mDatabind.rvList.applyBottomInsetForMainTab(activity)
    }

    /**
     * Routes by the type of the tile at the position; a type with no branch does nothing.
     */
    fun jumpFragment(position: Int) {
        val applicationType = adapter.data[position].applicationType
        when (applicationType) {
            ApplicationType.Meeting.type -> {
                context?.let {
                    val bundle = Bundle()
                    bundle.putBoolean("isShowBackIcon", true)
                    startContainerActivity(MeetingFragment::class.java.canonicalName, bundle)
                }
            }

            ApplicationType.Email.type -> {
                context?.let {
                    startFullScreenContainerActivity(WorkImEmailHomeFragment::class.java.canonicalName)
                }
            }

            ApplicationType.Schedule.type -> {
                context?.let {
                    val bundle = Bundle()
                    bundle.putBoolean("isSingle", true)
                    startContainerActivity(CalendarHomeFragment::class.java.canonicalName, bundle)
                }
            }

            ApplicationType.FlowInstance.type -> {
                context?.let {
                    openWebH5FullScreen(
                        applicationType,
                        mViewModel.tenantId,  adapter.data[position].unReadCount.takeIf { it > 0 }
                            ?.let { "mainPage/MyApproval" } ?: "mainPage",
                        customAdapterTextSize = true)
                }
            }

            ApplicationType.ClockIn.type -> {
                context?.let {
                    val bundle = Bundle()
                    // The merged view picks the first enterprise, in enterpriseList order, that
                    // has a ClockIn app in allWorkSpaceBeans; if none matches, the bundle goes out
                    // without a tenantId.
                    if (mViewModel.tenantId == 0) {
                        appViewModel.enterpriseList.value?.let { allCompanyList ->
                            val targetEnterprise = allCompanyList.find { enterpriseInfo ->
                                allWorkSpaceBeans.find { workSpaceBean ->
                                    workSpaceBean.tenantId == enterpriseInfo.tenantId && workSpaceBean.applicationType == ApplicationType.ClockIn.type
                                }?.let { true } ?: false
                            }
                            targetEnterprise?.let { bundle.putInt("tenantId", it.tenantId) }
                        }
                    } else {
                        bundle.putInt("tenantId", mViewModel.tenantId)
                    }
                    startContainerActivity(PunchMainFragment::class.java.canonicalName, bundle)
                }
            }

            ApplicationType.MeetingRoom.type -> {
                val bundle = Bundle()
                // Opens the meeting room screen with tabBarIndex set and as a single page.
                bundle.putInt("tabBarIndex", 3)
                bundle.putBoolean("isSingle", true)
                startContainerActivity(MeetingRoomFragment::class.java.canonicalName, bundle)
            }

            ApplicationType.Notice.type -> {
                context?.let {
                    val bundle = Bundle()
                    bundle.putInt("tenantId", mViewModel.tenantId)
                    startContainerActivity(
                        AnnouncementListFragment::class.java.canonicalName,
                        bundle
                    )
                }
            }

            ApplicationType.Self.type -> {
                context?.let {
                    // Self tiles open the performance web page at its home path for the current
                    // tenant.
                    openWebH5FullScreen(applicationType, mViewModel.tenantId, "home", UrlConfig.performanceH5Url)
                }
            }

            ApplicationType.CloudDrive.type -> {
                context?.let {
                    if (mViewModel.tenantId != 0) {
                        openWebCloudFullScreen(mViewModel.tenantId)
                    } else {
                        // Same lookup as ClockIn, for CloudDrive; if no enterprise has one,
                        // nothing opens.
                        appViewModel.enterpriseList.value?.let { allCompanyList ->
                            val targetEnterprise = allCompanyList.find { enterpriseInfo ->
                                allWorkSpaceBeans.find { workSpaceBean ->
                                    workSpaceBean.tenantId == enterpriseInfo.tenantId && workSpaceBean.applicationType == ApplicationType.CloudDrive.type
                                }?.let { true } ?: false
                            }
                            targetEnterprise?.let { openWebCloudFullScreen(it.tenantId) }
                        }
                    }
                }
            }

            ApplicationType.Wages.type -> {
                context?.let {
                    // Wages opens the pay slip web page at its home path for the current tenant.
                    openWebH5FullScreen(applicationType, mViewModel.tenantId, "home", UrlConfig.getPaySlipH5Url())
                }
            }

            // Opens the customer service screen with no arguments, in either view.
            ApplicationType.CustomerService.type -> startContainerActivity(CustomerServiceWorkSpaceAgentFragment::class.java.canonicalName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.e("TAG", ": 工作台首页重建 onCreate  $this")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        Log.e("TAG", ": 工作台首页重建 onDestroy $this")
        // Undoes the registrations made in initView and createObserver. If a lateinit property is
        // read before it was set, the catch skips the remaining cleanup, and super.onDestroy still
        // runs.
        try {
            BaseManager.getInstance().removeApproveListener(approveListener)
            IMEventManager.unregister(this)
            // Only the approval map is cleared here; performanceWaitCountMap keeps its entries.
            mViewModel.flowInstanceWaitCountMap.clear()
            eventViewModel.refreshWorkSpaceFragmentData.removeObserverIfPresent(refreshWorkSpaceFragmentDataObserver)
            requestUserViewModel.getEnterpriseAppResult.removeObserverIfPresent(getEnterpriseAppResultObservable)
            requestFlowInstanceViewModel.getFlowInstanceCountWithWaitResult.removeObserverIfPresent(getFlowInstanceCountWithWaitResultObservable)
            eventViewModel.getFlowInstanceCountWithWaitEvent.removeObserverIfPresent(getFlowInstanceCountWithWaitEventObservable)
            requestPerformanceViewModel.getPerformanceTodoCountResult.removeObserverIfPresent(getPerformanceCountWithWaitResultObservable)
            getPollingResultObservable?.let {
                requestCommonViewModel.getPollingResult.removeObserver(it)
            }
            stopTimerTask()
        } catch (_: UninitializedPropertyAccessException) {

        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Hides the floating view and re-requests the app list on every resume, with the IM cache
        // flag set before the request.
        FloatUtils.hide("MainFloatView")
        needCleanIMCache = true
        requestUserViewModel.getEnterpriseApp()
    }

    /**
     * Called through the IMEventManager registration; only performance operation events cause the
     * performance counts to be requested again.
     */
    fun onEvent(event: CustomOperationEvent) {
        if (event.bean is PerformanceOperationBean) {
            getPerformanceTodoCount()
        }
    }
}
