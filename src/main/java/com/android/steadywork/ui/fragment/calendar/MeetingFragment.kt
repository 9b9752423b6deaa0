/*
 * Shows the user's meetings in two lists, a main list and a search list, and starts, joins,
 * shares, cancels or deletes meetings from them. refresh() asks requestCalendarViewModel for the
 * active list with the flag true and for search page 1. The list observer turns the active result
 * into date-grouped rows, then asks for history page 1 with the flag false; handleHistoryPage
 * appends each later page under one history header. Quick-meeting and join taps both go through
 * getUserInProcess: its result calls createMeeting or joinNoMeeting, chosen by the shared isCreate
 * flag. When the user is already in a room, leaving it first ends in meetingLeaveResult, which
 * retries with createMeeting() or joinMeeting(). Sharing builds a chat message, then waits for a
 * ForwardEvent that carries this instance's shareMeetingFragmentId.
 */
package com.android.steadywork.ui.fragment.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.applyBottomInsetForMainTab
import com.android.steadywork.app.ext.isDualPaneScreenLayout
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showMeetingDurationLimitDialogIfNeeded
import com.android.steadywork.app.ext.showMeetingPasswordDialog
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.addSpaceEvery3Chars
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.getEventViewModel
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.AppUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import app.support.AppLog
import app.gradient.RoundedGradientDrawable
import app.theme.ThemeManager
import com.android.steadywork.data.model.bean.meeting.MeetingRecord
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.ui.adapter.calendar.MeetingRecordAdapter
import com.android.steadywork.ui.adapter.calendar.SearchMeetingRecordAdapter
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.MeetingViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.im.imsdk.message.ShareMeetingElement
import com.dalralia.data.model.InMeetBean
import com.dalralia.data.model.JoinMeetingBean
import com.dalralia.data.model.JoinReq
import com.dalralia.data.model.MeetingCreateBean
import com.dalralia.data.model.MeetingDetailResp
import com.dalralia.data.model.SimpleInfoBean
import com.dalralia.ext.handleJoinNeedWaitingRoom
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.activity.JoinMeetActivity
import com.dalralia.ui.activity.MeetingActivity
import com.dalralia.util.MeetingCacheUtil
import com.dalralia.viewmodel.request.RequestAuthViewModel
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.android.steadywork.databinding.FragmentMeetingBinding
import com.yz.fastimage.FastImageView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.util.copyToClipboard
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.time.OffsetDateTime
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.UUID
import com.android.steadywork.app.ext.withWordBox

/**
 * Gets its views through mDatabind and mViewModel from BaseFragment, and reacts to its own taps
 * through onClick and to the layout's bound actions through ProxyClick.
 */
class MeetingFragment : BaseFragment<MeetingViewModel, FragmentMeetingBinding>(),View.OnClickListener {
    private val requestAuthViewModel by viewModels<RequestAuthViewModel>()
    private val requestCalendarViewModel by viewModels<RequestCalendarViewModel>()
    private val requestMeetingViewModel by viewModels<RequestMeetingJoinModel>()
    private val requestRealTimeViewmodel by viewModels<RequestRealTimeViewModel>()
    private val requestScheduleViewModel by viewModels<RequestScheduleViewModel>()
    /**
     * Main list. It holds active rows, optionally a MeetingEmptyHead, then a history header and
     * history rows; its state view shows when it has no items.
     */
    private val adapter: MeetingRecordAdapter by lazy { MeetingRecordAdapter() }
    /**
     * Search results list. It is paged separately through searchPageInfo and is cleared whenever
     * the search key becomes empty.
     */
    private val searchAdapter: SearchMeetingRecordAdapter by lazy { SearchMeetingRecordAdapter() }

    /**
     * A random id for each fragment instance. It is sent with every share request, and
     * onMessageEvent only handles ForwardEvents that carry this same id.
     */
    private val shareMeetingFragmentId:String = UUID.randomUUID().toString()

    /**
     * The row whose Join button was last tapped. joinMeeting and joinNoMeeting read its id and
     * password outside the dual-pane dialog path.
     */
    var meetingRecord: MeetingRecord.MeetingRecordItem? = null
    /**
     * The getUserInProcessResult and meetingLeaveResult observers read this to choose between
     * creating and joining. startQuickMeeting sets it to true; a list Join tap or a successful
     * create sets it back to false.
     */
    private var isCreate: Boolean = false // true为未加入的立即会议（创建或者加入），false为加入预约会议
    /**
     * Read only on the dual-pane path when clickDialogType is true. Each null field falls back to
     * true, or to an empty string.
     */
    private var joinMeetingBean: JoinMeetingBean? = null
    private var isShowBackIcon: Boolean = false
    var showMeetingPasswordDialog: MaterialDialog? = null
    private var clickDialogType: Boolean = false//点击的是否是两边栏
    /**
     * The share message that shareMeeting built. It stays here until the matching ForwardEvent
     * hands it to shareToContacts, which sets it back to null.
     */
    private var message: TUIMessageBean? = null
    /**
     * Decides whether meetingDetailResult feeds shareMeeting or copyMeetingLink.
     */
    private var isShareMeeting:Boolean = true
    /**
     * True while the history section is expanded. While false, new history pages go into
     * historyList but are not added to the adapter.
     */
    private var isShowHistoryMore: Boolean = true
    /**
     * The yyyy-MM-dd prefix of the last date header emitted. handleActivePage and handleSearchPage
     * both write it.
     */
    var lastDate: String? = null
    /**
     * Set once a history header row is in the adapter, so later pages do not add a second one.
     * handleActivePage clears it.
     */
    private var hasHistoryHeader: Boolean = false
    var isLoadingHistory: Boolean = false
    /**
     * Every history row loaded since the last full refresh, in page order. It is re-added when the
     * section expands, or when a silent replace rebuilds the list.
     */
    private val historyList = ArrayList<MeetingRecord>()
    /**
     * Counts empty list responses since the last active result. Example: active list empty gives
     * 1, then history page 1 empty gives 2 while the page is still 1, so the list is cleared and
     * the empty state view shows.
     */
    private var emptyIndex: Int = 0
    /**
     * Keeps the meeting token request to at most once per fragment instance.
     */
    private var meetingTokenRequested = false
    /**
     * anchorPosition, anchorOffset and anchorMeetingId record the first visible row before a
     * silent refresh, so the scroll position can be put back afterwards.
     */
    private var anchorPosition: Int = -1
    private var anchorOffset: Int = 0
    private var anchorMeetingId: String? = null
    /**
     * True between a silent refresh request and its active-list result. It makes the observer try
     * an in-place update instead of a full rebuild.
     */
    private var silentRefresh: Boolean = false
    /**
     * The pending delayed refresh after leaving a meeting. It is cancelled when a newer one is
     * scheduled.
     */
    private var leaveMeetingRefreshJob: Job? = null
    /**
     * Set by captureScrollAnchor and consumed by restoreScrollAnchor. Errors and normal refreshes
     * clear it, so an old anchor is not applied later.
     */
    private var needRestoreAnchor: Boolean = false
    /**
     * Set when the active page had no rows. The next non-empty history page then starts a fresh
     * list with a MeetingEmptyHead instead of appending to the old items.
     */
    private var pendingActiveEmpty: Boolean = false

    /**
     * The id used for the current join. It comes from simpleInfoResult or from meetingRecord, and
     * is copied into the join result before the controller is configured.
     */
    var meetingId = ""

    /**
     * A 1-based history page counter. handleHistoryPage advances it only after a non-empty page,
     * so the page number still points at the next page to fetch.
     */
    class PageInfo {
        var page: Int = 1
        fun isFirstPage() = this.page == 1
        fun nextPage() {
            this.page++
        }
        fun reset() {
            this.page = 1
        }
    }

    private val pageInfo = PageInfo()

    //////////////  搜索数据 //////////////////////////////////////
    //搜索列表的分页
    class SearchPageInfo {
        // The same counter for search. The search observer advances it after every page it
        // appends, including an empty page 1.
        var page: Int = 1
        fun isFirstPage() = this.page == 1
        fun nextPage() {
            this.page++
        }
        fun reset() {
            this.page = 1
        }
    }
    private val searchPageInfo = SearchPageInfo()
    /**
     * helper and searchHelper wrap the two adapters. The RecyclerViews get the wrapped adapters,
     * and searchHelper's trailing load state shows search paging errors.
     */
    lateinit var helper: QuickAdapterHelper
    lateinit var searchHelper: QuickAdapterHelper

    /**
     * One search page as rows with headers, plus the last date prefix, so the next page can avoid
     * repeating that date's header.
     */
    data class SearchPageState(val sectionList: List<MeetingRecord>, val lastDate: String?)

    /**
     * Sets up the views, themes, click handlers, both lists and the search box. Data is loaded
     * later, from onResume and the observers.
     */
    override fun initView(bundle: Bundle?) {
        //设置状态栏高度
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.rlRoot.background = ThemeManager.getInstance().currentTheme.contentBgColorDrawable
        initShape()
        mDatabind.searchRefreshLayout.background = RoundedGradientDrawable()
        mDatabind.llEmpty.background = RoundedGradientDrawable()

        mDatabind.clQuickMeet.setOnClickListener(this)
        mDatabind.clReserveMeet.setOnClickListener(this)
        mDatabind.clJoinMeet.setOnClickListener(this)
        mDatabind.ivLeft1.setOnClickListener(this)
        mDatabind.ivRight1.setOnClickListener(this)
        mDatabind.ivRight2.setOnClickListener(this)
        // A press on an icon's word presses the icon (the search's Clear too).
        listOf(mDatabind.ivLeft1, mDatabind.ivRight1, mDatabind.ivRight2, mDatabind.ivClear).forEach { it.withWordBox() }

        /**
         * Missing arguments keep the back icon hidden.
         */
        arguments?.let {
            isShowBackIcon = it.getBoolean("isShowBackIcon", isShowBackIcon)
        }

        (mDatabind.ivLeft1.parent as View).visibility = if (isShowBackIcon) View.VISIBLE else View.GONE

        // 为底部 Tab 添加动态的底部内边距
        mDatabind.refreshLayout.applyBottomInsetForMainTab(activity)

        /**
         * The empty layout shows while the main adapter has no items, for example after the
         * observer's submitList(null).
         */
        adapter.isStateViewEnable = true
        adapter.stateView = LayoutInflater.from(context).inflate(R.layout.empty_meeting_record_view, null, false)

        helper = QuickAdapterHelper.Builder(adapter).build()
        searchHelper = QuickAdapterHelper.Builder(searchAdapter).build()

        //为SwipeRefresh设置刷新事件
        mDatabind.refreshLayout.setOnRefreshListener {
            refresh()
        }

        //搜索加载更多
        mDatabind.searchRefreshLayout.setOnLoadMoreListener {
            // Asks for whatever page the search observer advanced to last; the first page is
            // already loaded by typing or refresh.
            requestCalendarViewModel.searchMeetingRecordList(false, mViewModel.searchKey.get(), searchPageInfo.page)
        }

        mDatabind.refreshLayout.setOnLoadMoreListener {
            //加载更多历史会议
            requestCalendarViewModel.getMeetingRecordList(false,"",pageInfo.page)
        }

        //搜索rv
        mDatabind.rvList.adapter = searchHelper.adapter
        mDatabind.rvList.layoutManager = LinearLayoutManager(context)

        searchAdapter.setMode(true)
        /**
         * Opens the meeting detail screen for the tapped search row, passing its id as meetingId.
         */
        searchAdapter.addOnItemChildClickListener(R.id.clRoot) { _, _, position ->
            val item = searchAdapter.items[position] as MeetingRecord.MeetingRecordItem
            val bundle = Bundle()
            bundle.putString("meetingId", item.id)
            startContainerActivity(MeetingDetailFragment::class.java.canonicalName,bundle)
        }

        /**
         * Same detail navigation for rows in the main list.
         */
        adapter.addOnItemChildClickListener(R.id.clRoot) { _, _, position ->
            val meetingRecord = adapter.items[position] as MeetingRecord.MeetingRecordItem
            val bundle = Bundle()
            bundle.putString("meetingId", meetingRecord.id)
            startContainerActivity(MeetingDetailFragment::class.java.canonicalName,bundle)
        }


        //history more arrow点击事件
        adapter.addOnItemChildClickListener(R.id.moreArrow) { _, view, position ->
            if (isShowHistoryMore){
                isShowHistoryMore = false
                adapter.arrowType = false
                (view as FastImageView).setImageName("meeting_list_arrow_right.png")
                val nextPosition = position + 1
                val lastPosition = adapter.items.size-1
                if (nextPosition <= lastPosition) { // 确保范围合法
                    adapter.removeAtRange(nextPosition..lastPosition)
                }
            }else{
                adapter.addAll(historyList)
                isShowHistoryMore = true
                adapter.arrowType = true
                (view as FastImageView).setImageName("meeting_list_arrow_down.png")
            }
        }

        /**
         * The position is handed on as the request's attached parameter. The result observers
         * refresh the whole list rather than removing that row.
         */
        adapter.addOnItemChildClickListener(R.id.btn_delete) { _, _, position ->
            val mainItem = adapter.items[position] as MeetingRecord.MeetingRecordItem
            handleDeleteOrCancelMeeting(mainItem, position)
        }

        searchAdapter.addOnItemChildClickListener(R.id.btn_delete) { _, _, position ->
            val mainItem = searchAdapter.items[position] as MeetingRecord.MeetingRecordItem
            handleDeleteOrCancelMeeting(mainItem, position)
        }

        adapter.addOnItemChildClickListener(R.id.tvJoinMeeting) { _, _, position ->
            val mainItem = adapter.items[position] as MeetingRecord.MeetingRecordItem
            handleJoinMeetingClick(mainItem)
        }

        adapter.addOnItemChildClickListener(R.id.shareIcon) { _, _, position ->
            val mainItem = adapter.items[position] as MeetingRecord.MeetingRecordItem
            handleShareMeetingClick(mainItem)
        }

        searchAdapter.addOnItemChildClickListener(R.id.tvJoinMeeting) { _, _, position ->
            val mainItem = searchAdapter.items[position] as MeetingRecord.MeetingRecordItem
            handleJoinMeetingClick(mainItem)
        }

        searchAdapter.addOnItemChildClickListener(R.id.shareIcon) { _, _, position ->
            val mainItem = searchAdapter.items[position] as MeetingRecord.MeetingRecordItem
            handleShareMeetingClick(mainItem)
        }

        mDatabind.rvMeeting.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvMeeting.adapter = helper.adapter

        //输入框搜索
        mDatabind.editText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit resets search to page 1 and requests 20 rows for the new text. Clearing
            // the text only empties the list and sends no request, and clearInput's setText("")
            // comes through here too.
            override fun afterTextChanged(text: Editable?) {
                mViewModel.searchKey.set(text.toString())
                searchPageInfo.reset()
                if (text.toString().isNotEmpty()){
                    requestCalendarViewModel.searchMeetingRecordList(false, text.toString(), searchPageInfo.page,20)
                }else{//清空列表
                   searchAdapter.submitList(null)
                }
            }
        })
    }

    /**
     * A silent refresh needs existing rows. It keeps history, expansion and paging state and
     * reloads only active page 1, so the observer can update in place. A normal refresh resets all
     * of that first. The search list is reloaded with the current key either way.
     */
    fun refresh(silent: Boolean = false) {
        silentRefresh = silent && adapter.items.isNotEmpty()
        if (silentRefresh) {
            captureScrollAnchor()
        } else {
            needRestoreAnchor = false
        }
        // 无论silent还是正常刷新，搜索数据都需要加载
        searchPageInfo.reset()
        requestCalendarViewModel.searchMeetingRecordList(false, mViewModel.searchKey.get(), searchPageInfo.page,20)
        if (!silentRefresh) {
            pageInfo.reset()
            emptyIndex = 0
            pendingActiveEmpty = false
            historyList.clear()
            isShowHistoryMore = true
            adapter.arrowType = true
        }
        // The first argument true marks the active list; it comes back as isActiveList in
        // getMeetingRecordListResult. On a normal refresh pageInfo.page was just reset, so both
        // branches ask for page 1.
        requestCalendarViewModel.getMeetingRecordList(true, "", if (silentRefresh) 1 else pageInfo.page)
    }

    /**
     * Set equality ignores order, so a reordered active list with the same ids still counts as
     * unchanged.
     */
    private fun activeIdSet(list: List<MeetingRecord.MeetingRecordItem>): Set<String> =
        list.mapTo(LinkedHashSet()) { it.id }

    /**
     * Collects ids of rows before the history header, the first MeetingDate whose isDate is false.
     * Date headers and a MeetingEmptyHead are skipped.
     */
    private fun currentActiveIdSet(): Set<String> {
        val result = LinkedHashSet<String>()
        for (item in adapter.items) {
            when (item) {
                is MeetingRecord.MeetingDate -> if (!item.isDate) break
                is MeetingRecord.MeetingRecordItem -> result.add(item.id)
                else -> {}
            }
        }
        return result
    }

    /**
     * Records the first visible row and how far its top sits from the padded top. Example: a row
     * 30px above the padding gives offset -30. With no layout manager or visible child, no restore
     * is planned.
     */
    private fun captureScrollAnchor() {
        val rv = mDatabind.rvMeeting
        val manager = rv.layoutManager as? LinearLayoutManager
        val firstVisible = manager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val child = if (firstVisible == RecyclerView.NO_POSITION || manager == null) {
            null
        } else {
            manager.findViewByPosition(firstVisible)
        }
        if (manager == null || firstVisible == RecyclerView.NO_POSITION || child == null) {
            needRestoreAnchor = false
            return
        }
        anchorPosition = firstVisible
        // anchorMeetingId stays null when the first visible row is a header; restore then falls
        // back to the raw position.
        anchorOffset = child.top - rv.paddingTop
        anchorMeetingId =
            (adapter.items.getOrNull(firstVisible) as? MeetingRecord.MeetingRecordItem)?.id
        needRestoreAnchor = true
    }

    /**
     * Prefers the new index of the anchored meeting, so inserted or removed rows above it do not
     * move the view. If that id is gone, it uses the old position, but only when that position is
     * inside the new list.
     */
    private fun restoreScrollAnchor() {
        if (!needRestoreAnchor) return
        needRestoreAnchor = false
        val rv = mDatabind.rvMeeting
        val manager = rv.layoutManager as? LinearLayoutManager ?: return
        val position = anchorMeetingId?.let { id ->
            adapter.items.indexOfFirst { item ->
                (item as? MeetingRecord.MeetingRecordItem)?.id == id
            }
        }?.takeIf { it >= 0 } ?: anchorPosition
        if (position >= 0 && position < adapter.items.size) {
            // Posted to the RecyclerView's queue, so the scroll runs after the current frame's
            // work rather than inside submitList.
            rv.post {
                manager.scrollToPositionWithOffset(position, anchorOffset)
            }
        }
    }

    /**
     * The justLeftMeeting flag is consumed here, so only one delayed refresh runs per leave. Any
     * earlier pending job is cancelled. After 2000 ms the refresh is skipped if the fragment is no
     * longer resumed or refreshLayout.isRefreshing is true.
     */
    private fun scheduleRefreshAfterLeavingMeeting() {
        if (getEventViewModel().justLeftMeeting.value != true) return
        getEventViewModel().justLeftMeeting.value = false
        leaveMeetingRefreshJob?.cancel()
        leaveMeetingRefreshJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(2000)
            if (!isResumed || mDatabind.refreshLayout.isRefreshing) return@launch
            // Silent when rows exist, so the list the user came back to keeps its scroll position.
            refresh(silent = adapter.items.isNotEmpty())
        }
    }

    /**
     * Caps the name so the formatted title stays within 50 characters, with the prefix measured by
     * formatting an empty name. Example: a 10-char prefix allows 40 name chars, so a 45-char name
     * is cut to 40. A prefix of 50 or more leaves an empty name.
     */
    private fun formatQuickMeetingName(userName: String): String {
        val prefix = getString(R.string.meeting_quick, "")
        val maxUserNameLength = (50 - prefix.length).coerceAtLeast(0)
        val safeUserName = if (userName.length > maxUserNameLength) {
            userName.substring(0, maxUserNameLength)
        } else {
            userName
        }
        return getString(R.string.meeting_quick, safeUserName)
    }

    /**
     * Requires both the main tab flag and the enterprise meeting app switch.
     */
    private fun isMeetingAppEnabled(): Boolean =
        getAppViewModel().showMainTableMeeting.value == true &&
            CacheUtil.isEnterpriseAppEnable(ApplicationType.Meeting)

    private fun fetchMeetingTokenIfNeeded() {
        if (!isMeetingAppEnabled() || meetingTokenRequested) return
        meetingTokenRequested = true
        requestAuthViewModel.getMeetingToken()
    }

    /**
     * Wires every request result to the UI and to the create/join chain. Called with the view's
     * lifecycle, so observers go away with the view.
     */
    override fun createObserver() {
        super.createObserver()

        getEventViewModel().refreshMeetingList.observe(viewLifecycleOwner){
            if (it==true){
                //刷新会议信息
                refresh()
                // Reset to false, so a later observer that gets the current value does not refresh
                // again.
                getEventViewModel().refreshMeetingList.value = false
            }
        }

        // Observed with the view as owner, so it can fire while not resumed. The
        // isResumed check leaves the fetch to onResume in that case.
        getAppViewModel().showMainTableMeeting.observe(viewLifecycleOwner) { enabled ->
            if (enabled == true && isResumed) {
                fetchMeetingTokenIfNeeded()
            }
        }

        requestAuthViewModel.getMeetingTokenResult.observe(viewLifecycleOwner) { result ->
            parseState(result, { token ->
                MeetingCacheUtil.setToken(token)
            })
        }

        // Shared by share and copy-link taps; isShareMeeting picks the action. Errors are shown as
        // a toast.
        requestScheduleViewModel.meetingDetailResult.observe(viewLifecycleOwner){ result ->
            parseState(result, {
                if(isShareMeeting){
                    shareMeeting(it)
                }else{
                    copyMeetingLink(it)
                }
            }, { showToast(it) })
        }

        requestMeetingViewModel.cancelMeetingResult.observe(viewLifecycleOwner) {
            // The success and last callbacks both reload the list, so the removed or cancelled
            // meeting disappears; the middle callback only shows the error.
            parseStateAndRequestAttachedParameters(it,{ data, position ->
                val meetingPosition = position as Int
                refresh()
            },{ error, position ->
                showToast(error)
            }) { err, position ->
                val meetingPosition = position as Int
                refresh()
            }
        }


        requestCalendarViewModel.getMeetingRecordListResult.observe(viewLifecycleOwner) {
            // isActiveList echoes the flag each request passed, so one observer handles both
            // active and history pages.
            parseStateAndRequestAttachedParameters(it,{ data, isActiveList ->
                if (isActiveList as Boolean) {
                    mDatabind.refreshLayout.finishRefresh()
                    emptyIndex = 0
                    // Same set of active ids: rows are replaced in place, history is kept and
                    // scroll is restored. Otherwise it falls back to a full rebuild and reloads
                    // history from page 1.
                    if (silentRefresh) {
                        val latestActiveIds = activeIdSet(data.items)
                        if (latestActiveIds == currentActiveIdSet()) {
                            silentRefresh = false
                            handleActivePage(data.items, true)
                            restoreScrollAnchor()
                        } else {
                            // 进行中/未开始的会议有变化时退回普通刷新
                            silentRefresh = false
                            pageInfo.reset()
                            pendingActiveEmpty = false
                            historyList.clear()
                            isShowHistoryMore = true
                            adapter.arrowType = true
                            // The list is emptied before the rebuild, so handleActivePage and the
                            // history pages start from nothing.
                            adapter.submitList(null)
                            if (data.items.isEmpty()) emptyIndex++
                            handleActivePage(data.items)
                            requestCalendarViewModel.getMeetingRecordList(
                                false,
                                "",
                                pageInfo.page
                            )
                        }
                    } else {
                        pageInfo.reset()
                        pendingActiveEmpty = false
                        adapter.submitList(null)
                        // A normal load always rebuilds from scratch and then chains history page
                        // 1.
                        if (data.items.isEmpty()) emptyIndex++
                        handleActivePage(data.items)
                        requestCalendarViewModel.getMeetingRecordList(
                            false,
                            "",
                            pageInfo.page
                        )
                    }
                } else {
                    // A history page. Two empty responses while still on page 1 mean both sections
                    // are empty, so the list is cleared to show the empty view.
                    if (data.items.isEmpty()) emptyIndex++
                    handleHistoryPage(data.items)
                    if (emptyIndex >= 2 && pageInfo.isFirstPage()) {
                        adapter.submitList(null)
                    }
                }

            }, {error, isActiveList ->
                silentRefresh = false
                needRestoreAnchor = false
                showToast(error)
                mDatabind.refreshLayout.finishRefresh()
            })
        }

        requestMeetingViewModel.createdMeetingResult.observe(viewLifecycleOwner) {
            parseState(it,{ result: MeetingCreateBean ->
                isCreate = false
                dismissLoading()
                // false marks a created meeting here; the join observer passes true.
                // MeetingActivity starts only in the controller's callback.
                ConferenceController.getInstance().setJoinConfig(
                    false,
                    result,
                    CacheUtil.getMeetingSet().autoCameraOn,
                    CacheUtil.getMeetingSet().autoMicOn,
                    CacheUtil.getMeetingSet().autoSpeakerOn
                ) {
                    val intent = Intent(context, MeetingActivity::class.java)
                    context?.startActivity(intent)
                }
            },{
                // Error 314 shows the app-not-open toast. Other codes first try the duration-limit
                // dialog, and a toast shows only when that dialog does not apply.
                if (it.errCode == 314) {
                    context?.apply {
                        ToastUtil.showToast(getString(R.string.app_no_open))
                    }
                } else if (!showMeetingDurationLimitDialogIfNeeded(it.errCode)) {
                    showToast(it)
                }
            })
        }

        requestMeetingViewModel.deleteMeetingResult.observe(viewLifecycleOwner) {
            parseStateAndRequestAttachedParameters(it,{ meetingList, position ->
                val meetingPosition = position as Int
                refresh()
            },{ error, position ->
                showToast(error)
            }) { err, position ->
                val meetingPosition = position as Int
                refresh()
            }
        }

        requestMeetingViewModel.meetingJoinResult.observe(viewLifecycleOwner) {
            parseState(it,{ result: MeetingCreateBean ->
                result.meetingId = meetingId
                ConferenceController.getInstance().setJoinConfig(
                    true,
                    result,
                    CacheUtil.getMeetingSet().autoCameraOn,
                    CacheUtil.getMeetingSet().autoMicOn,
                    CacheUtil.getMeetingSet().autoSpeakerOn
                ) {
                    dismissLoading()
                    val intent = Intent(context, MeetingActivity::class.java)
                    activity?.startActivity(intent)
                }
            },{
                // The waiting-room handler gets first chance at the error, then the duration-limit
                // dialog, and only then a toast.
                val handled = requireContext().handleJoinNeedWaitingRoom(
                    it,
                    meetingId
                )
                if (!handled && !showMeetingDurationLimitDialogIfNeeded(it.errCode)) {
                    showToast(it)
                }
            })
        }

        requestRealTimeViewmodel.meetingLeaveResult.observe(viewLifecycleOwner) {
            // Runs after leaving the room the user was in: it tears down the floating window, the
            // controller and the room timer, then retries create or join without the in-process
            // id.
            parseState(it,{ result: Boolean ->
                InAppMeetingFloatManager.destroy()
                ConferenceController.getInstance().release()
                App.enterRoomTime.set(0)
                if (isCreate) {
                    createMeeting()
                } else {
                    joinMeeting()
                }
            },{
                showToast(it)
            })
        }

        //搜索的数据
        requestCalendarViewModel.searchMeetingRecordListResult.observe(viewLifecycleOwner){
            // On a page after the first, an empty result means the end and calls
            // searchRefreshLayout.finishLoadMoreWithNoMoreData(). Otherwise the page is appended to the current search items,
            // and page 1 clears the old results first.
            parseState(it, { pageData ->
                if (!searchPageInfo.isFirstPage() && pageData.items.isEmpty()) {
                    mDatabind.searchRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    // The empty-results state shows only when page 1 comes back empty for a
                    // non-empty key.
                    if (pageData.items.isEmpty() && mViewModel.searchKey.get().isNotEmpty() && searchPageInfo.isFirstPage() ) {
                        mViewModel.searchResultEmpty.set(true)
                    } else {
                        mViewModel.searchResultEmpty.set(false)
                    }
                    if (searchPageInfo.isFirstPage()) {
                        searchAdapter.submitList(null)
                    }
                    mDatabind.searchRefreshLayout.finishLoadMore()
                    // On page 1 this is read after submitList(null), so the new page replaces the
                    // old results.
                    val oldList = searchAdapter.items.toMutableList()

                    // 列表中是否已有历史会议头部
                    val show = oldList.any { it is MeetingRecord.MeetingDate && !it.isDate }

                    // 处理新数据，已有历史会议头部时不再重复添加
                    val newItems = processMeetingRecords(pageData.items, show)
                    // 合并列表
                    oldList.addAll(newItems)
                    searchAdapter.submitList(oldList)
                    // Also advances after an empty page 1, so the next load-more asks page 2,
                    // which comes back empty and ends paging.
                    searchPageInfo.nextPage()
                }
            }, {
                // Search errors show the empty state and put an error on the trailing load view.
                mViewModel.searchResultEmpty.set(true)
                // 加载错误,指示器显示错误
                searchHelper.trailingLoadState = LoadState.Error(it)
                showToast(it)
            })
        }

        // Removed before adding, so creating the observers again does not register the callback
        // twice.
        mViewModel.isSearching.removeOnPropertyChangedCallback(isSearchingPropertyChangedCallback)
        mViewModel.isSearching.addOnPropertyChangedCallback(isSearchingPropertyChangedCallback)

        requestMeetingViewModel.getUserInProcessResult.observe(viewLifecycleOwner) {
            // Gets the id of the meeting the user is already in, or empty, and sends it on with
            // the create or join request, along with a callback for that conflict.
            parseState(it,{ result: InMeetBean ->
                if (isCreate) {
                    createMeeting(result.inProcessMeetingId)
                } else {
                    joinNoMeeting(result.inProcessMeetingId)
                }
            })
        }

        requestMeetingViewModel.simpleInfoResult.observe(viewLifecycleOwner) {
            // Resolves the meeting id; a meeting with a password first asks for it, and the
            // dialog's confirm continues with getUserInProcess.
            parseState(it,{ result: SimpleInfoBean ->
                joinMeetingBean?.meetingId = result.meetingId
                meetingId = result.meetingId
                if (result.passwordEnabled) {
                    // 弹出密码输入框
                    showDialog()
                } else {
                    requestMeetingViewModel.getUserInProcess()
                }
            },{
                showToast(it)
            })
        }
    }

    /**
     * Mirrors search mode to the main screen's left menu flag, so it hides while searching.
     */
    private val isSearchingPropertyChangedCallback = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, i: Int) {
            getEventViewModel().hideMainLeftMenuEvent.value = mViewModel.isSearching.get()
        }
    }

    override fun onClick(v: View) {
        // Taps that ClickUtil reports as too fast are ignored.
        if (ClickUtil.isFastClick()){

        }else{
            when(v.id){
                R.id.clQuickMeet -> {
                    startQuickMeeting()
                }
                R.id.clReserveMeet -> {
                    // Scheduling opens NewScheduleFragment only when some enterprise has meetings
                    // enabled.
                    if (CacheUtil.isMeetingEnabledForAnyEnterprise()){
                        val bundle = Bundle()
                        bundle.putInt("createType", 6)
                        startContainerActivity(NewScheduleFragment::class.java.canonicalName,bundle)
                    }else{
                        ToastUtil.showToast(getString(R.string.app_no_open))
                    }
                }
                R.id.clJoinMeet -> {
                    // A system phone call blocks opening the join screen.
                    if (AppUtil.isSystemTelephonyCalling(requireContext())) {
                        ToastUtil.showToast(getString(R.string.system_telephony_calling))
                        return
                    }
                    getContext()?.startActivity(Intent(getContext(), JoinMeetActivity::class.java))
                }
                R.id.ivLeft1 -> {
                    finish()
                }
                R.id.ivRight1 -> {
                    startContainerActivity(MeetingSettingFragment::class.java.canonicalName)
                }
                R.id.ivRight2 -> {
                    showSearchInputAndKeyboard()
                }
            }
        }
    }

    /**
     * Checks for a system phone call and CallManager.checkIsCalling, then marks this as a create
     * and asks whether the user is already in a meeting; the result continues in createMeeting.
     */
    private fun startQuickMeeting() {
        if (AppUtil.isSystemTelephonyCalling(requireContext())) {
            ToastUtil.showToast(getString(R.string.system_telephony_calling))
            return
        }
        if (CallManager.checkIsCalling()) return
        isCreate = true
        requestMeetingViewModel.getUserInProcess()
    }

    /**
     * Turns search mode on and runs pending bindings so the search bar is shown, then opens the
     * keyboard: right away if the bar is already laid out, else after its next layout.
     */
    private fun showSearchInputAndKeyboard() {
        mViewModel.isSearching.set(true)
        mDatabind.executePendingBindings()
        mDatabind.clSearch.requestLayout()
        val clSearch = mDatabind.clSearch
        if (clSearch.isLaidOut && !clSearch.isLayoutRequested) {
            // 已完成布局，直接弹出键盘
            mDatabind.editText.post(ShowKeyboardRunnable(mDatabind.editText))
        } else {
            // 等待布局完成后再弹出键盘
            clSearch.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so later layouts do not reopen the keyboard.
                    view.removeOnLayoutChangeListener(this)
                    mDatabind.editText.post(ShowKeyboardRunnable(mDatabind.editText))
                }
            })
        }
    }

    /**
     * Focuses the field and asks for the soft keyboard with SHOW_IMPLICIT.
     */
    private class ShowKeyboardRunnable(private val editText: EditText) : Runnable {
        override fun run() {
            editText.requestFocus()
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * The layout calls these actions through the binding's click variable.
     */
    inner class ProxyClick{
        //清除输入框
        fun clearInput(){
            searchPageInfo.reset()
            mViewModel.searchResultEmpty.set(false)
            mDatabind.editText.setText("")
            mViewModel.searchKey.set("")
            searchAdapter.submitList(null)
        }

        /**
         * Also leaves search mode, which shows the left menu again, and hides the keyboard.
         */
        fun clickCancelSearch(){
            searchPageInfo.reset()
            mViewModel.searchKey.set("")
            mDatabind.editText.setText("")
            mViewModel.searchResultEmpty.set(false)
            mViewModel.isSearching.set(false)
            searchAdapter.submitList(null)
            KeyboardUtils.hideSoftInput(mDatabind.editText)
        }
    }

    /**
     * Status 0 or 1 rows are sorted by start time and grouped by calendar date, each group after a
     * date header. Other statuses follow in input order under one history header, left out when
     * show says one already exists. Example: statuses 1,0,2 on two dates give header, row, header,
     * row, history header, row.
     */
    fun processMeetingRecords(records: List<MeetingRecord.MeetingRecordItem>, show:Boolean): List<MeetingRecord> {
        val result = mutableListOf<MeetingRecord>()

        // 分离 状态为0/1 和 其他状态的会议
        val allActiveMeetings = records.filter { it.status == 0 || it.status == 1 }.toMutableList()
        val inactiveMeetings = records.filter { it.status != 0 && it.status != 1 }.toMutableList()

        // 将状态为0/1的会议按日期分组
        val sortedActiveMeetings = allActiveMeetings.sortedBy { it.startTime }
        val groupedMeetings = sortedActiveMeetings.groupBy {
            // 根据字符串时间转换为日期
            OffsetDateTime.parse(it.startTime).toLocalDate()
        }

        // 遍历每个日期组并插入日期头部
        groupedMeetings.forEach { (_, meetings) ->
            // 找到该日期下最早的会议，将该会议的开始时间作为头部时间显示
            val earliestMeeting = meetings.minByOrNull { it.startTime }
            // The list is sorted, so the group's earliest start is its first element; the header
            // takes that time.
            earliestMeeting?.let {
                result.add(MeetingRecord.MeetingDate(it.startTime, true)) // 使用最早会议的时间作为日期头部
                result.addAll(meetings) // 添加属于该日期的会议
            }
        }

        // 处理其他状态的会议
        if (inactiveMeetings.isNotEmpty()) {
            if (!show) {
                result.add(MeetingRecord.MeetingDate(getString(R.string.meeting_history),false)) // 添加"历史会议"头部
            }
            result.addAll(inactiveMeetings) // 追加其它状态会议
        }
        return result
    }

    /**
     * Sorts newest first and adds a header whenever the first 10 chars of startTime change. A
     * lastDate from the previous page stops a page that continues the same day from repeating its
     * header.
     */
    fun convertToSectionListForSearch(items: List<MeetingRecord.MeetingRecordItem>, lastDate: String?): SearchPageState {
        var lastMeetingDate = lastDate
        val sectionList = mutableListOf<MeetingRecord>()
        // 按 startTime 降序排序
        val sortedMeetings = items.sortedByDescending { it.startTime }
        sortedMeetings.forEach { item ->
            var meetingDate = item.startTime.substring(0, 10)
            if (meetingDate != lastMeetingDate) {
                sectionList.add(MeetingRecord.MeetingDate(item.startTime))
                lastMeetingDate = meetingDate
            }
            sectionList.add(item)
        }
        return SearchPageState(sectionList, lastMeetingDate)
    }

    /**
     * Builds the active section in ascending start time, with one date header per yyyy-MM-dd
     * prefix (the first 10 chars of startTime). An empty input on the replace path keeps the
     * list as it is; otherwise it submits nothing and only sets pendingActiveEmpty, so the next
     * history page can supply the placeholder head.
     */
    fun handleActivePage(data: List<MeetingRecord.MeetingRecordItem>, replace: Boolean = false) {
        if (replace && data.isEmpty()) return
        // Clears the history flags; the history page that follows adds its header again.
        lastDate = null
        hasHistoryHeader = false
        isLoadingHistory = false
        val sectionList = mutableListOf<MeetingRecord>()
        var lastDateValue: String? = null
        data.sortedBy { it.startTime }.forEach { item ->
            val meetingDate = item.startTime.substring(0, 10)
            if (meetingDate != lastDateValue) {
                sectionList.add(MeetingRecord.MeetingDate(item.startTime))
                lastDateValue = meetingDate
            }
            sectionList.add(item)
        }
        if (sectionList.isEmpty()) {
            pendingActiveEmpty = true
            return
        }
        pendingActiveEmpty = false
        lastDate = lastDateValue
        // Only a silent replace puts back the history header and stored pages, because submitList
        // swaps the whole list; on a normal load the chained history request adds them.
        if (replace && historyList.isNotEmpty()) {
            hasHistoryHeader = true
            sectionList.add(MeetingRecord.MeetingDate(getString(R.string.meeting_history), false))
            if (isShowHistoryMore) {
                sectionList.addAll(historyList)
            }
        }
        adapter.submitList(sectionList)
    }

    /**
     * Ends paging on an empty page. Otherwise it adds a history header once, appends the page when
     * expanded, keeps the page in historyList and advances pageInfo.
     */
    fun handleHistoryPage(data: List<MeetingRecord.MeetingRecordItem>) {
        val sortedHistory = data.sortedByDescending { it.startTime }
        if (sortedHistory.isEmpty()) {
            // 历史已无数据，关闭继续加载
            mDatabind.refreshLayout.finishLoadMoreWithNoMoreData()
            pendingActiveEmpty = false
            if (!hasHistoryHeader && adapter.items.isEmpty()) {
                // 当前为空则不必显示"已加载全部"
            }
            return
        } else {
            // 有历史数据，结束本次加载更多
            mDatabind.refreshLayout.finishLoadMore()
        }
        // With an empty active section the list restarts from a placeholder head, so the rows that
        // were there before are dropped.
        val list = if (pendingActiveEmpty) {
            // active 为空但 history 不为空：先放入空头部，再拼接本页history
            pendingActiveEmpty = false
            mutableListOf(MeetingRecord.MeetingEmptyHead("")) as MutableList<MeetingRecord>
        } else {
            adapter.items.toMutableList()
        }

        // 首次加载历史时插入 "History" 小节
        if (!hasHistoryHeader) {
            list.add(MeetingRecord.MeetingDate(getString(R.string.meeting_history), false))
            hasHistoryHeader = true
            isLoadingHistory = true
            adapter.submitList(list)
        }

        // 历史会议处于收起状态时不展示本页历史
        if (isShowHistoryMore) {
            list.addAll(sortedHistory)
            adapter.submitList(list)
        }

        // 将本页历史保存到 historyList，以便收起后再次展开
        historyList.addAll(sortedHistory)
        pageInfo.nextPage()
    }

    /**
     * Resets the carried date on page 1 and replaces the list; later pages append. The trailing
     * load state reports no more data on an empty page.
     */
    fun handleSearchPage(data: List<MeetingRecord.MeetingRecordItem>) {
        if (searchPageInfo.isFirstPage()) {
            lastDate = null
        }
        if (data.isNotEmpty()) {
            val state = convertToSectionListForSearch(data, lastDate)
            lastDate = state.lastDate
            if (searchPageInfo.isFirstPage()) {
                searchAdapter.submitList(state.sectionList)
            } else {
                val list = searchAdapter.items.toMutableList()
                list.addAll(state.sectionList)
                searchAdapter.submitList(list)
            }
            searchPageInfo.nextPage()
            searchHelper.trailingLoadState = LoadState.NotLoading(false)
        } else {
            // 没有更多数据
            searchHelper.trailingLoadState = LoadState.NotLoading(true)
        }
    }

    /**
     * The empty-results flag is set only for an empty first page with a non-empty key; any
     * non-empty page clears it.
     */
    fun handleSearchResult(data: List<MeetingRecord.MeetingRecordItem>) {
        if (data.isEmpty() && mViewModel.searchKey.get().isNotEmpty()) {
            if (searchPageInfo.isFirstPage()) {
                mViewModel.searchResultEmpty.set(true)
            }
            handleSearchPage(data)
        } else {
            mViewModel.searchResultEmpty.set(false)
            handleSearchPage(data)
        }
    }

    /**
     * Builds a multi-line invitation with host, title, time range, link, number spaced every 3
     * chars and the password when one is set. The text goes to the clipboard.
     */
    private fun copyMeetingLink(meetingDetailBean: MeetingDetailResp) {
        val builder = StringBuilder()
        builder.append(meetingDetailBean.host.name + getString(R.string.somebody_invite_you_join_meeting) + "\n")
        builder.append(getString(R.string.meeting_objeces_colon) + meetingDetailBean.name + "\n")
        builder.append(
            getString(R.string.meeting_time) + ":" + DatetimeUtil.formatFullDateTimeRange(meetingDetailBean.startTime, meetingDetailBean.endTime) + "\n"
        )
        builder.append(getString(R.string.meeting_link) + ":" + meetingDetailBean.meetingUrl + "\n")
        builder.append(getString(R.string.meeting_share_dialog_number) + ":" + meetingDetailBean.number.addSpaceEvery3Chars())
        if (meetingDetailBean.password.isNotEmpty()) {
            builder.append("\n" + getString(R.string.meeting_share_dialog_password) + ":" + meetingDetailBean.password)
        }
        requireContext().copyToClipboard(builder.toString())
        ToastUtil.showToast(getString(R.string.copy_successful))
    }

    /**
     * A system phone call blocks joining. Otherwise it records the row and marks a non-dialog
     * join, then asks whether the user is already in a meeting; that result leads to
     * joinNoMeeting.
     */
    private fun handleJoinMeetingClick(meetingRecord: MeetingRecord.MeetingRecordItem) {
        if (AppUtil.isSystemTelephonyCalling(requireContext())) {
            ToastUtil.showToast(getString(R.string.system_telephony_calling))
            return
        }
        this.meetingRecord = meetingRecord
        isCreate = false
        clickDialogType = false
        requestMeetingViewModel.getUserInProcess()
    }

    /**
     * Fetches the full meeting detail; meetingDetailResult then builds the share message.
     */
    private fun handleShareMeetingClick(meetingRecord: MeetingRecord.MeetingRecordItem){
        isShareMeeting = true
        requestScheduleViewModel.getMeetingDetailById(meetingRecord.id)
    }

    /**
     * Status 0 offers cancelling, 2 and 3 offer deleting from the list, and any other status does
     * nothing. Both requests carry the row position back to their observers.
     */
    private fun handleDeleteOrCancelMeeting(meetingRecord: MeetingRecord.MeetingRecordItem, position: Int) {
        // 根据会议状态判断
        when (meetingRecord.status) {
            0 -> { // 显示取消会议提示
                multipleBtnDialogWithTitle(
                    getString(R.string.organizer_cancel_other_can_not_join) , getString(R.string.cancel_meeting), getString(R.string.keep_meeting),
                    "", false,
                    { requestMeetingViewModel.cancelMeeting(meetingRecord.id, position) },
                    { },{},
                    false)
            }
            2 -> { // 显示删除会议提示
                multipleBtnDialogWithTitle(
                    getString(R.string.confirm_delete_meeting_from_list) , getString(R.string.delete), "",   "",false,
                    { requestMeetingViewModel.deleteMeeting(meetingRecord.id, position) },{ },
                    {})
            }
            3 -> { // 显示删除会议提示
                multipleBtnDialogWithTitle(
                    getString(R.string.confirm_delete_meeting_from_list) , getString(R.string.delete), "",   "",false,
                    { requestMeetingViewModel.deleteMeeting(meetingRecord.id, position) },{},
                    {})
            }
            else -> {
                // 其他状态不做处理
            }
        }
    }

    /**
     * Registered for the whole fragment lifetime rather than the view's, so share events still
     * arrive while the view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Dismisses a still-open password dialog, so it is not left attached to a destroyed
        // fragment.
        showMeetingPasswordDialog?.dismiss()
        showMeetingPasswordDialog = null
    }

    override fun onDestroyView() {
        // With the callback removed, the menu flag is reset here if the view dies while in search
        // mode.
        mViewModel.isSearching.removeOnPropertyChangedCallback(isSearchingPropertyChangedCallback)
        if (mViewModel.isSearching.get()) getEventViewModel().hideMainLeftMenuEvent.value = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Fetches the token first, then hides the main floating view, refreshes (silent when rows
        // exist) and schedules the refresh that follows leaving a meeting.
        fetchMeetingTokenIfNeeded()
        FloatUtils.hide("MainFloatView")
        refresh(silent = adapter.items.isNotEmpty())
        scheduleRefreshAfterLeavingMeeting()
    }


    /**
     * POSTING delivers on the sender's thread, which EventBus needs for cancelEventDelivery; the
     * UI work is then posted to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING,priority = 0)
    fun onMessageEvent(event: ForwardEvent) {
        // Only events with the source number passed in shareMeeting and this instance's id are
        // consumed, so other subscribers still get other shares.
        if (event.source == 18 && event.fragmentId == shareMeetingFragmentId) {
            if (message != null) {
                EventBus.getDefault().cancelEventDelivery(event)
                // 切到主线程处理
                Handler(Looper.getMainLooper()).post {
                    message?.let { m ->
                        m.v2TIMMessage.message.msgID = "0"
                        m.isSelf = true
                        ReceivedShareManager.shareToContacts(event, requireActivity(), m, false)
                        message = null
                    }
                }
            }
        }
    }

    /**
     * Stops if a call is in progress. The request is built from joinMeetingBean on the dual-pane
     * dialog path, otherwise from meetingRecord and the cached settings. The callback handles the
     * case where the user is already in a meeting.
     */
    private fun joinNoMeeting(conferenceId: String?) {
        if (CallManager.checkIsCalling()) {
            return
        }
        val joinReq: JoinReq
        if (requireActivity().isDualPaneScreenLayout() && clickDialogType) {
            joinReq = JoinReq(
                joinMeetingBean?.cameraEnabled ?: true,
                joinMeetingBean?.meetingId ?: "",
                joinMeetingBean?.micEnabled ?: true,
                joinMeetingBean?.psw ?: "",
                getAppViewModel().getMyUserInfo()?.nickName ?: "",
            )
        } else {
            meetingId = meetingRecord?.id ?: ""
            joinReq = JoinReq(
                CacheUtil.getMeetingSet().autoCameraOn,
                meetingId,
                CacheUtil.getMeetingSet().autoMicOn,
                meetingRecord?.password ?: "",
                getAppViewModel().getMyUserInfo()?.nickName ?: "",
            )
        }

        requestMeetingViewModel.joinNoMeeting(joinReq,conferenceId ?: ""){
            //已在会议中时提示，确认后先离开当前会议，否则直接加入
            val conferenceId = ConferenceController.getInstance().roomState.meetingId.get()
            // The dialog text depends on whether the controller holds a current room id.
            // Confirming leaves that room, so meetingLeaveResult then calls joinMeeting, or joins
            // directly when there is none.
            showCommonAlertDialog(
                getString(R.string.meeting_in)
                ,if(conferenceId.isNotEmpty()) getString(R.string.meeting_in_tip) else getString(R.string.meeting_in_tip1)
                ,getString(R.string.meeting_in)
            ) {
                if(ConferenceController.getInstance().roomState.meetingId.get().isNotEmpty()){
                    requestRealTimeViewmodel.getMeetingLeave(ConferenceController.getInstance().roomState.meetingId.get())
                }else{
                    joinMeeting()
                }
            }
        }
    }

    /**
     * Builds the same request as joinNoMeeting but sends it without the in-process id; it is
     * called after leaving the previous room or when there is none.
     */
    fun joinMeeting() {
        val joinReq: JoinReq
        if (requireActivity().isDualPaneScreenLayout() && clickDialogType) {
            joinReq = JoinReq(
                joinMeetingBean?.cameraEnabled ?: true,
                joinMeetingBean?.meetingId ?: "",
                joinMeetingBean?.micEnabled ?: true,
                joinMeetingBean?.psw ?: "",
                getAppViewModel().getMyUserInfo()?.nickName ?: "",
            )
        } else {
            meetingId = meetingRecord?.id ?: ""
            joinReq = JoinReq(
                CacheUtil.getMeetingSet().autoCameraOn,
                meetingId,
                CacheUtil.getMeetingSet().autoMicOn,
                meetingRecord?.password ?: "",
                getAppViewModel().getMyUserInfo()?.nickName ?: "",
            )
        }
        requestMeetingViewModel.joinMeeting(joinReq)
    }

    /**
     * A create that carries the in-process meeting id. Its callback offers to leave the current
     * room first; meetingLeaveResult then calls the no-argument createMeeting.
     */
    private fun createMeeting(inProcessMeetingId: String?){
        requestMeetingViewModel.createdMeeting(
            CacheUtil.getMeetingSet().autoMicOn,
            CacheUtil.getMeetingSet().autoCameraOn,
            inProcessMeetingId?:"",
            ::formatQuickMeetingName,{
                showCommonAlertDialog(
                    getString(R.string.meeting_in)
                    ,getString(R.string.meeting_in_tip)
                    ,getString(R.string.meeting_in)
                ) {
                    val conferenceId = ConferenceController.getInstance().roomState.meetingId.get()
                    // With no current room id there is nothing to leave, so a quick meeting is
                    // created straight away.
                    if(conferenceId.isNotEmpty())  requestRealTimeViewmodel.getMeetingLeave(ConferenceController.getInstance().roomState.meetingId.get()) else createMeeting()
                }
            }
        )
    }

    /**
     * A create with no in-process check; the title still comes from formatQuickMeetingName.
     */
    fun createMeeting(){
        requestMeetingViewModel.createQuickMeeting(
            CacheUtil.getMeetingSet().autoMicOn,
            CacheUtil.getMeetingSet().autoCameraOn,::formatQuickMeetingName
        )
    }

    /**
     * 分享会议
     */
    private fun shareMeeting(bean: MeetingDetailResp) {
        // Builds the share message from the creator and at most five attendees. Any exception is
        // only logged, and no share is started then.
        try {
            val creatorInfo = ShareMeetingElement.Attendee(
                bean.creator.avatar,
                bean.creator.name,
                bean.creator.userId.toString(),
            )

                // 与会人最多取5个
                val attendeesInfo = bean.attendees.take(5).map { invitee ->
                   ShareMeetingElement.Attendee(
                        invitee.avatar,
                        invitee.name,
                        invitee.userId.toString()
                    )
                }

                message = ChatMessageBuilder.buildShareMeetingMessage(
                    bean.id,
                    bean.name,
                    bean.startTime,
                    bean.endTime,
                    creatorInfo,
                    attendeesInfo,
                    attendeesInfo.size
                )
                message?.let {
                    ReceivedShareManager.toShareMessage(
                        requireActivity(), arrayListOf(it), shareMeetingFragmentId,
                        18,
                        getAppViewModel().getMyUserInfo()?.tenantId ?: 0
                    )
                }

        } catch (ee: Exception) {
            AppLog.e2("MeetingFragment","shareMeeting "+ee.message)
        }
    }

    /**
     * Stores the entered password on joinMeetingBean, if there is one, then reruns the in-process
     * check that leads to joinNoMeeting.
     */
    private fun showDialog(){
        showMeetingPasswordDialog = showMeetingPasswordDialog { password ->
            // 用户确认输入的密码，进行后续操作
            joinMeetingBean?.psw = password
            requestMeetingViewModel.getUserInProcess()
        }
    }

    /**
     * 初始化shape绘制
     */
    private fun initShape(){
        // cardBgColor is null when the theme colour has no value yet; all three cards get the same
        // border and radius.
        val themeColor = mViewModel.themeColor.value
        val themeColorCardBgColor=themeColor?.cardBgColor
        val cardBorderColor = requireActivity().getColor(R.color.card_border_color_wi)
        // 布局1：主题卡片背景，圆角 12dp，描边
        ShapeViewUtil.applySolid(mDatabind.clQuickMeet, themeColorCardBgColor, 12f, cardBorderColor, 1f, 0.5f)

        // 布局2：主题卡片背景，圆角 12dp，描边
        ShapeViewUtil.applySolid(mDatabind.clReserveMeet, themeColorCardBgColor, 12f, cardBorderColor, 1f, 0.5f)

        // 布局3：主题卡片背景，圆角 12dp，描边
        ShapeViewUtil.applySolid(mDatabind.clJoinMeet, themeColorCardBgColor, 12f, cardBorderColor, 1f, 0.5f)
    }

}
