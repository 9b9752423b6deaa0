package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.db.room.Repositories
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.toColorInt
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import com.dalralia.viewmodel.state.MeetingMinutesCardViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import app.theme.ThemeManager
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.ext.formatRemindLabels
import com.android.steadywork.app.ext.resolveRemindTypesFromDetail
import com.android.steadywork.app.ext.showMeetingDurationLimitDialogIfNeeded
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.ui.adapter.calendar.OverlapWrapAvatarLayoutManager
import com.im.imsdk.utils.MD5Utils
import com.dalralia.ext.handleJoinNeedWaitingRoom
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.activity.MeetingActivity
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import me.hgj.jetpackmvvm.ext.util.dp2px
import java.io.File
import me.hgj.jetpackmvvm.ext.parseState
import android.util.Log
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.ui.adapter.calendar.MeetingDetailMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleDetailFileAdapter
import com.dalralia.data.model.MeetingMinutesMapper
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.app.event.CalendarTodoStatusChangedEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.os.Bundle
import androidx.core.view.isGone
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.ui.activity.ContainerActivity
import com.luck.picture.lib.entity.LocalMedia
import com.dalralia.data.model.MeetingDetailResp
import com.dalralia.ext.formatMinutesUpdater
import com.dalralia.ext.renderMinutesStatusTag
import com.dalralia.ext.resolveMinutesStatus
import com.dalralia.ext.resolveMinutesTagStatus
import com.dalralia.state.MeetingMinutesState
import java.util.ArrayList
import java.util.Calendar
import android.text.TextUtils
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.ImageTextUtils
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.im.imsdk.gson.GsonUtil
import android.graphics.Color
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import java.time.LocalDate
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.Toaster
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import android.net.Uri
import androidx.core.os.bundleOf
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.manger.ReceivedShareManager
import com.dalralia.data.model.JoinReq
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.view.LayoutInflater
import android.widget.TextView
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.dalralia.ui.fragment.MeetingMinutesDetailFragment
import com.dalralia.vote.MeetingVoteScene
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.valdenia.ui.VoteLauncher
import android.graphics.drawable.GradientDrawable
import com.android.steadywork.app.util.shapeCircle
import com.yz.fastimage.FastIconBackgroundImageView
import com.yz.fastimage.FastImageView

/**
 * The generic parameters supply the state view model and the binding used below as mViewModel and
 * mDatabind. The fragment keeps the last server detail in data and derives its permission flags
 * from it, so click handlers that need the detail return early until a detail has arrived.
 */
class ScheduleDetailFragment : BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {
    /**
     * The request view models come from viewModels(), so they are scoped to this fragment and
     * survive a recreated view; their result LiveData are observed in createObserver with the view
     * lifecycle.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    private var onlyView = false

    /**
     * True when the effective schedule type from ScheduleLeaveRecognitionUtil is one of 0, 1, 2,
     * 3, 4, 6, 7 or 99. It forces the more icon on, adds the copy entry to the more menu and is a
     * precondition for the delete entry; busy/free view mode clears it.
     */
    private var canCopy = false

    private val requestMeetingViewModel: RequestMeetingJoinModel by viewModels()

    private val requestRealTimeViewmodel: RequestRealTimeViewModel by viewModels()

    /**
     * Adapter for resp.members; handleDealScheduleResult and handleTodoScheduleResult change its
     * items' userStatus in place and redraw them.
     */
    private val meetingMemberAdapter by lazy { MeetingDetailMemberAdapter() }

    /**
     * Adapter for resp.notifiers, shown in the separate known-members block with its own count.
     */
    private val meetingKnownMemberAdapter by lazy { MeetingDetailMemberAdapter() }

    private val fileAdapter by lazy { ScheduleDetailFileAdapter() }

    /**
     * Bound to rvMeetingRooms in initView; bindMeetingRoomItems replaces its list whenever the
     * server detail or the cached schedule is bound.
     */
    private val meetingRoomAdapter by lazy { MeetingRoomListAdapter() }

    /**
     * Read from the "calendarId" argument; if still 0 in onResume it is taken from the cached
     * calendar list. It is sent as calendarId in detail requests and as attendeeId in
     * dealSchedule.
     */
    internal var calendarId = 0L

    /**
     * Passed as the tenant argument of getCalendarDetail in setupBasicInfo; this fragment does not
     * reassign it from 0.
     */
    private var calendarTenantId = 0

    /**
     * Latest server detail, set first thing in handleScheduleDetail. It stays null until a detail
     * arrives, and the menu, share, fold, room, member-list and profile actions do nothing while
     * it is null.
     */
    private var data: ScheduleDetailResp? = null

    private var isOrganizeByMyself = false

    /**
     * True when an account in appViewModel.userInfoMap matches the creator. When false,
     * setupBasicInfo asks for the calendar detail, whose answer can switch the page into busy/free
     * view mode.
     */
    private var isCreateByMyself = false

    /**
     * Starts from the "tenantId" argument and is then replaced by the detail's tenantId. It
     * selects which of the user's identities getMyUserInfo returns in the status handlers, and it
     * is sent with room additions and shares.
     */
    private var tenantId = 0

    /**
     * Copied from the "source" argument, default 1, and passed unchanged to both getScheduleDetail
     * calls in this fragment.
     */
    private var source = 1

    /**
     * 日程id
     */
    internal var scheduleId = ""

    /**
     * 重复类型
     */
    private var repeat = -1

    /** 日程开始日期 */
    internal var scheduleStartTime: String? = null

    /**
     * Set when the detail has createSource 2; from then on handleCalendarDetail no longer turns
     * the more icon back on.
     */
    private var isSysDoNotEdit = false

    private var isJoin = false

    /**
     * Controls the more icon: authority other than 0, or canCopy, turns it on, and busy/free view
     * mode turns it off.
     */
    private var showMore = true

    private var canEdit = false

    private var canDelete = false

    /**
     * The current user's reply as this fragment stores it: 0 none, 1 after accept, 2 after refuse.
     * setupMembers reads it from the matching member, and requestScheduleStatus skips a request
     * for the status already held.
     */
    private var currentScheduleUserStatus = 0

    /**
     * Non-null while a dealSchedule request is in flight. It blocks a second reply and disables
     * both reply buttons; a success, a failure or a fresh detail clears it.
     */
    private var pendingScheduleUserStatus: Int? = null

    private var isComplete = false

    private var pendingTodoComplete: Boolean? = null

    /**
     * 待确认删除的作用域。
     */
    internal var pendingDeleteScope = 3

    /**
     * Kept so a second tap dismisses the open fold dialog before a new one appears, and so
     * onDestroy can dismiss it.
     */
    private var foldDetailDialog: AlertDialog? = null

    /**
     * Share message built by clickShare; it is used again when a ForwardEvent with source 11 comes
     * back through EventBus.
     */
    private var message: TUIMessageBean? = null

    /**
     * From the "meetingId" argument. A non-empty value makes initData load the schedule by meeting
     * and skips reading the schedule-id arguments; join falls back to data.meetingId when it is
     * empty.
     */
    private var meetingId: String? = ""

    /**
     * Holds the minutes card state; observeMeetingMinutesCard maps its LiveData onto the card
     * views.
     */
    private val meetingMinutesCardViewModel: MeetingMinutesCardViewModel by viewModels()

    private val minutesMapper by lazy { MeetingMinutesMapper() }

    /**
     * Meeting whose minutes were last requested; the resume observer and the vote button reuse it.
     */
    private var minutesMeetingId: String = ""

    /**
     * Set when a meeting-detail request is sent and cleared on its error, so
     * ensureMinutesDetailLoaded lets one request through until a failure allows a retry.
     */
    private var minutesRequested = false

    /**
     * Set once a meeting-detail response has been rendered; until then resuming does not request
     * the minutes again.
     */
    private var minutesLoaded = false

    /**
     * Added to the view lifecycle in bindMeetingMinutesCard. Its onResume reloads the minutes once
     * a first response has been rendered, so coming back to this page re-fetches the card; the
     * other callbacks call through to the defaults.
     */
    private val meetingMinutesLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            if (minutesLoaded && minutesMeetingId.isNotEmpty()) {
                requestMinutesDetail(minutesMeetingId)
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }
    }

    /**
     * Fills the RecyclerView inside the fold dialog; the same instance serves successive dialogs
     * and is reset with setData before each one is shown.
     */
    private val foldItemAdapter by lazy { ScheduleFoldDetailAdapter() }

    /**
     * Fills the horizontal strip rvFoldMoreIcons with one icon per fold item.
     */
    private val foldIconAdapter by lazy { ScheduleFoldIconAdapter() }

    // 添加会议室页面返回结果
    private val addMeetingRoomLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK results get here; a result that carries no Intent is ignored.
                val intent = result.data
                if (intent != null) {
                    handleAddMeetingRoomResult(intent)
                }
            }
        }

    /**
     * Masked mode for a calendar seen as busy/free: it keeps the schedule block and time row,
     * hides rooms, location, repeat, meeting entry, more info, fold strip, menus and the top
     * icons, and clears canCopy and showMore so handleCalendarDetail then leaves the more icon
     * hidden.
     */
    private fun applyBusyFreeOnlyViewMode() {
        canCopy = false
        onlyView = true
        showMore = false
        mDatabind.clScheduleInfo.visibility = View.VISIBLE
        mDatabind.llRowTime.visibility = View.VISIBLE
        mDatabind.llRowRoom.visibility = View.GONE
        mDatabind.llRowLocation.visibility = View.GONE
        mDatabind.llRowRepeat.visibility = View.GONE
        mDatabind.clJoinMeeting.visibility = View.GONE
        mDatabind.llMoreInfo.visibility = View.GONE
        mDatabind.clFoldMore.visibility = View.GONE
        mDatabind.clMenu.visibility = View.GONE
        mDatabind.clTodoMenu.visibility = View.GONE
        mDatabind.clHaveDelete.visibility = View.GONE
        mDatabind.rightIcon.visibility = View.GONE
        mDatabind.rightShareIcon.visibility = View.GONE
    }

    /**
     * Paints the page from the current theme: root ripple background, tinted time icon, a header
     * with rounded top corners, and the card fill, 12 dp corners and stroke on six content cards,
     * while clMenu gets square corners. It runs from initView and again whenever themeColor emits,
     * and ends by recoloring tagged dividers and queueing the divider visibility pass.
     */
    private fun applyScheduleInfoBlockTheme() {
        val theme = ThemeManager.getInstance().currentTheme
        val stroke = "#80FFFFFF".toColorInt()
        val section = "#0D000000".toColorInt()
        mDatabind.rlRoot.background = theme.rippleContentBgColor.createDrawable()
        mDatabind.ivTimeIcon.setTintColor(theme.themeColor)
        mDatabind.clScheduleHeader.shapeSolid(
            color = theme.themeColor,
            cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(topLeft = 12f, topRight = 12f),
        )

        listOf(
            mDatabind.clScheduleInfo,
            mDatabind.clJoinMeeting,
            mDatabind.llMoreInfo,
            mDatabind.clFoldMore,
            mDatabind.llMeetingMinutes,
            mDatabind.llMeetingVote,
        ).forEach { view ->
            view.shapeSolid(
                color = theme.cardBgColor,
                cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(12f),
                strokeColor = stroke,
                strokeWidth = 1f,
            )
            // Elevation is written in dp and converted with the screen density, e.g. 0.5 × 3.0
            // gives 1.5 px on a density-3 screen.
            view.elevation = 0.5f * resources.displayMetrics.density
        }
        mDatabind.clMenu.shapeSolid(
            color = theme.cardBgColor,
            cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(0f),
        )
        mDatabind.clMenu.elevation = 0.5f * resources.displayMetrics.density
        // Divider views tagged TAG_MORE_INFO_DIVIDER inside llMoreInfo take the section color;
        // whether they show is decided separately by updateMoreInfoDividers.
        mDatabind.llMoreInfo.applyTaggedDividers(section)
        refreshMoreInfoDividers()
    }

    /**
     * Styles ll1 and ll2 as cards with the theme card color, a fixed stroke color and 12 dp
     * corners, and colors the divider above the menu; it runs at start and on theme change.
     */
    private fun applyScheduleMenuStyle() {
        val theme = ThemeManager.getInstance().currentTheme
        val stroke = "#D7DCE5".toColorInt()
        mDatabind.vMenuTopDivider.setBackgroundColor("#0D000000".toColorInt())
        listOf(mDatabind.ll1, mDatabind.ll2).forEach { layout ->
            layout.shapeSolid(
                color = theme.cardBgColor,
                cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(12f),
                strokeColor = stroke,
                strokeWidth = 1f,
            )
            layout.elevation = 0.5f * resources.displayMetrics.density
        }
    }

    /**
     * Walks the view tree depth first. A child whose tag equals TAG_MORE_INFO_DIVIDER is colored
     * and not searched further; other ViewGroups are searched recursively, so dividers nested
     * inside row layouts are reached too.
     */
    private fun ViewGroup.applyTaggedDividers(color: Int) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.tag == TAG_MORE_INFO_DIVIDER) {
                child.setBackgroundColor(color)
            } else if (child is ViewGroup) {
                child.applyTaggedDividers(color)
            }
        }
    }

    /**
     * Hides the minutes and vote cards until a meeting detail says otherwise, binds the card
     * observers, and adds the resume observer to the view lifecycle, which stops delivering
     * callbacks once the view is destroyed.
     */
    private fun bindMeetingMinutesCard() {
        mDatabind.llMeetingMinutes.visibility = View.GONE
        mDatabind.llMeetingVote.visibility = View.GONE
        observeMeetingMinutesCard()
        viewLifecycleOwner.lifecycle.addObserver(meetingMinutesLifecycleObserver)
    }

    /**
     * 渲染多行会议室。
     *
     * - 有会议室 → 展示会议室列表
     * - 无会议室 → 编辑模式显示引导文字，否则整行隐藏
     *
     * @param rooms      结构化会议室列表，名称为空的项会被忽略
     * @param canAdd     在编辑模式下显示"添加会议室"按钮
     */
    private fun bindMeetingRoomItems(
        rooms: List<MeetingRoomDisplayItem>,
        canAdd: Boolean,
    ) {
        // Example: rooms named "A" and " " give validRooms [A], so the row and list show and the
        // hint hides; no rooms with canAdd true shows the row, the hint and the add button but not
        // the list; no rooms with canAdd false hides the whole row.
        val validRooms = rooms.filter { it.name.isNotBlank() }
        val hasRooms = validRooms.isNotEmpty()
        val isEmptyEditMode = !hasRooms && canAdd
        // 主行：有 rooms 时可见；空编辑模式下也可见
        val rowVisible = hasRooms || isEmptyEditMode
        mDatabind.llRowRoom.visibility = if (rowVisible) View.VISIBLE else View.GONE
        // multi-room 列表：仅有 rooms 时可见
        mDatabind.rvMeetingRooms.visibility = if (hasRooms) View.VISIBLE else View.GONE
        // 空编辑模式下的引导文字
        mDatabind.tvMeetingRoomEmptyHint.visibility = if (isEmptyEditMode) View.VISIBLE else View.GONE
        // 添加按钮：可添加时可见
        mDatabind.ivAddMeetingRoom.visibility = if (canAdd) View.VISIBLE else View.GONE
        // The empty list is set as well, so rooms from an earlier bind do not linger in the
        // adapter once the row is hidden.
        if (hasRooms) {
            meetingRoomAdapter.setData(validRooms)
        } else {
            meetingRoomAdapter.setData(emptyList())
        }
    }

    companion object {

        /**
         * Named reply codes equal to the 1 and 2 that the reply handlers in this fragment store
         * for accept and refuse.
         */
        private const val SCHEDULE_STATUS_ACCEPTED = 1

        private const val SCHEDULE_STATUS_REFUSED = 2

        /**
         * Tag of the divider views in llMoreInfo; updateMoreInfoDividers looks for the same text
         * written as a literal, so the two have to stay equal.
         */
        private const val TAG_MORE_INFO_DIVIDER = "item_divider"

        /**
         * Request code handed to ReceivedShareManager.toShareMessage in clickShare; onMessageEvent
         * acts on a ForwardEvent whose source is the same 11.
         */
        private const val SHARE_CHAT_REQUEST_CODE = 11
    }

    /**
     * Kinds of rows in the fold strip and fold dialog, each drawn with its own icon and background
     * by the two fold adapters; buildFoldItems emits them in this order.
     */
    enum class FoldItemType {
        REMINDER,
        CALENDAR,
        BUSY,
        REPEAT,
    }

    /**
     * Binds the result observers to viewLifecycleOwner, so they are removed with the view and
     * bound again if the view is recreated. Results are unwrapped with parseState into a success
     * branch and an error branch.
     */
    override fun createObserver() {
        super.createObserver()

        // 主题
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            // A theme change restyles both the info cards and the reply menu, since both read the
            // current theme.
            applyScheduleInfoBlockTheme()
            applyScheduleMenuStyle()
        }

        // 日程详情
        requestScheduleViewModel.scheduleDetailResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { scheduleDetailResp ->
                    handleScheduleDetail(scheduleDetailResp)
                },{ err->
                    // 日程已删除或无查看权限时展示提示页
                    if (err.errCode == 170
                        || err.errCode == 274
                        || err.errCode == 130){
                        // Error codes 170, 274 and 130 swap the page for the clHaveDelete
                        // placeholder; other errors only toast and leave whatever was rendered
                        // before.
                        mDatabind.clHaveDelete.isVisible = true
                        // Menu and share icons, the empty detail and its answer menus are hidden so
                        // no action can be taken on a schedule that cannot be viewed.
                        mDatabind.rightIcon.isVisible = false
                        mDatabind.rightShareIcon.isVisible = false
                        mDatabind.waterView.isVisible = false
                        mDatabind.clMenu.isVisible = false
                        mDatabind.clTodoMenu.isVisible = false
                        // 170 shows the deleted text, while 274 and 130 show the no-permission
                        // text. The else branch cannot be reached here, because the outer check
                        // admits only these three codes.
                        mDatabind.tvDelete.text = when (err.errCode) {
                            170 ->{
                                getString(R.string.this_schedule_have_deleted)
                            }
                            274 ->{
                                getString(R.string.no_view_permission)
                            }
                            130 ->{
                                getString(R.string.no_view_permission)
                            }
                            else -> {
                                ""
                            }
                        }
                    }else{
                        // A failed reload with another code keeps the last rendered detail on
                        // screen and just reports the error.
                        showToast(err)
                    }
                }
            )
        }
        // 从会议打开：按会议取得的日程详情
        requestMeetingViewModel.getScheduleResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { handleScheduleDetail(it) }, { showToast(it) })
        }

        // Each of these forwards its ResultState to a handler below that unwraps it and updates
        // the page.
        requestCalendarViewModel.calendarDetailResult.observe(viewLifecycleOwner) { onCalendarDetailResult(it) }
        requestScheduleViewModel.dealScheduleResult.observe(viewLifecycleOwner) { onDealScheduleResult(it) }
        requestScheduleViewModel.todoScheduleResult.observe(viewLifecycleOwner) { onTodoScheduleResult(it) }
        requestScheduleViewModel.addMeetingRoomResult.observe(viewLifecycleOwner) { onMeetingRoomSaveResult(it) }
        requestScheduleViewModel.scheduleDeleteResult.observe(viewLifecycleOwner) { onDeleteScheduleResult(it) }
        // 纪要与投票：会议详情
        requestScheduleViewModel.meetingDetailResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                // The minutes card and the vote card are both derived from the same meeting detail
                // response.
                renderMeetingMinutesCard(it)
                renderMeetingVoteCard(it)
            }, { onMeetingDetailError(it) })
        }
        // An emission, whatever its value, hands waterView and the constant 3 to WaterMarkManager
        // again.
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) { onWaterMarkChanged(it) }
        // 入会：先查是否已在其他会议中
        requestMeetingViewModel.getUserInProcessResult.observe(viewLifecycleOwner) {
            // The in-process check yields the id of a meeting the user is already in, if any; the
            // one-argument join passes it to joinNoMeeting, whose callback opens
            // showJoinMeetingDialog.
            parseState(it, { result -> join(result.inProcessMeetingId) })
        }
        // The previous meeting has been left: its floating window and state go before joining.
        requestRealTimeViewmodel.meetingLeaveResult.observe(viewLifecycleOwner) {
            parseState(it, {
                // Tear-down comes before join(): the floating window is destroyed, the conference
                // controller released and App.enterRoomTime reset to 0L, so the new join does not
                // start on the previous meeting's state.
                InAppMeetingFloatManager.destroy()
                ConferenceController.getInstance().release()
                App.enterRoomTime.set(0L)
                join()
            })
        }
    }

    /**
     * Builds the room rows from the structured meetingRooms list, falling back to the single
     * roomName fields, and decides whether the add button shows. Example: no meetingRooms and
     * roomName "Room 1" give one item; no meetingRooms and a blank roomName give none.
     */
    private fun bindMeetingRooms(resp: ScheduleDetailResp) {
        val displayItems = if (resp.meetingRooms.isNotEmpty()) {
            resp.meetingRooms.map {
                MeetingRoomDisplayItem(
                    name = it.meetingRoomName,
                    tenantId = it.meetingRoomTenantId,
                    tenantName = it.meetingRoomTenantName,
                    tenantColor = it.meetingRoomTenantColor
                )
            }
        } else {
            if (resp.roomName.isNullOrBlank()) {
                emptyList()
            } else {
                listOf(
                    MeetingRoomDisplayItem(
                        name = resp.roomName ?: "",
                        tenantId = resp.roomTenantId,
                        tenantName = resp.roomTenantName,
                        tenantColor = resp.roomTenantColor
                    )
                )
            }
        }
        
        // The add button needs the server flag and membership: a member counts as the current user
        // when getMyUserInfo for that member's tenant returns the same userId. Members in tenants
        // where the user has no identity are passed over by return@any false.
        val showAddIcon = if (resp.isAllowAddMeetingRoom) {
            val isSelfMember = resp.members.any { member ->
                val tenantUser = appViewModel.getMyUserInfo(member.tenantId) ?:return@any false
                tenantUser.userId == member.userId
            }
            // 当前用户需是日程成员
            isSelfMember
        } else {
            false
        }
        bindMeetingRoomItems(displayItems, showAddIcon)
    }

    /**
     * Text for the CALENDAR fold row, or null to leave the row out: null when isShowCalendar is
     * false or the resolved name is blank. My default calendar uses the my_calendar string,
     * another person's default calendar gets the name_calendar suffix (e.g. "Sales" plus the
     * suffix), and others use the plain name.
     */
    private fun buildCalendarFoldText(resp: ScheduleDetailResp): String? {
        if (!resp.isShowCalendar) return null
        val calendarName = when {
            resp.isMyDefaultCalendar -> getString(com.android.steadywork.R.string.my_calendar)
            resp.isOtherDefaultCalendar -> resp.calendarName + getString(com.android.steadywork.R.string.name_calendar)
            else -> resp.calendarName
        }
        val text = calendarName!!.takeIf { it.isNotBlank() } ?: return null
        return text
    }

    /**
     * Rooms currently on the schedule as MeetingRoomIdleResp, used to skip duplicates when adding.
     * Entries whose id converts to 0 are dropped; if none remain the single roomId field is used,
     * and a roomId of 0 there gives an empty list.
     */
    private fun buildCurrentMeetingRoomIdleList(
        resp: ScheduleDetailResp,
    ): List<MeetingRoomIdleResp> {
        val fromMeetingRooms = resp.meetingRooms
            .map {
                MeetingRoomIdleResp(
                    roomName = it.meetingRoomName,
                    roomId = it.meetingRoomId.toInt(),
                    roomTenantId = it.meetingRoomTenantId
                )
            }
            .filter { it.roomId != 0 }
        if (fromMeetingRooms.isNotEmpty()) {
            return fromMeetingRooms
        }
        if (resp.roomId == 0) {
            return emptyList()
        }
        return listOf(
            MeetingRoomIdleResp(
                roomName = resp.roomName ?: "",
                roomId = resp.roomId,
                roomTenantId = resp.roomTenantId
            )
        )
    }

    /**
     * Collects the rows for the fold strip and dialog. The busy row appears when busyType is 0 and
     * the type is not 1, 3 or 4, with the not_busy text as value. The repeat row copies
     * tvScheduleRepeat, so it relies on setupRepeatInfo having run first, as it does in
     * handleScheduleDetail.
     */
    private fun buildFoldItems(resp: ScheduleDetailResp): List<FoldItem> {
        val items = mutableListOf<FoldItem>()
        buildRemindText(resp)?.let {
            items += FoldItem(
                type = FoldItemType.REMINDER,
                title = getString(com.android.steadywork.R.string.remind),
                value = it
            )
        }
        buildCalendarFoldText(resp)?.let {
            items += FoldItem(
                type = FoldItemType.CALENDAR,
                title = getString(com.android.steadywork.R.string.calendar),
                value = it,
                calendarDotColor = resp.color
            )
        }
        if (resp.calendarFestivalType != 4
            && resp.calendarFestivalType != 1
            && resp.calendarFestivalType != 3
            && resp.busyType == 0) {
            items += FoldItem(
                type = FoldItemType.BUSY,
                title = getString(com.android.steadywork.R.string.schedule_is_busy),
                value = getString(com.android.steadywork.R.string.not_busy)
            )
        }
        // Type 4 and non-repeating schedules get no repeat row, and a blank repeat text yields
        // none either.
        if (resp.calendarFestivalType != 4 && resp.repeat != RepeatEnum.None.type) {
            (mDatabind.tvScheduleRepeat.text?.toString() ?: "").takeIf { it.isNotBlank() }?.let {
                items += FoldItem(
                    type = FoldItemType.REPEAT,
                    title = getString(com.android.steadywork.R.string.repeat),
                    value = it
                )
            }
        }

        return items
    }

    /**
     * Resolves the reminder types from the remind and customRemind fields and formats them as
     * labels; an empty label becomes null, so no reminder row is added.
     */
    private fun buildRemindText(resp: ScheduleDetailResp): String? {
        val reminderTypes = resolveRemindTypesFromDetail(resp.remind, resp.customRemind)
        return formatRemindLabels(requireContext(), reminderTypes, resp.customRemind).takeIf { it.isNotBlank() }
    }

    /**
     * A profile opens only for a positive tenant id that is one of the user's own tenants; e.g. 0,
     * or a tenant absent from myTenantIdList, gives false.
     */
    private fun canOpenProfile(tenantId: Int): Boolean {
        val id = tenantId
        return id > 0 && appViewModel.myTenantIdList.contains(id)
    }

    /**
     * Opens a schedule attachment. The cache path is <filesDir>/files/schedule/<fileName>; the
     * file opens directly when it exists with exactly fileSize bytes, otherwise FileViewActivity
     * starts with the download info. msgId is the URL's hashCode as text and fileUUID is the MD5
     * of the file name.
     */
    private fun clickFile(bean: ScheduleDetailFileBean){
        val info = FileViewActivity.FileViewInfo()
        info.msgId = bean.fileUrlWithDomain.hashCode().toString()
        info.fileName = bean.fileName
        info.fileSize = bean.fileSize
        info.fileUUID = MD5Utils.getMD5String(bean.fileName)
        info.fileUrl = bean.fileUrlWithDomain
        val scheduleDir = File("${context?.filesDir?.absolutePath}/files/schedule")
        info.filePath = "${context?.filesDir?.absolutePath}/files/schedule/${bean.fileName}"
        val file = File(info.filePath)
        // The canonical path has to stay under the schedule directory: a name such as "../x"
        // resolves outside it, and the method returns without opening anything.
        if (!file.canonicalPath.startsWith(scheduleDir.canonicalPath + File.separator)) {
            return
        }
        // A size mismatch, e.g. a 1200-byte local copy of a 5000-byte attachment, goes to
        // FileViewActivity instead of opening the local file.
        if (file.exists() && file.length() == info.fileSize){
            FileUtil.openFile(info.filePath, info.fileName)
        }else{
            val launchIntent = Intent(context, FileViewActivity::class.java)
            launchIntent.putExtra("BUNDLE_KEY", info)
            // The activity is started from the application context, and Android requires
            // FLAG_ACTIVITY_NEW_TASK when the starter is not an Activity.
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            TUIChatService.getAppContext().startActivity(launchIntent)
        }
    }

    /**
     * Avatars are 40 dp wide and overlap by 8 dp, so each next avatar starts 32 dp further on; at
     * density 3 that is 120 px items with a 96 px step. coerceAtLeast(1) keeps the step positive.
     */
    private fun createMemberAvatarLayoutManager(): OverlapWrapAvatarLayoutManager {
        val itemWidthPx = requireContext().dp2px(40)
        val overlapPx = requireContext().dp2px(8)
        val visibleStepPx = (itemWidthPx - overlapPx).coerceAtLeast(1)
        return OverlapWrapAvatarLayoutManager(itemWidthPx, visibleStepPx)
    }

    /**
     * Stores the scope in pendingDeleteScope for the refresh sent after deletion, then sends the
     * delete. A null startTime ends it without a request, and the tenant comes from
     * currentTenantId (0 if unset), not from the tenantId field.
     */
    private fun deleteSchedule(deleteMode: Int, data: ScheduleDetailResp) {
        pendingDeleteScope = deleteMode
        val scheduleId = data.scheduleId
        val startTime = data.startTime ?: return
        val calendarId = data.calendarId
        val repeat = data.repeat
        val tenantId = appViewModel.currentTenantId.value ?: 0
        requestScheduleViewModel.deleteSchedule(
            scheduleId,
            startTime,
            deleteMode,
            calendarId,
            repeat,
            tenantId
        )
    }

    /**
     * Time text for type 3 schedules. Not all-day: only the start is formatted. Trusted all-day:
     * the date, or a date range, followed by the all_day text. All-day but not trusted: start to
     * end, with just HH:mm for the end when both fall on the same day.
     */
    private fun formatTodoScheduleTime(
        allDay: Boolean,
        startTime: String?,
        startCal: java.util.Calendar?,
        endCal: java.util.Calendar?,
        calendarFestivalType: Int
    ): String {
        // Without both ends there is no time to show.
        if (startCal == null || endCal == null) return ""
        return if (!allDay) {
            DatetimeUtil.formatCalendarDetail(startCal, requireContext())
        } else if (ScheduleTimeZoneUtil.isTrustedAllDay(allDay, startTime.orEmpty(), calendarFestivalType)) {
            if (isSameDay(startCal, endCal)) {
                DatetimeUtil.formatCalendarToDo(startCal, true, false, false) + " " + getString(R.string.all_day)
            } else {
                DatetimeUtil.formatCalendarToDo(startCal, true, false, false) +
                    " - " +
                    DatetimeUtil.formatCalendarToDo(endCal, true, false, false) +
                    " " +
                    getString(R.string.all_day)
            }
        } else {
            if (isSameDay(startCal, endCal)) {
                DatetimeUtil.formatCalendarDetail(startCal, requireContext()) +
                    " - " +
                    DatetimeUtil.formatDate(endCal?.time, "HH:mm")
            } else {
                DatetimeUtil.formatCalendarDetail(startCal, requireContext()) +
                    " - " +
                    DatetimeUtil.formatCalendarDetail(endCal, requireContext())
            }
        }
    }

    /**
     * Converts a server time string to a local Calendar, a null string becoming empty first. The
     * call sites in this fragment pass calendarFestivalType as timeZoneValue and timeShowType as
     * recurrence.
     */
    private fun detailLocalCalendar(
        serverTime: String?,
        timeZoneValue: Int,
        recurrence: Int = 0
    ): java.util.Calendar {
        return ScheduleTimeZoneUtil.serverTimeToLocalCalendar(serverTime.orEmpty(), timeZoneValue, recurrence)
    }

    /**
     * handleScheduleDetail calls this for each detail, but minutesRequested lets only the first
     * request through; an error clears the flag so the next detail retries. A null or empty
     * meeting id is ignored.
     */
    private fun ensureMinutesDetailLoaded(meetingId: String?) {
        if (minutesRequested) return
        val id = meetingId?.takeIf { it.isNotEmpty() } ?: return
        requestMinutesDetail(id)
    }

    /**
     * Formats the minutes update time through the mapper, passing it the localized today and
     * yesterday strings.
     */
    private fun formatMinutesUpdateTime(raw: String?): String {
        return minutesMapper.toUpdateTimeText(
            raw,
            getString(R.string.today),
            getString(R.string.meeting_minutes_yesterday)
        )
    }

    /**
     * Clears minutesRequested so the next detail can retry the minutes request; the error itself
     * is only logged.
     */
    private fun onMeetingDetailError(err: AppException) {
        minutesRequested = false
        Log.e(TAG, "meetingDetailResult error: ${err.errCode} ${err.errorMsg}")
    }

    private fun onWaterMarkChanged(changed: Boolean?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
    }

    /**
     * The Boolean attached to the request is treated as the accept flag, and the first and last
     * callbacks both apply it. On error the pending reply is cleared and the buttons re-enabled
     * before the toast, so the user can reply again.
     */
    private fun onDealScheduleResult(resultState: ResultState<Any>) {
        parseStateAndRequestAttachedParameters(resultState, { _, attached ->
            handleDealScheduleResult(attached as Boolean)
        }, { resp, _ ->
            pendingScheduleUserStatus = null
            updateScheduleStatusButtonEnabled()
            showToast(resp)
        }, null, { _, attached ->
            handleDealScheduleResult(attached as Boolean)
        })
    }

    /**
     * The attached value is read as the completed flag; if it is not a Boolean the requested state
     * in pendingTodoComplete is used, then false. An error clears the pending request and toasts.
     */
    private fun onTodoScheduleResult(resultState: ResultState<Any>) {
        parseStateAndRequestAttachedParameters(resultState, { _, attached ->
            handleTodoScheduleResult(attached as? Boolean ?: pendingTodoComplete ?: false)
        }, { resp, _ ->
            pendingTodoComplete = null
            showToast(resp)
        }, null, { _, attached ->
            handleTodoScheduleResult(attached as? Boolean ?: pendingTodoComplete ?: false)
        })
    }

    /**
     * On success a per-room error message, when formatMeetingRoomErrorToast produces one, is shown
     * before the detail reloads; the trailing callback reloads as well.
     */
    private fun onMeetingRoomSaveResult(resultState: ResultState<MeetingScheduleSaveResp>) {
        parseState(resultState, {
            val toast = formatMeetingRoomErrorToast(it.meetingRoomError)
            if (toast != null) {
                showToast(toast)
            }
            reloadScheduleDetail()
        }, {
            showToast(it)
        }, null, {
            reloadScheduleDetail()
        })
    }

    /**
     * Success closes the page through handleScheduleDeleted; failure toasts and the page stays;
     * the trailing callback reloads the detail.
     */
    private fun onDeleteScheduleResult(resultState: ResultState<Boolean>) {
        parseState(resultState, {
            handleScheduleDeleted()
        }, {
            showToast(it)
        }, null, {
            reloadScheduleDetail()
        })
    }

    /**
     * Errors are ignored, so a failed calendar lookup leaves the page in its normal view mode.
     */
    private fun onCalendarDetailResult(resultState: ResultState<CalendarDetail>) {
        parseState(resultState, {
            handleCalendarDetail(it)
        }, {
        })
    }

    /**
     * Adds the rooms chosen in the selector. Example: existing rooms keyed 5_2 and 7_2 and a pick
     * of 7_2 and 9_3 send just 9_3 with sort 2, because baseSort counts the existing keys. Nothing
     * is sent without a detail, without a valid pick, or when every pick is already present.
     */
    private fun handleAddMeetingRoomResult(intent: Intent?) {
        val data = data ?: return
        val rooms = parseMeetingRoomResult(intent ?: return)
        if (rooms.isEmpty()) return
        // Rooms already on the schedule are skipped; new ones are sorted after the existing ones.
        val existingKeys = buildCurrentMeetingRoomIdleList(data).map { "${it.roomId}_${it.tenantId}" }.toSet()
        val newRooms = rooms.filter { !existingKeys.contains("${it.roomId}_${it.tenantId}") }
        if (newRooms.isEmpty()) return
        val baseSort = existingKeys.size
        val meetingRooms = newRooms.mapIndexed { index, room ->
            CreateNewScheduleReq.MeetingRoom(room.roomId, room.tenantId, index + baseSort)
        }.toMutableList()
        requestScheduleViewModel.addMeetingRooms(
            data.scheduleId,
            data.calendarId,
            data.startTime,
            data.endTime,
            meetingRooms,
            tenantId
        )
    }

    /**
     * Reacts to the schedule's calendar, given by the server or built from the cache.
     * subscribeType 3 with subscribeRole 1 switches to the masked view and repaints the title as
     * "****" with the schedule color or #327EDC. Then the more icon follows showMore unless the
     * schedule is system-made, and share visibility is recomputed.
     */
    private fun handleCalendarDetail(detail: CalendarDetail) {
        // Subscribers of a calendar shared as busy/free only see a masked schedule.
        if (detail.subscribeType == 3 && detail.subscribeRole == 1) {
            applyBusyFreeOnlyViewMode()
            data?.let {
                setScheduleIcon(
                    it.endTime,
                    it.calendarFestivalType,
                    it.calendarFestivalTypeId,
                    it.color ?: "#327EDC",
                    "****"
                )
            }
        }
        if (!isSysDoNotEdit) {
            mDatabind.rightIcon.visibility = if (showMore) View.VISIBLE else View.GONE
        }
        updateTopShareVisible()
    }

    /** 处理安排日程结果 **/
    private fun handleDealScheduleResult(accept: Boolean) {
        pendingScheduleUserStatus = null
        currentScheduleUserStatus = if (accept) 1 else 2
        updateScheduleStatusButtonEnabled()
        // 切换到日程模式
        meetingMemberAdapter.isTodoType(false)
        // 更新当前登录用户的状态到 data.members
        data?.members?.firstOrNull { me ->
            appViewModel.userInfoMap.value?.values?.any { it.userId == me.userId } == true
        }?.userStatus = if (accept) 1 else 2
        // The entry changed in data.members is the first whose userId equals one of the user's
        // accounts; the full refresh redraws the avatars with the new status.
        meetingMemberAdapter.notifyDataSetChanged()
        // Accept marks the accept button selected and the refuse button neutral; refuse does the
        // reverse and then calls closePager.
        if (accept) {
            mDatabind.ivAccept.setImageName("schedule_detail_rsvp_accept_selected.png")
            mDatabind.ivRefuse.setImageName("schedule_detail_rsvp_reject_neutral.png")
            mDatabind.tvAccept.text = getString(R.string.schedule_accepted)
            mDatabind.tvRefuse.text = getString(R.string.refuse)
        } else {
            mDatabind.ivRefuse.setImageName("schedule_detail_rsvp_reject_selected.png")
            mDatabind.ivAccept.setImageName("schedule_detail_rsvp_accept_neutral.png")
            mDatabind.tvRefuse.text = getString(R.string.refused)
            mDatabind.tvAccept.text = getString(R.string.schedule_accept)
            closePager()
        }
        // Adapter items that belong to the user's identity in the schedule's tenant are updated as
        // well and redrawn one by one through their positions.
        meetingMemberAdapter.data.forEach { meetingDetailAttendees ->
            appViewModel.getMyUserInfo(tenantId)?.run {
                if (meetingDetailAttendees.userId == this.userId) {
                    meetingDetailAttendees.apply {
                        userStatus = if (accept) 1 else 2
                        // 获取新item的position
                        val newItemPosition = meetingMemberAdapter.getItemPosition(this)
                        // 通知Adapter进行局部刷新
                        meetingMemberAdapter.notifyItemChanged(newItemPosition)
                    }
                }
            }
        }
    }

    /**
     * Delete entry of the more menu. Authority 2 gets the delete-for-all-participants title and
     * authority 1 the leave title; both reach showRepeatDeleteDialog from the third button, the
     * other two buttons do nothing, and other authorities show no dialog.
     */
    private fun handleDeleteAction(scheduleDetailResp:ScheduleDetailResp) {
        if (scheduleDetailResp.authority == 2) {
            multipleBtnDialogWithTitle(
                getString(R.string.delete_all_participants_schedule),
                "",
                "",
                getString(R.string.delete),
                true,
                {},
                {},
                { showRepeatDeleteDialog(scheduleDetailResp) }
            )
        } else if (scheduleDetailResp.authority == 1) {
            multipleBtnDialogWithTitle(
                getString(R.string.leave_schedule),
                "",
                "",
                getString(R.string.delete),
                true,
                {},
                {},
                { showRepeatDeleteDialog(scheduleDetailResp) }
            )
        }
    }

    /** 日程删除成功后处理 */
    @SuppressLint("RestrictedApi")
    private fun handleScheduleDeleted() {
        lifecycleScope.launch {
            appViewModel.getMyUserInfo()?.run {
                // The local copy is dropped only when all three ids are present. withContext suspends
                // until it finishes, so the refresh request and finish() always follow it.
                if (steadyWorkId.orEmpty().isNotEmpty() && scheduleId.isNotEmpty() && calendarId != 0L) {
                    withContext(Dispatchers.IO){
                        Repositories.lcRepository.deleteByScheduleId(steadyWorkId.orEmpty(), scheduleId)
                    }
                }
            }
            eventViewModel.requestCalendarRefreshAfterDelete(
                scheduleId, scheduleStartTime?:"",
                pendingDeleteScope, calendarId
            )
            eventViewModel.refreshTodoHomeList.value = true
            finish()
        }
    }

    /**
     * Stores the detail and derives state in order: flags and ids first, then the setup methods.
     * setupSpecialTypeUI runs after setupBasicInfo and setupMembers so its type rules override
     * their visibility, the createSource 2 block then removes the reply buttons and more icon, and
     * updateFoldMoreInfoEntry runs last so folded rows stay hidden.
     */
    private fun handleScheduleDetail(scheduleDetailResp: ScheduleDetailResp) {
        data = scheduleDetailResp
        pendingScheduleUserStatus = null
        isJoin = scheduleDetailResp.isJoin
        canEdit = scheduleDetailResp.authority == 2
        canDelete = scheduleDetailResp.authority == 1
        // Authority 2 allows edit, 1 allows delete, and any value other than 0 shows the more
        // icon.
        showMore = scheduleDetailResp.authority != 0
        scheduleStartTime = scheduleDetailResp.startTime
        scheduleId = scheduleDetailResp.scheduleId
        repeat = scheduleDetailResp.repeat
        tenantId = scheduleDetailResp.tenantId
        // Starts the minutes request the first time a meeting id appears in a detail.
        ensureMinutesDetailLoaded(scheduleDetailResp.meetingId)
        Log.e(TAG,"handleScheduleDetail: $scheduleStartTime")

        val effectiveFestivalType = ScheduleLeaveRecognitionUtil.effectiveType(
            scheduleDetailResp.calendarFestivalType,
            scheduleDetailResp.calendarFestivalTypeId,
            scheduleDetailResp.name
        )
        // Copy is allowed for effective types 0, 1, 2, 3, 4, 6, 7 and 99; any other value, such as
        // 5, leaves canCopy false and showMore as authority set it.
        canCopy = (effectiveFestivalType == 2 || effectiveFestivalType == 3 || effectiveFestivalType == 4 || effectiveFestivalType == 7 || effectiveFestivalType == 99)
                || (effectiveFestivalType == 1 || effectiveFestivalType == 6 || effectiveFestivalType == 0)
        if (canCopy){
            showMore = true
        }
        mDatabind.rightIcon.visibility = if (showMore) View.VISIBLE else View.GONE
        updateTopShareVisible()

        setupBasicInfo(scheduleDetailResp)
        setupScheduleTime(scheduleDetailResp)
        setupRepeatInfo(scheduleDetailResp)

        setCalendarInfo(scheduleDetailResp)
        setupAttachments(scheduleDetailResp)
        setupMembers(scheduleDetailResp)
        setupCreatorAndOrganizer(scheduleDetailResp)

        // 根据日程类型控制头部UI
        setupSpecialTypeUI(scheduleDetailResp)
        updateTopShareVisible()

        setupRemind(scheduleDetailResp)

        // 隐藏编辑入口
        if (scheduleDetailResp.createSource == 2) {
            // createSource 2 hides both reply buttons and the more icon regardless of what
            // setupMembers decided, and marks isSysDoNotEdit so later calendar answers keep the
            // icon hidden.
            isSysDoNotEdit = true
            mDatabind.ll1.visibility = View.GONE
            mDatabind.ll2.visibility = View.GONE
            mDatabind.rightIcon.visibility = View.GONE
            updateTopShareVisible()
        }

        updateFoldMoreInfoEntry(scheduleDetailResp)
        refreshMoreInfoDividers()
    }

    /** 处理待办完成结果 **/
    private fun handleTodoScheduleResult(statusComplete: Boolean) {
        pendingTodoComplete = null
        isComplete = statusComplete

        // 切换到待办模式
        meetingMemberAdapter.isTodoType(true)
        // 更新组织者/创建人的完成状态/参与者状态
        // 统一更新当前用户在 data.members 的状态
        data?.members?.firstOrNull { me ->
            appViewModel.userInfoMap.value?.values?.any { it.userId == me.userId } == true
        }?.userStatus = if (statusComplete) 1 else 2
        meetingMemberAdapter.notifyDataSetChanged()
        // Completion removes editing; when the user created or organizes the schedule, the creator
        // and organizer rows get the done icon and updateMemberStatus(1) marks every member row as
        // done.
        if (statusComplete) {
            canEdit = false
            if (isCreateByMyself) {
                mDatabind.ivCreatorState.setImageName("schedule_status_yes.png")
                mDatabind.ivOrganizerState.setImageName("schedule_status_yes.png")
                updateMemberStatus(1)
            }
            if (appViewModel.userInfoMap.value?.values?.any { it.userId == data?.organizer } == true) {
                mDatabind.ivCreatorState.setImageName("schedule_status_yes.png")
                mDatabind.ivOrganizerState.setImageName("schedule_status_yes.png")
                updateMemberStatus(1)
            }
            mDatabind.ivComplete.setImageName("schedule_select.png")
            mDatabind.ivIncomplete.setImageName("schedule_not_select.png")
        } else {
            // Undoing completion clears the state icon on the creator row when the user created it
            // and on the organizer row when the user organizes it.
            if (isCreateByMyself) {
                mDatabind.ivCreatorState.setImageName("")
            }
            if (appViewModel.userInfoMap.value?.values?.any { it.userId == data?.organizer } == true) {
                mDatabind.ivOrganizerState.setImageName("")
            }
            mDatabind.ivComplete.setImageName("schedule_not_select.png")
            mDatabind.ivIncomplete.setImageName("schedule_select.png")
        }
        // 待办状态有变更：通知首页刷新待办
        eventViewModel.refreshTodoHomeList.value = true
        // 即时同步待办状态
        eventViewModel.calendarTodoStatusChanged.value = CalendarTodoStatusChangedEvent(
            scheduleId = scheduleId.orEmpty(),
            startTime = scheduleStartTime.orEmpty(),
            completed = statusComplete
        )
        // After the broadcasts above, the adapter rows of the user's identity in this tenant are
        // updated and redrawn, and closePager is called last.
        meetingMemberAdapter.data.forEach { meetingDetailAttendees ->
            appViewModel.getMyUserInfo(tenantId)?.run {
                if (meetingDetailAttendees.userId == this.userId) {
                    meetingDetailAttendees.apply {
                        userStatus = if (statusComplete) 1 else 2
                        // 获取新item的position
                        val newItemPosition = meetingMemberAdapter.getItemPosition(this)
                        // 通知Adapter进行局部刷新
                        meetingMemberAdapter.notifyItemChanged(newItemPosition)
                    }
                }
            }
        }
        closePager()
    }

    /**
     * Overwrites the status of every member row with the given value and redraws the whole list.
     */
    private fun updateMemberStatus(status: Int) {
        meetingMemberAdapter.data.forEach { en ->
            en.userStatus = status
        }
        meetingMemberAdapter.notifyDataSetChanged()
    }

    /** 点击事件 **/
    private fun onBackClick() {
        //返回
        if (ClickUtil.isFastClick()) {
            return
        }
        finish()
    }

    private fun onMoreClick() {
        //更多
        if (ClickUtil.isFastClick()) {
            return
        }
        onMoreMenuClick()
    }

    /**
     * Goes through the ProxyClick set on the binding in initView; the ?. call does nothing before
     * it is set.
     */
    private fun onShareClick() {
        //分享
        mDatabind.click?.clickShare()
    }

    private fun onAddRoomClick() {
        //添加会议室
        if (ClickUtil.isFastClick()) {
            return
        }
        openAddMeetingRoomSelector()
    }

    /**
     * Returns true for every event so the icon strip does not scroll or take item clicks itself;
     * the dialog opens on ACTION_UP, once per tap.
     */
    private fun onFoldTouch(v: View, event: MotionEvent): Boolean {
        //折叠弹框
        if (event.action == MotionEvent.ACTION_UP) {
            showFoldDetailDialog()
        }
        return true
    }

    /**
     * A tap on any avatar opens the full member list; the position is not used.
     */
    private fun onToMemberList(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        //所有成员
        mDatabind.click?.toMemberList()
    }

    /**
     * A tap on any known-member avatar opens the notifier list; the position is not used.
     */
    private fun onToKnownMemberList(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        //已知成员
        mDatabind.click?.toKnownMemberList()
    }

    // Files are opened directly; images are shown in the picture preview.
    private fun onFileItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // mViewModel.fileList holds only media entries in adapter order, so the preview index
        // skips the FILE entries before this position.
        val file = fileAdapter.data[position]
        // Example: items [IMAGE, FILE, VIDEO] and position 2 give previewIndex 1, one non-file
        // item before it, which is the video in fileList [image, video].
        if (file.type == FileType.FILE) {
            clickFile(file)
            return
        }
        val pictureList = ArrayList<LocalMedia>()
        mViewModel.fileList.forEach {
            pictureList.add(LocalMedia.generateHttpAsLocalMedia(it))
        }
        val previewIndex = fileAdapter.data.take(position).count { it.type != FileType.FILE }
        SelectPicUtil.preview(requireActivity(), previewIndex, ArrayList(pictureList))
    }

    /**
     * Compares year, month and day of month as each Calendar reports them in its own time zone.
     */
    private fun isSameDay(c1: Calendar, c2: Calendar): Boolean {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) &&
                c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)
    }

    // When a meeting is already in progress it is left first; otherwise the meeting is joined.
    private fun showJoinMeetingDialog() {
        // The message and the confirm action both depend on whether ConferenceController holds a
        // current meeting id. With one, confirming asks the server to leave it and the leave
        // observer then tears down and joins; without one, confirming joins directly.
        val title = getString(R.string.meeting_in)
        val message = getString(
            if (ConferenceController.instance.roomState.meetingId.get().isNotEmpty()) {
                R.string.meeting_in_tip
            } else {
                R.string.meeting_in_tip1
            }
        )
        showCommonAlertDialog(title, message, getString(R.string.meeting_in)) {
            if (ConferenceController.instance.roomState.meetingId.get().isNotEmpty()) {
                requestRealTimeViewmodel.getMeetingLeave(
                    ConferenceController.instance.roomState.meetingId.get()
                )
            } else {
                join()
            }
        }
    }

    /**
     * Builds a member adapter with no visible-count cap and wrapGrid turned on.
     */
    private fun createMeetingKnownMemberAdapter(): MeetingDetailMemberAdapter =
        MeetingDetailMemberAdapter().apply {
            maxVisibleCount = Int.MAX_VALUE
            wrapGrid = true
        }

    private fun createMeetingMemberAdapter(): MeetingDetailMemberAdapter =
        MeetingDetailMemberAdapter().apply {
            maxVisibleCount = Int.MAX_VALUE
            wrapGrid = true
        }

    private fun createMeetingRoomAdapter(): MeetingRoomListAdapter = MeetingRoomListAdapter()

    private fun createMinutesMapper(): MeetingMinutesMapper = MeetingMinutesMapper()

    /**
     * Maps the card view model onto views. The tag prefers tagStatus and falls back to status,
     * llMinutesInfo shows when the status has content, and the update time and updater lines hide
     * when their text is empty.
     */
    private fun observeMeetingMinutesCard() {
        meetingMinutesCardViewModel.visible.observe(viewLifecycleOwner) { visible ->
            mDatabind.llMeetingMinutes.isGone = !visible
        }
        meetingMinutesCardViewModel.status.observe(viewLifecycleOwner) { status ->
            renderMinutesStatusTag(
                mDatabind.tvMinutesStatusTag,
                meetingMinutesCardViewModel.tagStatus.value ?: status
            )
            mDatabind.llMinutesInfo.isVisible = status.hasContent
        }
        meetingMinutesCardViewModel.updateTime.observe(viewLifecycleOwner) { updateTime ->
            mDatabind.tvMinutesUpdateTime.isVisible = updateTime.isNotEmpty()
            mDatabind.tvMinutesUpdateTime.text =
                getString(R.string.meeting_minutes_update_time, updateTime)
        }
        meetingMinutesCardViewModel.updaterName.observe(viewLifecycleOwner) { updaterName ->
            mDatabind.tvMinutesUpdater.isVisible = updaterName.isNotEmpty()
            mDatabind.tvMinutesUpdater.text =
                getString(R.string.meeting_minutes_updater, updaterName)
        }
    }

    /**
     * Builds the three-button more menu: edit in the content slot, copy in the confirm slot and
     * delete in the cancel slot, each passed as an empty string when not allowed. Example:
     * authority 1 with type 0 gives no edit text, a copy text and a delete text.
     */
    private fun onMoreMenuClick() {
        val resp = data ?: return
        Log.e(TAG, "onMoreMenuClick: $canCopy, $canEdit, $canDelete")

        val editStr = if (canEdit) getString(R.string.edit) else ""
        val copyStr = if (canCopy) getString(R.string.copy_and_new_schedule) else ""
        // Delete needs canCopy and then either authority 2 or canDelete.
        val delStr = if (canCopy) {
            if (data?.authority == 2 || canDelete) {
                getString(R.string.delete)
            } else {
                ""
            }
        } else {
            ""
        }

        multipleBtnDialogWithTitle(
            title = "",
            content = editStr,
            confirmText = copyStr,
            cancelText = delStr,
            currentDialogHasNoTitle = true,
            listener1 = { showEditDialog() },
            listener2 = { copySchedule(data!!) },
            listener3 = { handleDeleteAction(resp) }
        )
    }

    /**
     * Opens the room picker for the schedule's time range converted to local time. The Pair of
     * Calendars goes in as one Serializable, the tenant is currentTenantId (0 if unset), and
     * restoreSelection is false.
     */
    private fun openAddMeetingRoomSelector() {
        val resp = data ?: return
        val bundle = Bundle().apply {
            val start = detailLocalCalendar(
                resp.startTime,
                resp.calendarFestivalType,
                resp.timeShowType
            )
            val end = detailLocalCalendar(
                resp.endTime,
                resp.calendarFestivalType,
                resp.timeShowType
            )
            putSerializable("timeRangePair", Pair(start, end))
            putInt(
                "tenantId",
                appViewModel.currentTenantId.value ?: 0
            )
            putBoolean("restoreSelection", false)
        }
        addMeetingRoomLauncher.launch(
            ContainerActivity.buildIntent(
                requireContext(),
                QuickSelectMeetingFragment::class.java,
                bundle
            )
        )
    }

    /**
     * Reads the picker result: the list extra first, keeping only MeetingRoomIdleResp entries with
     * a non-zero roomId, and the single-room extra only when the list yields nothing. With neither
     * usable it returns an empty list.
     */
    private fun parseMeetingRoomResult(data: Intent): List<MeetingRoomIdleResp> {
        val list = data.getSerializableExtra("selectMeetingRoomList") as? java.util.ArrayList<*>
        val parsed = mutableListOf<MeetingRoomIdleResp>()
        list?.forEach {
            val room = it as? MeetingRoomIdleResp
            if (room != null && room.roomId != 0) {
                parsed.add(room)
            }
        }
        if (parsed.isEmpty()) {
            val singleRoom =
                data.getSerializableExtra("selectMeetingRoom") as? MeetingRoomIdleResp
            if (singleRoom != null && singleRoom.roomId != 0) {
                parsed.add(singleRoom)
            }
        }
        return parsed
    }

    /**
     * post defers the divider pass until after the visibility changes made in the current pass of
     * the main thread.
     */
    private fun refreshMoreInfoDividers() {
        mDatabind.llMoreInfo.post {
            updateMoreInfoDividers()
        }
    }

    /**
     * The calendar refresh flag is raised before the guard, so it fires even when the ids needed
     * to reload this page are missing.
     */
    private fun reloadScheduleDetail() {
        eventViewModel.refreshCalendar.value = true
        if (scheduleId.isEmpty() || scheduleStartTime.isNullOrBlank()) {
            return
        }
        requestScheduleViewModel.getScheduleDetail(
            scheduleId = scheduleId,
            startTime = scheduleStartTime!!,
            repeat = repeat,
            calendarId = calendarId,
            source = source
        )
    }

    /**
     * Marks minutes as loaded even when there are none, so later resumes check again. The card
     * shows for minutes status 1 or 2 with minutesPermission of at least 1; e.g. status 1 with
     * permission 0 hides it. Resolved values also go into the shared MeetingMinutesState, and
     * clickMeetingMinutesCard opens the minutes page without arguments.
     */
    private fun renderMeetingMinutesCard(resp: MeetingDetailResp) {
        minutesLoaded = true
        val minutes = resp.minutes
        if (minutes == null) {
            meetingMinutesCardViewModel.setVisible(false)
            return
        }

        val canView = (minutes.status == 1 || minutes.status == 2) && resp.minutesPermission >= 1
        meetingMinutesCardViewModel.setVisible(canView)
        if (!canView) {
            return
        }

        val status = resolveMinutesStatus(resp.minutesPermission, minutes) ?: return
        MeetingMinutesState.status = status
        if (minutesMeetingId.isNotBlank()) {
            MeetingMinutesState.meetingId = minutesMeetingId
        }
        // The meeting counts as ended when its status is 2.
        MeetingMinutesState.meetingEnded = resp.status == 2
        val updateTime = formatMinutesUpdateTime(resp.minutes?.updatedAt)
        MeetingMinutesState.updateTime = updateTime
        meetingMinutesCardViewModel.setStatus(
            status = status,
            updateTime = updateTime,
            updaterName = formatMinutesUpdater(
                requireContext(),
                resp.minutes?.updatedByName,
                resp.minutes?.updatedByIsOrganizer == true
            ),
            permission = resp.minutesPermission,
            tagStatus = resolveMinutesTagStatus(resp.minutesPermission, minutes)
        )
    }

    private fun renderMeetingVoteCard(resp: MeetingDetailResp) {
        mDatabind.llMeetingVote.isVisible = resp.hasVotes
    }

    /**
     * Records the id and the requested flag before sending, so a resume or the vote button can
     * reuse the id before the answer arrives.
     */
    private fun requestMinutesDetail(meetingId: String) {
        if (meetingId.isEmpty()) return
        minutesRequested = true
        minutesMeetingId = meetingId
        requestScheduleViewModel.getMeetingDetailById(meetingId, false)
    }

    /**
     * Sends an accept (1) or refuse (2). It does nothing when the user already has that status,
     * when another reply is in flight, or without a start time; otherwise it marks the reply
     * pending, disables the buttons and sends calendarId as attendeeId.
     */
    private fun requestScheduleStatus(status: Int, alert: Boolean) {
        if (currentScheduleUserStatus == status || pendingScheduleUserStatus != null) return
        val startTime = scheduleStartTime ?: return
        pendingScheduleUserStatus = status
        updateScheduleStatusButtonEnabled()
        requestScheduleViewModel.dealSchedule(
            scheduleId = scheduleId,
            startTime = startTime,
            repeat = repeat,
            type = status,
            alert = alert,
            tenantId = (appViewModel.currentTenantId.value ?: 0),
            attendeeId = calendarId
        )
    }

    /**
     * Chooses the calendar a copy goes into. If the schedule's calendar is cached with
     * subscribeRole 3 or 4 it is kept; otherwise the first cached calendar with tenantId 0,
     * subscribeType 1 and not another person's default is used. Null if the schedule's calendar is
     * not cached or no fallback matches.
     */
    private fun resolveCopySpecificCalendar(resp: ScheduleDetailResp): CalendarBean? {
        val cachedCalendars = CacheUtil.getCalendarIdList()
        val current = cachedCalendars.firstOrNull { it.calendarId == resp.calendarId } ?: return null
        return when (current.subscribeRole) {
            3,
            4 -> current

            // otherwise fall back to the personal calendar
            else -> cachedCalendars.firstOrNull {
                it.tenantId == 0 && it.subscribeType == 1 && !it.isOtherDefaultCalendar
            }
        }
    }

    private fun resolveTenantTagName(tenantId: Int, fallbackName: String?): String {
        val tenantName = TenantUtil.getTenantNameById(tenantId, true)
        if (tenantName.isNotBlank()) {
            return tenantName
        }

        val fallback = fallbackName.orEmpty().trim()
        if (fallback.isBlank()) {
            return ""
        }
        return if (fallback.startsWith("@")) fallback else "@$fallback"
    }

    /** 设置日程详情界面日历相关，从缓存日历中获取排期的日历显示 **/
    private fun setCacheCalendarInfo(scheduleInfo: ScheduleEventBean.Schedule) {
        // Uses the first cached calendar with the schedule's id to set the calendar name and to
        // run handleCalendarDetail, so busy/free masking can apply before the server detail
        // arrives. A null subscribeRole counts as 0; with no match nothing changes.
        CacheUtil.getCalendarIdList().forEach {
            if (it.calendarId == scheduleInfo.calendarId) {
                val cacheCalendarList = CacheUtil.getCalendarIdList()
                    .filter { calendar -> calendar.calendarId == scheduleInfo.calendarId }
                val calendarBean = cacheCalendarList[0]
                if (calendarBean.isOtherDefaultCalendar) {
                    mDatabind.tvScheduleCalendar.text =
                        calendarBean.calendarName + requireContext().getString(R.string.name_calendar)
                } else {
                    mDatabind.tvScheduleCalendar.text = calendarBean.calendarName
                }

                val detailBean = CalendarDetail(
                    calendarId = calendarBean.calendarId,
                    tenantId = calendarBean.tenantId,
                    calendarName = calendarBean.calendarName,
                    calendarType = calendarBean.calendarType,
                    color = calendarBean.color,
                    subscribeType = calendarBean.subscribeType,
                    subscribeRole = calendarBean.subscribeRole ?: 0,
                    isOtherDefaultCalendar = calendarBean.isOtherDefaultCalendar
                )

                handleCalendarDetail(detailBean)
                return
            }
        }
    }

    /**
     * Paints just the title and type icon from a cached schedule.
     */
    private fun setCacheInfo(scheduleInfo: ScheduleEventBean.Schedule) {
        setScheduleIcon(
            scheduleInfo.endTime,
            scheduleInfo.calendarFestivalType,
            scheduleInfo.calendarFestivalTypeId,
            scheduleInfo.color,
            scheduleInfo.name
        )
    }

    /**
     * My default calendar hides the tenant tag and shows the my_calendar text. Another person's
     * default calendar takes tag text and color from subscribeCalendarTenantId and gets the
     * name_calendar suffix; other calendars use calendarTenantId and the plain name.
     */
    private fun setCalendarInfo(detailData: ScheduleDetailResp) {
        if (detailData.isMyDefaultCalendar) {
            //我的默认日历
            mDatabind.tvCalendarCompanyTag.visibility = View.GONE
            mDatabind.tvScheduleCalendar.text =
                requireContext().getString(R.string.my_calendar)
        } else {
            //非我的默认日历
            if (detailData.isOtherDefaultCalendar) {
                //其他人默认日历
                mDatabind.tvCalendarCompanyTag.setTagText(
                    TenantUtil.getTenantNameById(
                        detailData.subscribeCalendarTenantId, true
                    )
                )
                mDatabind.tvCalendarCompanyTag.setTagColor(
                    TenantUtil.getColorByTenantId(detailData.subscribeCalendarTenantId)
                )
            } else {
                //普通日历
                mDatabind.tvCalendarCompanyTag.setTagText(
                    TenantUtil.getTenantNameById(detailData.calendarTenantId, true)
                )
                mDatabind.tvCalendarCompanyTag.setTagColor(
                    TenantUtil.getColorByTenantId(detailData.calendarTenantId)
                )
            }
            if (detailData.isOtherDefaultCalendar) {
                mDatabind.tvScheduleCalendar.text =
                    detailData.calendarName + requireContext().getString(R.string.name_calendar)
            } else {
                mDatabind.tvScheduleCalendar.text = detailData.calendarName
            }
        }
    }

    /** 设置标题icon **/
    private fun setScheduleIcon(
        endTime: String?,
        calendarFestivalType: Int,
        calendarFestivalTypeId: Int,
        color: String?,
        scheduleName: String?
    ) {
        // Sets the title after ImageTextUtils.formatTitleLineBreak. The type icon needs an end
        // time and a cached calendar type with the same calendarFestivalType and
        // calendarFestivalTypeId; the first match is drawn with the given color, and no match
        // hides and clears the icon.
        val scheduleTitle = ImageTextUtils.formatTitleLineBreak(scheduleName.orEmpty())
        val ivScheduleTitleIcon = mDatabind.ivScheduleTitleIcon
        val tvScheduleTitle = mDatabind.tvScheduleTitle
        tvScheduleTitle.text = scheduleTitle
        if (TextUtils.isEmpty(endTime)) {
            ivScheduleTitleIcon.visibility = View.GONE
        } else {
            val list = CacheUtil.getCalendarTypeList().filter {
                it.calendarFestivalType == calendarFestivalType
                        && it.calendarFestivalTypeId == calendarFestivalTypeId
            }
            if (list.isNotEmpty()) {
                ivScheduleTitleIcon.visibility = View.VISIBLE
                ivScheduleTitleIcon.bindScheduleTypeIcon(
                    list[0].calendarFestivalType,
                    list[0].calendarFestivalTypeName,
                    list[0].iconUrl,
                    color.orEmpty()
                )
            } else {
                ivScheduleTitleIcon.visibility = View.GONE
                ivScheduleTitleIcon.clearIcon()
            }
        }
    }

    /**
     * Turns the attachment JSON into display items. Entries without displayFileUrl or displayName
     * are dropped; the URL ending picks the type: .jpg, .png and .jpeg give IMAGE on the image
     * domain, .mp4 gives VIDEO on the file domain, others FILE with no thumbnail. A blank
     * attachment or an empty result leaves clScheduleFile unchanged.
     */
    private fun setupAttachments(detailData: ScheduleDetailResp) {
        if (detailData.attachment.isNullOrBlank()) return
        val serverFileList: List<ScheduleUnitDetailFileBean> =
            GsonUtil.jsonToList(
                detailData.attachment,
                ScheduleUnitDetailFileBean::class.java
            )
        if (serverFileList.isNotEmpty()) {
            val displayFileList = arrayListOf<ScheduleDetailFileBean>()
            serverFileList.mapNotNull {
                if (it.displayFileUrl == null || it.displayName == null) null else it
            }.forEach {
                when {
                    // endsWith ignores case here, so "a.PNG" is an image, while "a.gif" falls
                    // through to FILE.
                    it.displayFileUrl!!.endsWith(".jpg", true)
                            || it.displayFileUrl!!.endsWith(".png", true)
                            || it.displayFileUrl!!.endsWith(".jpeg", true) -> {
                        displayFileList.add(
                            ScheduleDetailFileBean(
                                fileUrl = it.displayFileUrl!!,
                                fileThumbnailUrl = it.thumbnailUrl,
                                fileUrlWithDomain = UrlConfig.imageUrl + it.fileUrl,
                                fileThumbnailUrlWithDomain = UrlConfig.imageUrl + it.thumbnailUrl,
                                fileSize = it.fileSize,
                                fileName = it.displayName!!,
                                type = FileType.IMAGE
                            )
                        )
                    }

                    it.displayFileUrl!!.endsWith(".mp4", true) -> {
                        displayFileList.add(
                            ScheduleDetailFileBean(
                                fileUrl = it.displayFileUrl!!,
                                fileThumbnailUrl = it.thumbnailUrl,
                                fileUrlWithDomain = UrlConfig.fileUrl + it.fileUrl,
                                fileThumbnailUrlWithDomain = UrlConfig.imageUrl + it.thumbnailUrl,
                                fileSize = it.fileSize,
                                fileName = it.displayName!!,
                                type = FileType.VIDEO
                            )
                        )
                    }

                    else -> {
                        displayFileList.add(
                            ScheduleDetailFileBean(
                                fileUrl = it.displayFileUrl!!,
                                fileThumbnailUrl = null,
                                fileUrlWithDomain = UrlConfig.fileUrl + it.fileUrl,
                                fileThumbnailUrlWithDomain = null,
                                fileSize = it.fileSize,
                                fileName = it.displayName!!,
                                type = FileType.FILE
                            )
                        )
                    }
                }
            }

            if (displayFileList.isNotEmpty()) {
                //显示附件
                fileAdapter.setList(displayFileList)
                // fileList keeps the non-FILE URLs in adapter order; onFileItemClick relies on
                // that order for its preview index.
                mViewModel.fileList =
                    displayFileList
                        .filter { it.type != FileType.FILE }
                        .map { it.fileUrlWithDomain }
                        .toMutableList()
                mDatabind.clScheduleFile.visibility = View.VISIBLE
            }
        }
    }

    /** 设置日程基础信息 */
    private fun setupBasicInfo(resp:ScheduleDetailResp) {
        // Fills title, icon, ownership flags, busy state, rooms, location, description, color and
        // creator tag from the server detail. Inside resp.apply bare names resolve to the detail
        // first, which is why the fragment's own fields are written with
        // this@ScheduleDetailFragment.
        resp.apply {
            // 日程标题
            var scheduleTitle = if (calendarFestivalType == 4) {
                // 生日日程 采用自定义标题
                if (!extendValue1.isNullOrEmpty()) {
                    // Type 4 with extendValue1 set joins age and name with "-", e.g. age 30 and
                    // name X give "30-X"; the birthday greeting is added when the user's identity
                    // in the organizer's tenant is the organizer and createSource is 2.
                    val userInfo = appViewModel.getMyUserInfo(organizerTenantId)
                    if (userInfo != null && userInfo.userId == organizer && createSource == 2) {
                        "$age-$name ${requireContext().getString(R.string.happy_birthday_to_you)}"
                    } else {
                        "$age-$name"
                    }
                } else {
                    name
                }
            } else if (calendarFestivalType == 7) {
                if (!extendValue1.isNullOrEmpty()) {
                    "$age-$name"
                }else{
                    name
                }
            } else {
                // userType 2 adds the known_title_prefix text. For type 1 the first comma field of
                // extendValue1 picks the suffix: 1, an empty field or a non-number gives the rest
                // text, other numbers the work text, e.g. "0,..." gives work; a null extendValue1
                // replaces the whole title with the work text.
                var title = if (userType == 2) getString(R.string.known_title_prefix) + name else name
                if (calendarFestivalType == 1) {
                    val extend = extendValue1
                    if (extend != null) {
                        val values = extend.split(",")
                        val isRest = values.getOrNull(0)?.toIntOrNull() ?: 1
                        values.getOrNull(1)?.toIntOrNull()
                        values.getOrNull(2)?.toIntOrNull()
                        title += when(isRest) {
                            1 -> getString(R.string.holiday_title_rest)
                            else -> getString(R.string.holiday_title_work)
                        }
                    } else {
                        title = getString(R.string.holiday_title_work)
                    }
                }
                title
            }
            // 设置日程图标
            setScheduleIcon(endTime, calendarFestivalType, calendarFestivalTypeId, color ?: "#327EDC", scheduleTitle)
            // 所属日历
            mDatabind.clScheduleCalendar.visibility = if (isShowCalendar) View.VISIBLE else View.GONE
            // 根据userId判断是否是自己创建的日程，如果是则不需要请求日历详情
            isCreateByMyself = appViewModel.userInfoMap.value?.values?.any { it.userId == createdBy } ?: false
            isOrganizeByMyself = appViewModel.userInfoMap.value?.values?.any { it.userId == organizer } ?: false
            // The calendar detail is requested only when the user did not create the schedule; its
            // answer can switch on busy/free masking.
            if (!isCreateByMyself) requestCalendarViewModel.getCalendarDetail(this@ScheduleDetailFragment.calendarId, calendarTenantId, this@ScheduleDetailFragment.tenantId)
            // 设置忙闲状态
            if (busyType == 0
                && calendarFestivalType != 4
                && calendarFestivalType != 1
                && calendarFestivalType != 3) {
                mDatabind.clBusyState.visibility = View.VISIBLE
                // The busy row is shown only when busyType is 0, so its text here is the not_busy
                // string.
                mDatabind.tvBusyState.text = if (busyType == 0) getString(R.string.not_busy) else getString(
                    R.string.busy
                )
            }
            // 设置位置信息
            bindMeetingRooms(this)
            val isVisibility = !place.isNullOrBlank()
            mDatabind.llRowLocation.visibility = if (isVisibility) View.VISIBLE else View.GONE
            if (isVisibility) mDatabind.tvSchedulePlace.text = place
            // 设置描述信息
            val isContentVisibility = !content.isNullOrBlank()
            if (isContentVisibility) {
                mDatabind.clScheduleDescription.visibility = View.VISIBLE
                mDatabind.tvScheduleDescription.text = content
            }
            // 设置颜色
            mDatabind.dotView.setDotColor(Color.parseColor(color?.ifBlank { null } ?: "#327EDC"))
            // 设置创建人
            mDatabind.clScheduleCreator.visibility = if (isShowCreator) View.VISIBLE else View.GONE
            // 如果本地数据库存在租户信息则需要展示普通样式的标签
            if (TenantUtil.haveThisTenant(createdByTenantId)) {
                // A tenant known locally gets its own name and color; otherwise the server's
                // tenant name is shown with an "@" prefix and the server color, and with no server
                // name the tag is hidden.
                mDatabind.tvCreatorCompany.setTagText(TenantUtil.getTenantNameById(createdByTenantId, true), true)
                mDatabind.tvCreatorCompany.setTagColor(TenantUtil.getColorByTenantId(createdByTenantId))
            } else {
                // 如果本地不存在租户信息则采用灰色标签
                if (!createdByTenantName.isNullOrEmpty()) {
                    mDatabind.tvCreatorCompany.setTagText("@${createdByTenantName}", true)
                    mDatabind.tvCreatorCompany.setTagColor(createdByTenantColor)
                } else {
                    mDatabind.tvCreatorCompany.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Cache counterpart of setupBasicInfo for the ScheduleEventBean.Schedule passed in the
     * arguments. Differences: createdBy is text compared with userId.toString(), the type 1 suffix
     * is the rest text when extendValue1 is exactly "1", no calendar detail is requested, no
     * creator tag is drawn, and bindMeetingRooms takes the Schedule overload, which passes canAdd
     * false.
     */
    private fun setupCacheBasicInfo(scheduleInfo: ScheduleEventBean.Schedule) {
        scheduleInfo.apply {
            // 日程标题
            var scheduleTitle = if (calendarFestivalType == 4) {
                // 生日日程 采用自定义标题
                if (!extendValue1.isNullOrEmpty()) {
                    val userInfo = appViewModel.getMyUserInfo(organizerTenantId)
                    if (userInfo != null && userInfo.userId == organizer && createSource == 2) {
                        "$age-$name ${requireContext().getString(R.string.happy_birthday_to_you)}"
                    } else {
                        "$age-$name"
                    }
                } else {
                    name
                }
            } else if (calendarFestivalType == 7) {
                if (!extendValue1.isNullOrEmpty()) {
                    "$age-$name"
                }else{
                    name
                }
            } else {
                var title = if (userType == 2) getString(R.string.known_title_prefix) + name else name
                if (calendarFestivalType == 1) {
                    title += when(extendValue1) {
                        "1" -> getString(R.string.holiday_title_rest)
                        else -> getString(R.string.holiday_title_work)
                    }
                }
                title
            }
            // 设置日程图标
            setScheduleIcon(endTime, calendarFestivalType, calendarFestivalTypeId, color ?: "#327EDC", scheduleTitle)
            // 根据userId判断是否是自己创建或组织的日程
            isCreateByMyself = appViewModel.userInfoMap.value?.values?.any { it.userId.toString() == createdBy } ?: false
            isOrganizeByMyself = appViewModel.userInfoMap.value?.values?.any { it.userId == organizer } ?: false
            // 设置忙闲状态
            if (busyType == 0
                && calendarFestivalType != 4
                && calendarFestivalType != 1
                && calendarFestivalType != 3) {
                mDatabind.clBusyState.visibility = View.VISIBLE
                mDatabind.tvBusyState.text = if (busyType == 0) getString(R.string.not_busy) else getString(
                    R.string.busy
                )
            }
            // 设置位置信息
            bindMeetingRooms(this)
            val isVisibility = !place.isNullOrBlank()
            mDatabind.llRowLocation.visibility = if (isVisibility) View.VISIBLE else View.GONE
            if (isVisibility) mDatabind.tvSchedulePlace.text = place
            // 设置描述信息
            val isContentVisibility = !content.isNullOrBlank()
            if (isContentVisibility) {
                mDatabind.clScheduleDescription.visibility = View.VISIBLE
                mDatabind.tvScheduleDescription.text = content
            }
            // 设置颜色
            mDatabind.dotView.setDotColor(Color.parseColor(color?.ifBlank { null } ?: "#327EDC"))
        }
    }

    // 设置日程发起人信息
    private fun setupCacheCreatorAndOrganizer(scheduleInfo: ScheduleEventBean.Schedule) {
        // Cache counterpart of setupCreatorAndOrganizer. System-made holiday, birthday or leave
        // schedules show the system organizer; otherwise the organizer comes from the local
        // contact lookup, and without a contact the organizer block is hidden.
        scheduleInfo.apply {
            // 系统创建的节假日、生日或请假日程
            if (this.createSource == 2 &&
                (this.calendarFestivalType == 1 || this.calendarFestivalType == 4 ||
                        ScheduleLeaveRecognitionUtil.isLeave(this.calendarFestivalType, this.calendarFestivalTypeId, this.name))
            ) {
                setupSystemOrganizer()
                return@apply
            }

            // 其余日程按通用规则处理
            if (this.calendarFestivalType == 1) {
                // For type 1 the creator row shows only when the creator id text differs from the
                // organizer id.
                mDatabind.clScheduleCreator.visibility = if (this.createdBy != this.organizer.toString()) View.VISIBLE else View.GONE
            }

            mDatabind.tvOrganizerCompany.visibility = View.VISIBLE
            // The creator side of the profile check uses the schedule's tenantId here, where the
            // server path uses createdByTenantId.
            updateProfileEntryVisibility(this.organizerTenantId, this.tenantId)
            // 获取日程组织者的基础信息 如果获取失败 则隐藏整个日程组织者信息模块
            val organizerUserInfo = appViewModel.getContactUserInfo(this.organizerTenantId, this.organizer)
            if (organizerUserInfo == null) {
                mDatabind.clScheduleOrganizer.visibility = View.GONE
                return@apply
            }
            mDatabind.clScheduleOrganizer.visibility = View.VISIBLE
            mDatabind.ivOrganizer.setImageCircleAvatarUrl(organizerUserInfo.avatar)
            mDatabind.tvOrganizerName.text = organizerUserInfo.nickName

            // 创建人和组织者是同一人时只设置组织者租户信息
            if (this.createdBy == this.organizer.toString()) {
                // 组织者和租户信息
                mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(this.organizerTenantId, true))
                mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(this.organizerTenantId))
            } else {
                // 创建人信息
                val creatorUserInfo = appViewModel.getContactUserInfo(this.tenantId, this.createdBy.toLong())
                // Creator avatar and name come from the contact lookup in the schedule's tenant
                // and may be null.
                mDatabind.ivCreator.setImageCircleAvatarUrl(creatorUserInfo?.avatar)
                mDatabind.tvCreatorName.text = creatorUserInfo?.nickName
                // 组织者和租户信息
                mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(this.organizerTenantId, true))
                mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(this.organizerTenantId))
            }
        }
    }

    private fun setupCacheRemind(scheduleInfo: ScheduleEventBean.Schedule) {
        // 缓存数据不展示提醒信息
        mDatabind.clScheduleNotice.visibility = View.GONE
    }

    /** 设置日程 重复处理 */
    private fun setupCacheRepeatInfo(schedule: ScheduleEventBean.Schedule) {
        // Type 4 hides the repeat row. Otherwise the RepeatEnum entry with the same type is used:
        // type 0 hides the row, others show "<label> <repeat>" and, with an end date, ", <date>
        // <end>" after it, the date first converted from server time to a local date.
        if (schedule.calendarFestivalType == 4) {
            mDatabind.llRowRepeat.isVisible = false
            return
        }
        for (repeatEnum in RepeatEnum.entries) {
            if (repeatEnum.type == schedule.repeat) {
                if (repeatEnum.type == 0) {
                    mDatabind.llRowRepeat.isVisible = false
                } else {
                    mDatabind.llRowRepeat.isVisible = true
                    mDatabind.tvScheduleRepeat.text = if (schedule.repeatEndTime.isNullOrEmpty()) {
                        "${getString(repeatEnum.stringResId)} ${
                            getString(
                                R.string.repeat
                            )
                        }"
                    } else {
                        "${getString(repeatEnum.stringResId)} ${
                            getString(
                                R.string.repeat
                            )
                        }, ${
                            DatetimeUtil.formatCalendarNoWeek(
                                ScheduleTimeZoneUtil.localDateStringToCalendar(
                                    ScheduleTimeZoneUtil.serverRepeatEndTimeToLocalDateString(
                                        schedule.repeatEndTime,
                                        schedule.calendarFestivalType,
                                        schedule.timeShowType,
                                    )
                                )
                            )
                        } ${
                            getString(
                                R.string.end
                            )
                        }"
                    }
                }
            }
        }
    }

    /** 设置日程 日期处理 */
    private fun setupCacheScheduleTime(schedule: ScheduleEventBean.Schedule) {
        // Picks the time text from the cached schedule: leave schedules use the leave formatter
        // with the start and end marks, type 3 uses formatTodoScheduleTime, and the rest use
        // formatScheduleDetailTime with the trusted all-day check.
        var scheduleStartTime = detailLocalCalendar(
            schedule.startTime, schedule.calendarFestivalType, schedule.timeShowType
        )
        var scheduleEndTime = detailLocalCalendar(
            schedule.endTime, schedule.calendarFestivalType, schedule.timeShowType
        )
        if (LeaveScheduleDisplayUtil.isLeave(
                schedule.calendarFestivalType,
                schedule.calendarFestivalTypeId,
                schedule.name
            )
        ) {
            mDatabind.tvScheduleTime.text = LeaveScheduleDisplayUtil.formatLeaveDetailTime(
                requireContext(),
                schedule.startTime,
                schedule.endTime,
                schedule.timeShowType,
                schedule.startTimeMark,
                schedule.endTimeMark
            )
        } else if (schedule.calendarFestivalType == 3) {
            mDatabind.tvScheduleTime.text = formatTodoScheduleTime(
                schedule.isAllDay,
                schedule.startTime,
                scheduleStartTime,
                scheduleEndTime,
                schedule.calendarFestivalType,
            )
        } else {
            val isShowAllDay = ScheduleTimeZoneUtil.isTrustedAllDay(
                schedule.isAllDay,
                schedule.startTime,
                schedule.calendarFestivalType
            )
            mDatabind.tvScheduleTime.text =
                DatetimeUtil.formatScheduleDetailTime(
                    scheduleStartTime,
                    scheduleEndTime,
                    isShowAllDay,
                    requireContext(),
                )
        }
    }

    /** 设置创建者、主理者 */
    private fun setupCreatorAndOrganizer(resp: ScheduleDetailResp) {
        // System-made holiday, birthday or leave schedules show the system organizer. Otherwise
        // the organizer avatar is the contact avatar if non-blank, else organizerAvatar, and the
        // name falls back from contact nickname to organizerName to createdName.
        if (resp.createSource == 2 &&
            (resp.calendarFestivalType == 1 || resp.calendarFestivalType == 4 ||
                    ScheduleLeaveRecognitionUtil.isLeave(resp.calendarFestivalType, resp.calendarFestivalTypeId, resp.name))
        ) {
            setupSystemOrganizer()
        } else {
            if (resp.calendarFestivalType == 1) {
                mDatabind.clScheduleCreator.isVisible = resp.createdBy != resp.organizer
            }
            mDatabind.tvOrganizerCompany.isVisible = true
            val contactUserInfo =
                getAppViewModel().getContactUserInfo(resp.organizerTenantId, resp.organizer)
            updateProfileEntryVisibility(resp.organizerTenantId, resp.createdByTenantId)
            mDatabind.clScheduleOrganizer.isVisible = true
            mDatabind.ivOrganizer.setImageCircleAvatarUrl(
                contactUserInfo?.avatar.takeIf { it?.isNotBlank() == true } ?: resp.organizerAvatar
            )
            mDatabind.tvOrganizerName.text =
                contactUserInfo?.nickName.takeIf { it?.isNotBlank() == true }
                    ?: resp.organizerName?.takeIf { it.isNotBlank() } ?: resp.createdName
            // Same creator and organizer: the organizer tag uses the server tenant name and color
            // when both are present, else the local tenant, and the avatar is then replaced by
            // createdPicture. Different people fill the creator row from the created fields.
            if (resp.createdBy == resp.organizer) {
                if (resp.createdByTenantName.isNullOrEmpty() || resp.createdByTenantColor.isNullOrEmpty()) {
                    mDatabind.tvOrganizerCompany.setTagText(
                        TenantUtil.getTenantNameById(resp.organizerTenantId, true)
                    )
                    mDatabind.tvOrganizerCompany.setTagColor(
                        TenantUtil.getColorByTenantId(
                            resp.organizerTenantId
                        )
                    )
                } else {
                    mDatabind.tvOrganizerCompany.setTagText(
                        resolveTenantTagName(
                            resp.organizerTenantId, resp.createdByTenantName
                        )
                    )
                    mDatabind.tvOrganizerCompany.setTagColor(resp.createdByTenantColor)
                }
                mDatabind.ivOrganizer.setImageCircleAvatarUrl(resp.createdPicture)
            } else {
                // 显示创建者
                mDatabind.ivCreator.setImageCircleAvatarUrl(resp.createdPicture)
                mDatabind.tvCreatorName.text = resp.createdName
                mDatabind.tvOrganizerCompany.setTagText(
                    TenantUtil.getTenantNameById(resp.organizerTenantId, true)
                )
                mDatabind.tvOrganizerCompany.setTagColor(
                    TenantUtil.getColorByTenantId(
                        resp.organizerTenantId
                    )
                )
            }
        }
    }

    private fun setupMembers(resp: ScheduleDetailResp) {
        currentScheduleUserStatus = 0
        updateScheduleStatusButtonEnabled()
        val knownNotifiers = resp.notifiers
        if (knownNotifiers.isNotEmpty()) {
            mDatabind.clKnownMembers.visibility = View.VISIBLE
            mDatabind.tvKnownMemberCount.text =
                getString(R.string.total_member_count, knownNotifiers.size)
            meetingKnownMemberAdapter.setList(knownNotifiers)
        } else {
            mDatabind.clKnownMembers.visibility = View.GONE
        }
        // Leave schedules hide the member block and return before the reply menu is touched.
        if (LeaveScheduleDisplayUtil.isLeave(
                resp.calendarFestivalType,
                resp.calendarFestivalTypeId,
                resp.name
            )
        ) {
            mDatabind.clMembers.visibility = View.GONE
            return
        }
        val members = resp.members
        if (members.isEmpty()) {
            mDatabind.clMembers.visibility = View.GONE
            return
        }

        mDatabind.clMembers.visibility = View.VISIBLE
        mDatabind.tvMemberCount.text = getString(R.string.total_member_count, members.size)
        // Birthday schedules sort members by userStatus ascending; sortedBy keeps equal statuses
        // in their server order.
        val orderedMembers = if (resp.calendarFestivalType == 4) {
            members.sortedBy { it.userStatus }
        } else {
            members
        }
        meetingMemberAdapter.setList(orderedMembers)

        // The current user's entry among the schedule members
        val currentMember = resp.members.firstOrNull { member ->
            getAppViewModel().userInfoMap.value?.values?.any { it.userId == member.userId } == true
        }
        // The current user is the first member whose userId matches one of the user's accounts;
        // with no match the status is 0.
        currentScheduleUserStatus = currentMember?.userStatus ?: 0
        updateScheduleStatusButtonEnabled()
        if (resp.calendarFestivalType == 6) {
            mDatabind.tvMember.text = getString(R.string.meeting_join_member)
        }
        if (currentMember != null) {
            mDatabind.clMenu.visibility = View.VISIBLE
            if (resp.calendarFestivalType == 3) {
                mDatabind.clTodoMenu.visibility = View.VISIBLE
                mDatabind.ll1.visibility = View.GONE
                mDatabind.ll2.visibility = View.GONE
                if (resp.isOperate) {
                    mDatabind.llCompleted.visibility = View.VISIBLE
                    mDatabind.llIncomplete.visibility = View.VISIBLE
                } else {
                    mDatabind.llCompleted.visibility = View.GONE
                    mDatabind.llIncomplete.visibility = View.GONE
                }
                if (currentMember.userStatus == 1) {
                    // 完成
                    isComplete = true
                    mDatabind.ivComplete.setImageName("schedule_select.png")
                    mDatabind.ivIncomplete.setImageName("schedule_not_select.png")
                } else {
                    // 未完成
                    isComplete = false
                    mDatabind.ivComplete.setImageName("schedule_not_select.png")
                    mDatabind.ivIncomplete.setImageName("schedule_select.png")
                }
            } else {
                // Other types show the reply buttons when isOperate is true and set their icons
                // and labels from the member's status: 1 accepted, 2 refused, anything else
                // neutral.
                if (resp.isOperate) {
                    mDatabind.ll1.visibility = View.VISIBLE
                    mDatabind.ll2.visibility = View.VISIBLE
                } else {
                    mDatabind.ll1.visibility = View.GONE
                    mDatabind.ll2.visibility = View.GONE
                }
                when (currentMember.userStatus) {
                    1 -> {
                        // 被邀请人 已接受
                        mDatabind.ivAccept.setImageName("schedule_detail_rsvp_accept_selected.png")
                        mDatabind.ivRefuse.setImageName("schedule_detail_rsvp_reject_neutral.png")
                        mDatabind.tvAccept.text = getString(R.string.schedule_accepted)
                        mDatabind.tvRefuse.text = getString(R.string.refuse)
                    }

                    2 -> {
                        // 被邀请人 已拒绝
                        mDatabind.ivAccept.setImageName("schedule_detail_rsvp_accept_neutral.png")
                        mDatabind.ivRefuse.setImageName("schedule_detail_rsvp_reject_selected.png")
                        mDatabind.tvAccept.text = getString(R.string.schedule_accept)
                        mDatabind.tvRefuse.text = getString(R.string.refused)
                    }

                    else -> {
                        // 被邀请人 未接受，也未拒绝
                        mDatabind.ivAccept.setImageName("schedule_detail_rsvp_accept_neutral.png")
                        mDatabind.ivRefuse.setImageName("schedule_detail_rsvp_reject_neutral.png")
                        mDatabind.tvAccept.text = getString(R.string.schedule_accept)
                        mDatabind.tvRefuse.text = getString(R.string.refuse)
                    }
                }
            }
        } else {
            // A viewer who is not a member still gets the menu bar, but without reply buttons.
            mDatabind.clMenu.visibility = View.VISIBLE
            mDatabind.ll1.visibility = View.GONE
            mDatabind.ll2.visibility = View.GONE
        }
        // Share visibility follows clMenu, so it is recomputed after the menu is settled.
        updateTopShareVisible()
    }

    /**
     * Reminders appear as a fold item, and this notice row is hidden.
     */
    private fun setupRemind(resp: ScheduleDetailResp) {
        // 默认隐藏
        mDatabind.clScheduleNotice.visibility = View.GONE
    }

    /**
     * 设置重复可视化UI
     */
    private fun setupRepeatInfo(resp: ScheduleDetailResp) {
        // 生日日程不显示重复信息
        if (resp.calendarFestivalType == 4) {
            mDatabind.llRowRepeat.visibility = View.GONE
            return
        }
        // Scans RepeatEnum for the entry whose type equals resp.repeat. Type 0 hides the row;
        // another match shows "<label> <repeat>", with ", <date> <end>" added unless neverRepeat
        // is set or repeatEndTime is blank. When no entry matches, the row is left as it was.
        var temType = resp.repeat
        for (repeatEnum in RepeatEnum.values()) {
            var repeatText: String
            if (repeatEnum.type == temType) {
                if (repeatEnum.type == 0) {
                    // 不重复
                    // 隐藏重复UI
                    mDatabind.llRowRepeat.visibility = View.GONE
                    continue
                }
                repeatText = when {
                    // 永不截止或没有截止日期
                    resp.neverRepeat || resp.repeatEndTime.isBlank() -> {
                        // 重复事件，不显示截止日期
                        "${getString(repeatEnum.stringResId)} ${getString(R.string.repeat)}"
                    }
                    else -> { // 重复事件，显示截止日期
                        "${getString(repeatEnum.stringResId)} ${getString(R.string.repeat)}, ${
                            DatetimeUtil.formatCalendarNoWeek(
                                ScheduleTimeZoneUtil.localDateStringToCalendar(
                                    ScheduleTimeZoneUtil.serverRepeatEndTimeToLocalDateString(
                                        resp.repeatEndTime,
                                        resp.calendarFestivalType,
                                        resp.timeShowType
                                    )
                                )
                            )
                        } ${getString(R.string.end)}"
                    }
                }
                mDatabind.llRowRepeat.visibility = View.VISIBLE
                mDatabind.tvScheduleRepeat.text = repeatText
            }
        }
    }

    /**
     * 设置“日程时间”可视化UI
     */
    private fun setupScheduleTime(resp: ScheduleDetailResp) {
        val mStartCalendar =
            detailLocalCalendar(resp.startTime, resp.calendarFestivalType, resp.timeShowType)
        val mEndCalendar =
            detailLocalCalendar(resp.endTime, resp.calendarFestivalType, resp.timeShowType)
        if (LeaveScheduleDisplayUtil.isLeave(
                resp.calendarFestivalType,
                resp.calendarFestivalTypeId,
                resp.name
            )
        ) {
            mDatabind.tvScheduleTime.text = LeaveScheduleDisplayUtil.formatLeaveDetailTime(
                requireContext(),
                resp.startTime,
                resp.endTime,
                resp.timeShowType,
                resp.startTimeMark,
                resp.endTimeMark,
            )
            return
        }
        if (resp.calendarFestivalType == 3) {
            mDatabind.tvScheduleTime.text =
                formatTodoScheduleTime(
                    resp.isAllDay,
                    resp.startTime,
                    mStartCalendar,
                    mEndCalendar,
                    resp.calendarFestivalType
                )
            return
        }
        mDatabind.tvScheduleTime.text = DatetimeUtil.formatScheduleDetailTime(
            mStartCalendar,
            mEndCalendar,
            ScheduleTimeZoneUtil.isTrustedAllDay(
                resp.isAllDay,
                resp.startTime,
                resp.calendarFestivalType
            ),
            requireContext()
        )
    }

    /**
     * 设置特殊日程详情UI
     */
    private fun setupSpecialTypeUI(resp: ScheduleDetailResp) {
        // Applies type rules on top of the earlier setup, keyed by the effective type from
        // ScheduleLeaveRecognitionUtil, which also weighs the type id and the name. Types without
        // a branch keep the earlier rendering.
        val mStartCalendar =
            detailLocalCalendar(resp.startTime, resp.calendarFestivalType, resp.timeShowType)
        val mEndCalendar =
            detailLocalCalendar(resp.endTime, resp.calendarFestivalType, resp.timeShowType)
        when (ScheduleLeaveRecognitionUtil.effectiveType(
            resp.calendarFestivalType,
            resp.calendarFestivalTypeId,
            resp.name
        )) {
            // Type 1 shows dates with half-day marks, mark 1 counting as morning. Same day: both
            // marks 1 give the am text, neither gives pm, a mix gives all_day. Across days, start
            // mark 1 and end mark 2 give "<start> - <end><all_day>", and start 2 with end 1 give
            // "<start><pm> - <end><am>".
            1 -> {
                mDatabind.clBusyState.visibility = View.GONE

                val mFormattedStart = DatetimeUtil.formatCalendarToDo(
                    mStartCalendar,
                    true,
                    false,
                    false
                )
                val mFormattedEnd = DatetimeUtil.formatCalendarToDo(
                    mEndCalendar,
                    true,
                    false,
                    false
                )

                // 是否同一天
                val isSameDay =
                    mStartCalendar.get(Calendar.YEAR) == mEndCalendar.get(Calendar.YEAR) &&
                            mStartCalendar.get(Calendar.DAY_OF_YEAR) == mEndCalendar.get(Calendar.DAY_OF_YEAR)
                val isStartAM = resp.startTimeMark == 1
                val isEndAM = resp.endTimeMark == 1
                val mTimeAM = getString(R.string.am)
                val mTimePM = getString(R.string.pm)
                val mAllDay = getString(R.string.all_day)

                if (isSameDay) {
                    // 如果是同一天，只显示日期时间
                    mDatabind.tvScheduleTime.text =
                        mFormattedStart + if (isStartAM == isEndAM) {
                            // 如果开始时间和结束时间都是上午，那么默认为上午； 如果开始时间和结束时间都是下午，那么默认为下午
                            if (isStartAM) mTimeAM else mTimePM
                        } else {
                            // 全天
                            mAllDay
                        }
                } else {
                    val startText = StringBuilder().let {
                        it.append(mFormattedStart)
                        if (!isStartAM) it.append(mTimePM)
                        it.toString()
                    }
                    val endTimeText = StringBuilder().let {
                        it.append(mFormattedEnd)
                        if (isEndAM) it.append(mTimeAM)
                        else if (isStartAM) it.append(mAllDay)
                        it.toString()
                    }
                    // 如果跨天，拼接开始与结束时间
                    mDatabind.tvScheduleTime.text = "$startText - $endTimeText"
                }
            }

            // Leave schedules show the leave time text, hide the notice, creator, busy and member
            // rows, and show the organizer only for createSource 2.
            5 -> {
                // 请假日程
                // 时间文字
                mDatabind.tvScheduleTime.text =
                    LeaveScheduleDisplayUtil.formatLeaveDetailTime(
                        requireContext(),
                        resp.startTime,
                        resp.endTime,
                        resp.timeShowType,
                        resp.startTimeMark,
                        resp.endTimeMark,
                    )

                // 强提醒
                mDatabind.clScheduleNotice.visibility = View.GONE
                // ====== 底部showMoreInfo区域UI样式： ======
                // 只显示上组织者 clScheduleOrganizer
                mDatabind.clScheduleOrganizer.visibility =
                    if (resp.createSource == 2) View.VISIBLE else View.GONE
                // 隐藏创建者UI、忙碌状态、参会者
                mDatabind.clScheduleCreator.visibility = View.GONE
                mDatabind.clBusyState.visibility = View.GONE
                mDatabind.clMembers.visibility = View.GONE
            }

            6 -> {
                // 会议
                mDatabind.clJoinMeeting.visibility = View.VISIBLE
                // An ended meeting uses the expired icon and secondary text color, disables the
                // entry, hides its arrow and removes editing; otherwise the entry is enabled with
                // its arrow.
                if (ScheduleTimeZoneUtil.isServerTimeExpired(
                        resp.endTime,
                        resp.calendarFestivalType,
                        resp.calendarFestivalTypeId,
                        resp.name
                    )
                ) {
                    // 已结束的会议
                    mDatabind.ivMeetingJoin.setImageName("schedule_meeting_icon_expired.png")
                    mDatabind.tvMeetingState.text = "已结束"
                    mDatabind.tvMeetingState.setTextColor(
                        resources.getColor(R.color.color_747683)
                    )
                    mDatabind.clJoinMeeting.isEnabled = false
                    mDatabind.itemRightArrow10.visibility = View.GONE
                    canEdit = false
                } else {
                    // 可参加的会议
                    mDatabind.ivMeetingJoin.setImageName("schedule_meeting_icon.png")
                    mDatabind.tvMeetingState.text = "进入"
                    mDatabind.tvMeetingState.setTextColor(
                        resources.getColor(R.color.text_color_2d2d2d)
                    )
                    mDatabind.clJoinMeeting.isEnabled = true
                    mDatabind.itemRightArrow10.visibility = View.VISIBLE
                }
            }

            3 -> {
                // 待办事项
                // 隐藏忙碌状态
                mDatabind.clBusyState.visibility = View.GONE
                // 显示待办事项
                mDatabind.clTodoMenu.visibility = View.VISIBLE
                mDatabind.ll1.visibility = View.GONE
                mDatabind.ll2.visibility = View.GONE

                // 显示完成状态
                if (resp.isOperate) {
                    mDatabind.llCompleted.visibility = View.VISIBLE
                    mDatabind.llIncomplete.visibility = View.VISIBLE
                } else {
                    mDatabind.llCompleted.visibility = View.GONE
                    mDatabind.llIncomplete.visibility = View.GONE
                }
                // 获取是否标识完成
                isComplete = resp.extendValue1 == "1"
                if (isComplete) {
                    canEdit = false
                    canDelete = true
                    if ((isCreateByMyself || isOrganizeByMyself)) {
                        mDatabind.ivCreatorState.setImageName("schedule_status_yes.png")
                        mDatabind.ivOrganizerState.setImageName("schedule_status_yes.png")
                    }
                    mDatabind.ivComplete.setImageName("schedule_select.png")
                    mDatabind.ivIncomplete.setImageName("schedule_not_select.png")
                } else {
                    // 没有完成的待办事项
                    if (isOrganizeByMyself || isCreateByMyself) {
                        mDatabind.ivCreatorState.setImageName("")
                        mDatabind.ivOrganizerState.setImageName("")
                        mDatabind.ivComplete.setImageName("schedule_not_select.png")
                        mDatabind.ivIncomplete.setImageName("schedule_select.png")
                    }
                }
            }

            // Birthday rules. extendValue1 is a comma list: two fields use the second as a
            // yyyy-MM-dd date; three fields use the first as calendar kind, 1 parsing the third as
            // a yyyy-MM-dd date and 2 showing it raw after the lunar label. LocalDate.parse
            // requires that ISO form, and other field counts leave tvBirthday untouched.
            4 -> {
                // 生日
                // 隐藏忙碌状态
                mDatabind.clBusyState.visibility = View.GONE
                // 隐藏重复
                mDatabind.llRowRepeat.visibility = View.GONE
                // 生日日期
                if (!resp.extendValue1.isNullOrEmpty()) {
                    mDatabind.clBirthday.visibility = View.VISIBLE
                    mDatabind.clMenu.visibility = View.VISIBLE
                    val date = resp.extendValue1.split(",")
                    when (date.size) {
                        2 -> {
                            val mLocalDate = LocalDate.parse(date[1])
                            mDatabind.tvBirthday.text =
                                DatetimeUtil.formatLocalDateOfBirthToGregorian(
                                    mLocalDate.year, mLocalDate.monthValue, mLocalDate.dayOfMonth
                                )
                        }

                        3 -> {
                            when (date[0]) {
                                "1" -> { // 1：公历；2：农历
                                    // 显示公历日期
                                    val mLocalDate = LocalDate.parse(date[2])
                                    mDatabind.tvBirthday.text =
                                        DatetimeUtil.formatLocalDateOfBirthToGregorian(
                                            mLocalDate.year,
                                            mLocalDate.monthValue,
                                            mLocalDate.dayOfMonth
                                        )
                                }

                                "2" -> {
                                    // 显示前缀“农历”和农历日期
                                    mDatabind.tvBirthday.text =
                                        "${getString(R.string.schedule_lunar)} ${date[2]}"
                                }
                            }
                        }
                    }
                }
                // 日程时间
                if (resp.createSource == 1) {
                    // createSource 1 adds the all_day text and shows the organizer; other sources
                    // show the date alone and the organizer only for createSource 2.
                    mDatabind.tvScheduleTime.text =
                        DatetimeUtil.formatCalendarToDo(
                            mStartCalendar,
                            true,
                            false,
                            false
                        ) + " " + getString(R.string.all_day)
                    mDatabind.clScheduleOrganizer.visibility = View.VISIBLE
                } else {
                    mDatabind.tvScheduleTime.text =
                        DatetimeUtil.formatCalendarToDo(
                            mStartCalendar,
                            true,
                            false,
                            false
                        )
                    mDatabind.clScheduleOrganizer.visibility =
                        if (resp.createSource == 2) View.VISIBLE else View.GONE
                }
            }

            // Anniversary rules: a non-empty extendValue1 is one yyyy-MM-dd date shown under the
            // anniversary title, and the time row shows the start date.
            7 -> {
                // 纪念日
                if (!resp.extendValue1.isNullOrEmpty()) {
                    // ================ 显示纪念日 ================
                    mDatabind.clBirthday.visibility = View.VISIBLE
                    mDatabind.tvBirthdayTitle.text = getString(R.string.anniversary)
                    val date = LocalDate.parse(resp.extendValue1)
                    mDatabind.tvBirthday.text =
                        DatetimeUtil.formatLocalDateOfAnniversaryToGregorian(
                            date.year, date.monthValue, date.dayOfMonth
                        )
                }
                mDatabind.tvScheduleTime.text =
                    DatetimeUtil.formatCalendarToDo(
                        mStartCalendar,
                        true,
                        false,
                        false
                    )
            }
        }
    }

    /**
     * 设置系统日程组织者
     */
    private fun setupSystemOrganizer() {
        // Shows a fixed system organizer: the system name and avatar, no tenant tag, no arrow and
        // no click; the creator row is hidden.
        mDatabind.clScheduleOrganizer.visibility = View.VISIBLE
        mDatabind.clScheduleCreator.visibility = View.GONE
        // 显示系统日程组织者
        mDatabind.tvOrganizerName.setText(R.string.setting_system_text)
        mDatabind.ivOrganizer.setImageName("schedule_detail_system_avatar.png")
        // 隐藏公司部门
        mDatabind.tvOrganizerCompany.visibility = View.GONE
        mDatabind.itemRightArrow4.visibility = View.GONE
        mDatabind.clScheduleOrganizer.isClickable = false
    }

    /**
     * Non-repeating, birthday and anniversary schedules open the editor with scope 3 directly.
     * Repeating ones ask first: only this gives scope 1, this and following gives 2, all gives 3,
     * the same mapping as the delete dialog.
     */
    private fun showEditDialog() {
        if (data != null) {
            if (data!!.repeat == 0 || data!!.calendarFestivalType == 4 || data!!.calendarFestivalType == 7) {
                editSchedule(data!!, 3)
            } else {
                multipleBtnDialogWithTitle(
                    title = getString(com.android.steadywork.R.string.edit_schedule),
                    content = getString(com.android.steadywork.R.string.only_this_schedule),
                    confirmText = getString(com.android.steadywork.R.string.this_and_following_schedule),
                    cancelText = getString(com.android.steadywork.R.string.all_schedule),
                    isCancellable = false,
                    listener1 = {
                        editSchedule(data!!, 1)
                    },
                    listener2 = {
                        editSchedule(data!!, 2)
                    },
                    listener3 = {
                        editSchedule(data!!, 3)
                    }
                )
            }
        }
    }

    /**
     * Builds the fold rows from the current detail and shows them in a dialog; nothing opens
     * without data or rows. The width is the screen width minus 16 dp on each side, e.g. 1080 px
     * at density 3 gives 1080 − 2 × 48 = 984 px.
     */
    private fun showFoldDetailDialog() {
        val parsed = data?.let { buildFoldItems(it) } ?: return
        if (parsed.isEmpty()) return

        foldDetailDialog?.dismiss()   // 再次点击时关掉旧的，避免叠加
        val dialogView = layoutInflater.inflate(R.layout.dialog_schedule_fold_detail, null)
        dialogView.findViewById<RecyclerView>(R.id.rvFoldItems).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = foldItemAdapter
        }
        foldItemAdapter.setData(parsed)
        foldDetailDialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
        foldDetailDialog?.show()
        // 把 dialog 背景调为透明；
        // 同时 width 取「屏幕宽 - 左右各 16dp」
        foldDetailDialog?.window?.apply {
            // The transparent window background lets the inflated layout's own background show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val marginDp = 16
            val marginPx = (marginDp * resources.displayMetrics.density).toInt()
            val screenWidth = resources.displayMetrics.widthPixels
            setLayout(
                screenWidth - marginPx * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Same scope rules as showEditDialog, applied to deletion: one scope goes straight to
     * deleteSchedule, otherwise the dialog offers 1, 2 and 3.
     */
    private fun showRepeatDeleteDialog(data: ScheduleDetailResp) {
        if (data.repeat == 0 || data.calendarFestivalType == 4 || data.calendarFestivalType == 7) {
            deleteSchedule(3, data)
        } else {
            multipleBtnDialogWithTitle(
                title = getString(R.string.delete_schedule),
                content = getString(R.string.only_this_schedule),
                confirmText = getString(R.string.this_and_following_schedule),
                cancelText = getString(R.string.all_schedule),
                isCancellable = false,
                listener1 = {
                    deleteSchedule(1, data)
                },
                listener2 = {
                    deleteSchedule(2, data)
                },
                listener3 = {
                    deleteSchedule(3, data)
                }
            )
        }
    }

    /**
     * Shows the fold strip when there are fold items and then hides the four plain rows they stand
     * for: notice, calendar, busy and repeat.
     */
    private fun updateFoldMoreInfoEntry(data: ScheduleDetailResp) {
        val parsed = buildFoldItems(data)
        val foldEntryVisible = parsed.isNotEmpty()
        mDatabind.clFoldMore.visibility = if (foldEntryVisible) View.VISIBLE else View.GONE
        if (foldEntryVisible) {
            foldIconAdapter.setData(parsed)
            // 折叠详情模式下：原有更多信息行强制隐藏
            mDatabind.clScheduleNotice.visibility = View.GONE
            mDatabind.clScheduleCalendar.visibility = View.GONE
            mDatabind.clBusyState.visibility = View.GONE
            mDatabind.llRowRepeat.visibility = View.GONE
        }
        // 更新可见分隔线
        refreshMoreInfoDividers()
    }

    /**
     * 遍历 llMoreInfo 下所有可见的子行，为最后一个之前的行设置 item_divider 可见，
     * 最后一个行的 divider 设为 INVISIBLE。
     */
    private fun updateMoreInfoDividers() {
        // Runs from post and returns early when databindIsNull() gives null. Example: visible rows
        // A, B, C make the dividers of A and B visible and C's INVISIBLE, which keeps C's space.
        // findViewWithTag checks the row itself and its descendants.
        if (databindIsNull() == null) return
        val container = mDatabind.llMoreInfo
        val items = (0 until container.childCount)
            .map { container.getChildAt(it) } // 取出所有子 view
            .filter { it.visibility == View.VISIBLE } // 只保留可见子行
        val lastVisibleIndex = items.lastIndex
        items.forEachIndexed { index, child ->
            val divider =
                child.findViewWithTag<View>("item_divider") // 查找 tag=item_divider 的分隔线
            if (divider != null) {
                divider.visibility =
                    if (index < lastVisibleIndex) View.VISIBLE else View.INVISIBLE // 最后一个可见行之前的 divider 展示
            }
        }
    }

    /**
     * The arrows and clickability of the organizer and creator rows follow canOpenProfile for the
     * given tenant ids.
     */
    private fun updateProfileEntryVisibility(organizerCode: Int, creatorCode: Int) {
        val canOpenOrganizerProfile = canOpenProfile(organizerCode)
        val canOpenCreatorProfile = canOpenProfile(creatorCode)
        mDatabind.itemRightArrow4.visibility =
            if (canOpenOrganizerProfile) View.VISIBLE else View.GONE
        mDatabind.itemRightArrow3.visibility =
            if (canOpenCreatorProfile) View.VISIBLE else View.GONE
        mDatabind.clScheduleOrganizer.isClickable = canOpenOrganizerProfile
        mDatabind.clScheduleCreator.isClickable = canOpenCreatorProfile
    }

    /**
     * Both buttons are disabled while a reply is pending. Otherwise status 1 disables ll2 and
     * status 2 disables ll1, while status 0 leaves both enabled.
     */
    private fun updateScheduleStatusButtonEnabled() {
        val loading = pendingScheduleUserStatus != null
        mDatabind.ll1.isEnabled = !loading && currentScheduleUserStatus != 2
        mDatabind.ll2.isEnabled = !loading && currentScheduleUserStatus != 1
    }

    /**
     * The share icon shows when the menu bar is visible and the deleted placeholder is not;
     * callers run this again after changing either view.
     */
    private fun updateTopShareVisible() {
        val shouldShowShareTop = mDatabind.clMenu.visibility == View.VISIBLE && mDatabind.clHaveDelete
            .visibility != View.VISIBLE
        mDatabind.rightShareIcon.visibility = if (shouldShowShareTop) View.VISIBLE else View.GONE
    }

    /**
     * Opens the new-schedule page with this detail and isCopy true, plus the resolved target
     * calendar when there is one, and closes this page.
     */
    @SuppressLint("RestrictedApi")
    fun copySchedule(data: ScheduleDetailResp) { // 复制日程跳转到新建日程界面
        val bundle = Bundle()
        bundle.putSerializable("data", data)
        bundle.putBoolean("isCopy", true) // 标记：新窗口是否为复制原窗口的内容
        val resolvedCalendar = resolveCopySpecificCalendar(data) // 匹配复制之后使用的日历
        if (resolvedCalendar != null) {
            bundle.putParcelable("specificCalendar", resolvedCalendar)
        }
        startContainerActivity(
            NewScheduleFragment::class.java.canonicalName, bundle
        )
        finish()
    }

    /**
     * Writes the chosen scope into the detail object before it is put into the bundle, so the edit
     * page receives it in data.scope, then closes this page.
     */
    @SuppressLint("RestrictedApi")
    fun editSchedule(data: ScheduleDetailResp, scope: Int) {
        data.scope = scope
        val bundle = Bundle()
        bundle.putSerializable("data", data)
        startContainerActivity(
            NewScheduleFragment::class.java.canonicalName, bundle
        )
        finish()
    }

    // Asked once createObserver listens: the results go only to observers older than them.
    override fun initData() {
        // Meeting path: the schedule is fetched by meeting id and the minutes are requested at
        // once; the schedule-id path loads in onResume instead.
        if (!meetingId.isNullOrEmpty()) {
            requestMeetingViewModel.getMeetingScheduleById(meetingId!!)
            requestMinutesDetail(meetingId!!)
        }
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Theme and minutes card are set up before the arguments are read. A cached "fullData"
        // schedule is painted at once through the setupCache methods, ahead of the server detail.
        applyScheduleInfoBlockTheme()
        bindMeetingMinutesCard()
        arguments?.let { bundle ->
            bundle.getSerializable("fullData")?.let {
                val bean = bundle.getSerializable("fullData") as ScheduleEventBean.Schedule
                setupCacheBasicInfo(bean)
                setupCacheScheduleTime(bean)
                setupCacheRepeatInfo(bean)
                setupCacheRemind(bean)
                setupCacheCreatorAndOrganizer(bean)
                setCacheCalendarInfo(bean)
                refreshMoreInfoDividers()
            }
            // An empty meetingId means the page was opened by schedule, so the schedule ids,
            // repeat, source and tenant are read from the arguments.
            meetingId=bundle.getString("meetingId","")
            if (meetingId.isNullOrEmpty()){
                calendarId = bundle.getLong("calendarId")
                scheduleStartTime = bundle.getString("scheduleStartTime")
                scheduleId = bundle.getString("scheduleId","")
                repeat=bundle.getInt("repeat")
                source=bundle.getInt("source", 1)
                tenantId = bundle.getInt("tenantId")
            }
        }

        // The status bar spacer takes the height stored in App.statusBarHeight.
        val layoutParams = mDatabind.statusBar.layoutParams
        layoutParams.height = App.statusBarHeight
        mDatabind.statusBar.layoutParams = layoutParams
        mDatabind.title.text = getString(R.string.detail)
        mDatabind.leftIcon.apply {
            setImageName("nav_back.png")
            setOnClickListener { onBackClick() }
        }
        mDatabind.rightIcon.apply {
            setImageName("nav_more.png")
            // showMore is still true here, so the more icon shows until the detail decides.
            isVisible = showMore
            setOnClickListener { onMoreClick() }
        }
        // The share icon stays hidden until setupMembers settles the menu bar.
        mDatabind.rightShareIcon.isVisible = false
        mDatabind.viewModel = mViewModel
        mDatabind.appViewModel = appViewModel
        // The binding's click variable holds the ProxyClick instance; onShareClick and the item
        // click handlers reach it through mDatabind.click.
        mDatabind.click = ProxyClick()
        applyScheduleMenuStyle()

        mDatabind.rightShareIcon.apply {
            setImageName("schedule_detail_nav_share.png")
            setOnClickListener { onShareClick() }
        }
        mDatabind.leftIcon.withWord(mDatabind.root.findViewById(R.id.left_word))
        mDatabind.rightIcon.withWord(mDatabind.root.findViewById(R.id.right_word))
        mDatabind.rightShareIcon.withWord(mDatabind.root.findViewById(R.id.shareWord))

        mDatabind.rvFile.init(LinearLayoutManager(requireActivity()), fileAdapter)
        mDatabind.rvMeetingRooms.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mDatabind.rvMeetingRooms.adapter = meetingRoomAdapter
        mDatabind.ivAddMeetingRoom.setOnClickListener { onAddRoomClick() }
        mDatabind.ivAddMeetingRoom.withWord(mDatabind.root.findViewById(R.id.addRoomWord))
        mDatabind.rvFoldMoreIcons.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mDatabind.rvFoldMoreIcons.adapter = foldIconAdapter
        // A tap on the icon row opens the fold dialog, as the row itself does.
        mDatabind.rvFoldMoreIcons.setOnTouchListener { v, event -> onFoldTouch(v, event) }
        // Member lists use the overlapping avatar layout and do not scroll by themselves inside
        // the page; fixed size is off because the height depends on the members.
        mDatabind.rvMeetingMember.layoutManager = createMemberAvatarLayoutManager()
        mDatabind.rvMeetingMember.adapter = meetingMemberAdapter
        mDatabind.rvMeetingMember.setHasFixedSize(false)
        mDatabind.rvMeetingMember.isNestedScrollingEnabled = false
        mDatabind.rvKnownMeetingMember.layoutManager = createMemberAvatarLayoutManager()
        mDatabind.rvKnownMeetingMember.adapter = meetingKnownMemberAdapter
        mDatabind.rvKnownMeetingMember.setHasFixedSize(false)
        mDatabind.rvKnownMeetingMember.isNestedScrollingEnabled = false
        meetingMemberAdapter.setOnItemClickListener { adapter, view, position ->
            onToMemberList(adapter, view, position)
        }
        meetingKnownMemberAdapter.setOnItemClickListener { adapter, view, position ->
            onToKnownMemberList(adapter, view, position)
        }
        fileAdapter.setOnItemClickListener { adapter, view, position ->
            onFileItemClick(adapter, view, position)
        }
    }

    /**
     * EventBus registration spans onCreate to onDestroy rather than the view's life, so a
     * ForwardEvent can still arrive while the view is stopped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fold dialog is dismissed so its window does not outlive the fragment.
        foldDetailDialog?.dismiss()
        foldDetailDialog = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Only forwards with source 11, the share request code, are handled; the message from the
        // last clickShare is given id "0" and marked as the user's own before ReceivedShareManager
        // shares it.
        if (event.source == 11) {
            activity?.let { activity ->
                message?.let {
                    it.v2TIMMessage.message.msgID = "0"
                    it.isSelf = true
                    ReceivedShareManager.shareToContacts(event, activity, it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Without a calendarId, the last cached calendar with subscribeType 1 in this tenant is
        // used, since the loop does not stop at the first match. The detail then reloads on each
        // resume while the ids are set, so returning from the member list or profile pages
        // refreshes it.
        if (calendarId == 0L) {
            CacheUtil.getCalendarIdList().forEach{
                if(it.subscribeType==1&&it.tenantId==tenantId){
                    calendarId=it.calendarId
                }
            }
        }
        if (scheduleId.isNotEmpty() && !scheduleStartTime.isNullOrBlank()){
            requestScheduleViewModel.getScheduleDetail(scheduleId,scheduleStartTime!!,repeat,calendarId,source)
        }
    }

    /**
     * Builds the join request from the stored camera and microphone settings and the user's
     * nickname. meetingId falls back to data.meetingId and must then be non-null because of
     * meetingId!!.
     */
    fun join(inProcessMeetingId: String?) {
        if (TextUtils.isEmpty(meetingId)) {
            meetingId = data?.meetingId
        }
        var joinReq = JoinReq(
            CacheUtil.getMeetingSet().autoCameraOn,
            meetingId!!,
            CacheUtil.getMeetingSet().autoMicOn,
            "",
            appViewModel.getMyUserInfo()?.nickName ?: ""
        )
        // Being in another meeting asks first whether to leave it.
        requestMeetingViewModel.joinNoMeeting(joinReq, inProcessMeetingId ?: "") {
            showJoinMeetingDialog()
        }
    }

    /**
     * Joins directly with the same request as join(inProcessMeetingId), without the other-meeting
     * check.
     */
    fun join() {
        if (TextUtils.isEmpty(meetingId)) {
            meetingId = data?.meetingId
        }
        var joinReq = JoinReq(
            CacheUtil.getMeetingSet().autoCameraOn,
            meetingId!!,
            CacheUtil.getMeetingSet().autoMicOn,
            "",
            appViewModel.getMyUserInfo()?.nickName ?: ""
        )
        requestMeetingViewModel.joinMeeting(joinReq)
    }

    // Prefers the schedule's meeting room list, falls back to the single room name
    private fun bindMeetingRooms(schedule: ScheduleEventBean.Schedule) {
        // The fallback item uses tenant 0, so resolveTenantTagName drops to the tenant name from
        // the cache; the add button is not offered for cached data.
        val list = if (!schedule.meetingRooms.isNullOrEmpty()) {
            schedule.meetingRooms.map { room ->
                MeetingRoomDisplayItem(
                    room.meetingRoomName,
                    room.meetingRoomTenantId,
                    room.meetingRoomTenantName,
                    room.meetingRoomTenantColor
                )
            }
        } else if (!schedule.roomName.isNullOrBlank()) {
            listOf(
                MeetingRoomDisplayItem(
                    schedule.roomName,
                    0,
                    schedule.roomTenantName,
                    schedule.roomTenantColor
                )
            )
        } else {
            emptyList()
        }
        bindMeetingRoomItems(list, false)
    }

    /**
     * One row of the fold strip and dialog; calendarDotColor is set for CALENDAR rows and null for
     * the others.
     */
    data class FoldItem(
        val type: FoldItemType,
        val title: String,
        val value: String,
        val calendarDotColor: String? = null
    )

    /**
     * Display data for one meeting room row: the name plus the tenant id, name and color used for
     * its tag.
     */
    data class MeetingRoomDisplayItem(
        val name: String,
        val tenantId: Int,
        val tenantName: String,
        val tenantColor: String
    )

    /**
     * Click target bound through mDatabind.click; it is an inner class so it can read the
     * fragment's data, flags and request view models.
     */
    inner class ProxyClick {

        /**
         * Blocked during a call and when no enterprise has meetings enabled; otherwise it asks
         * whether the user is already in a meeting, and the observer in createObserver continues
         * with join.
         */
        fun joinMeeting() {
            if (CallManager.checkIsCalling()) return
            if (!CacheUtil.isMeetingEnabledForAnyEnterprise()) {
                showToast(getString(R.string.app_no_open))
                return
            }
            requestMeetingViewModel.getUserInProcess()
        }

        /**
         * Builds a share card. Up to three member labels are taken, each the email when present
         * and else the name; the all-day flag is false for type 5 even when the time looks
         * all-day; the icon URL comes from the cached type list. The result is kept in message for
         * onMessageEvent.
         */
        fun clickShare() {
            data?.let { detail ->
                val resolvedCalendarType = ScheduleLeaveRecognitionUtil.effectiveType(
                    detail.calendarFestivalType,
                    detail.calendarFestivalTypeId,
                    detail.name
                )
                // 类型 5 视为请假，请假不按全天展示
                val isLeaveType = if (resolvedCalendarType == 5) 1 else 0
                val memberList = ArrayList<String>()
                for (member in detail.members) {
                    if (memberList.size < 3) {
                        if (member.email.isEmpty()) {
                            memberList.add(member.name)
                        } else {
                            memberList.add(member.email)
                        }
                    } else {
                        break
                    }
                }
                message = ChatMessageBuilder.buildShareSchedulerMessage(
                    resolvedCalendarType,
                    detail.calendarFestivalTypeId,
                    CacheUtil.getCalendarTypeList().find { it.calendarFestivalType == resolvedCalendarType && it.calendarFestivalTypeId == detail.calendarFestivalTypeId }?.iconUrl ?: "",
                    isLeaveType == 0 && ScheduleTimeZoneUtil.isTrustedAllDay(
                        detail.isAllDay, detail.startTime, detail.calendarFestivalType),
                    detail.calendarName,
                    detail.color,
                    detail.name,
                    detail.scheduleId,
                    detail.startTime,
                    detail.endTime,
                    detail.content,
                    detail.roomName,
                    detail.roomName,
                    memberList,
                    detail.members.size,
                    detail.repeat,
                    detail.calendarId,
                    detail.timeShowType,
                    detail.startTimeMark,
                    detail.endTimeMark
                )
                message?.let { message ->
                    ReceivedShareManager.toShareMessage(activity!!, arrayListOf(message), "", SHARE_CHAT_REQUEST_CODE, tenantId)
                }
            }
        }

        /**
         * Opens the creator's profile only for an openable tenant and when the creator's user id
         * field is not -1.
         */
        fun toCreatorHomePage() {
            data?.let { data ->
                if (!canOpenProfile(data.createdByTenantId) || data.createdBySteadyWorkUserId == -1) return@let
                val bundle = Bundle().apply {
                    putString("imUserId", data.createdIMUserId)
                    putInt("myTenantId", data.createdByTenantId)
                }
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
            }
        }

        /**
         * The organizer's IM id comes from the local contact lookup and may be null.
         */
        fun toOrganizeHomePage() {
            data?.let { data ->
                if (!canOpenProfile(data.organizerTenantId)) return@let
                val bundle = Bundle().apply {
                    val info = appViewModel.getContactUserInfo(data.organizerTenantId, data.organizer)
                    putString("imUserId", info?.imUserId)
                    putInt("myTenantId", data.organizerTenantId)
                }
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
            }
        }

        /**
         * Passes a copy of the members as an ArrayList so it can go in as Serializable, with
         * isTodo for type 3 and the schedule's tenant.
         */
        fun toMemberList() {
            Log.e(TAG, "toMemberList: ", )
            data?.let { data ->
                val bundle = Bundle().apply {
                    putSerializable("members", ArrayList(data.members))
                    putBoolean("isTodo", data.calendarFestivalType == 3)
                    putInt("tenantId", data.tenantId)
                }
                startContainerActivity(ScheduleMemberListFragment::class.java.canonicalName, bundle)
            }
        }

        /**
         * Same as toMemberList, for the notifiers.
         */
        fun toKnownMemberList() {
            data?.let { data ->
                val bundle = Bundle().apply {
                    putSerializable("members", ArrayList(data.notifiers))
                    putBoolean("isTodo", data.calendarFestivalType == 3)
                    putInt("tenantId", data.tenantId)
                }
                startContainerActivity(ScheduleMemberListFragment::class.java.canonicalName, bundle)
            }
        }

        /**
         * Accept asks with alert true, refuse with alert false; requestScheduleStatus drops either
         * when it would not change anything.
         */
        fun accept() {
            Log.e(TAG, "accept: ${scheduleStartTime}", )
            requestScheduleStatus(status = 1, alert = true)
        }

        fun refuse() {
            requestScheduleStatus(status = 2, alert = false)
        }

        fun todoComplete() {
            if (isComplete || pendingTodoComplete != null) return
            scheduleStartTime?.let { startTime ->
                pendingTodoComplete = true
                requestScheduleViewModel.todoSchedule(
                    scheduleId = scheduleId,
                    startTime = startTime,
                    repeat = repeat,
                    todoStatus = 1,
                    isComplete = true,
                    tenantId = appViewModel.currentTenantId.value ?: 0
                )
            }
        }

        fun todoIncomplete() {
            if (!isComplete || pendingTodoComplete != null) return
            scheduleStartTime?.let { startTime ->
                pendingTodoComplete = false
                requestScheduleViewModel.todoSchedule(
                    scheduleId = scheduleId,
                    startTime = startTime,
                    repeat = repeat,
                    todoStatus = 2,
                    isComplete = false,
                    tenantId = appViewModel.currentTenantId.value ?: 0
                )
            }
        }

        /** 打开投票历史。 */
        fun vote() {
            // Vote history opens for the minutes meeting id, else the detail's meeting id; with
            // neither it does nothing.
            val id = minutesMeetingId.ifBlank { data?.meetingId.orEmpty() }
            if (id.isEmpty()) return
            VoteLauncher.openHistory(requireContext(), MeetingVoteScene(id))
        }

        /** 无内容时不响应，有内容跳转纪要详情。 */
        fun clickMeetingMinutesCard() {
            // The card opens the minutes page only when the current status has content.
            val status = meetingMinutesCardViewModel.status.value
            if (status?.hasContent == true) {
                startContainerActivity(MeetingMinutesDetailFragment::class.java)
            }
        }

        fun openFoldDialog() {
            showFoldDetailDialog()
        }
    }

    /**
     * Plain adapter for the room rows; it is inner so its holders can call resolveTenantTagName.
     * setData copies the items into its own list and redraws.
     */
    inner class MeetingRoomListAdapter : RecyclerView.Adapter<MeetingRoomListAdapter.VH>() {

        private val data = mutableListOf<MeetingRoomDisplayItem>()

        fun setData(items: List<MeetingRoomDisplayItem>) {
            data.clear()
            data.addAll(items)
            notifyDataSetChanged()
        }

        override fun getItemCount() = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_schedule_detail_meeting_room, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(data[position])

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val tvRoomName: TextView = itemView.findViewById(R.id.tvRoomName)

            private val tagRoomTenant: TagView = itemView.findViewById(R.id.tagRoomTenant)

            fun bind(item: MeetingRoomDisplayItem) {
                tvRoomName.text = item.name
                // The tenant tag hides when no name resolves; a locally known tenant uses its own
                // color, otherwise the item's color.
                val displayName = resolveTenantTagName(item.tenantId, item.tenantName)
                tagRoomTenant.visibility = if (displayName.isNotBlank()) View.VISIBLE else View.GONE
                if (displayName.isBlank()) return
                tagRoomTenant.setTagText(displayName, true)
                val color = if (TenantUtil.haveThisTenant(item.tenantId))
                    TenantUtil.getColorByTenantId(item.tenantId) else item.tenantColor
                tagRoomTenant.setTagColor(color)
            }
    }
    }

    /**
     * 横向显示的折叠图标 Adapter
     */
    inner class ScheduleFoldIconAdapter : RecyclerView.Adapter<ScheduleFoldIconAdapter.VH>() {

        /**
         * Icon strip adapter; like the room adapter it copies items on setData and redraws the
         * whole list.
         */
        private val data = mutableListOf<FoldItem>()

        override fun getItemCount(): Int = data.size

        fun setData(items: List<FoldItem>) {
            data.clear()
            data.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_schedule_fold_icon, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // The last item is flagged so it gets no end margin.
            holder.bind(data[position], position == data.lastIndex)
        }

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val ivFoldIcon = itemView.findViewById<FastImageView>(R.id.ivFoldIcon)

            private val viewCalendarDot = itemView.findViewById<View>(R.id.viewCalendarDot)

            fun bind(item: FoldItem, isLast: Boolean) {

                // End margin of 8 dp converted to pixels, e.g. 24 px at density 3, and 0 on the
                // last item.
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.marginEnd = if (isLast) 0 else (8 * resources.displayMetrics.density).toInt()
                itemView.layoutParams = layoutParams

                // Reminder, busy and repeat draw a colored oval behind an icon; calendar draws a
                // ring in the calendar color around a dot of the same color.
                when (item.type) {
                    FoldItemType.REMINDER -> {
                        itemView.background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.parseColor("#FFEDD5"))
                        }
                        viewCalendarDot.visibility = View.GONE
                        ivFoldIcon.visibility = View.VISIBLE
                        ivFoldIcon.setImageName("schedule_detail_remind_bell_icon.png")
                    }
                    FoldItemType.CALENDAR -> {
                        // A null or blank calendar color falls back to #5665BB before
                        // Color.parseColor, which needs a valid color string.
                        val color = Color.parseColor(item.calendarDotColor?.takeIf { it.isNotBlank() } ?: "#5665BB")
                        itemView.shapeCircle(
                            color = Color.parseColor("#EEF2FF"),
                            strokeColor = color,
                            strokeWidth = 1f
                        )
                        ivFoldIcon.visibility = View.GONE
                        viewCalendarDot.visibility = View.VISIBLE
                        viewCalendarDot.shapeCircle(color = color)
                    }
                    FoldItemType.BUSY -> {
                        itemView.background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.parseColor("#DAFFE9"))
                        }
                        viewCalendarDot.visibility = View.GONE
                        ivFoldIcon.visibility = View.VISIBLE
                        ivFoldIcon.setImageName("schedule_detail_busy_free_icon.png")
                    }
                    FoldItemType.REPEAT -> {
                        itemView.background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.parseColor("#EFF6FF"))
                        }
                        viewCalendarDot.visibility = View.GONE
                        ivFoldIcon.visibility = View.VISIBLE
                        ivFoldIcon.setImageName("schedule_detail_repeat_icon.png")
                    }
                }
            }
    }
    }

    /**
     * 折叠项 Adapter
     */
    inner class ScheduleFoldDetailAdapter : RecyclerView.Adapter<ScheduleFoldDetailAdapter.VH>() {

        /**
         * Row adapter for the fold dialog, showing title, value, icon and, for calendar rows, the
         * tenant tag.
         */
        private val foldItemList = mutableListOf<FoldItem>()

        override fun getItemCount(): Int = foldItemList.size

        fun setData(items: List<FoldItem>) {
            foldItemList.clear()
            foldItemList.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_schedule_fold_detail, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(foldItemList[position], position == foldItemList.lastIndex)
        }

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val ivItemIcon = itemView.findViewById<FastIconBackgroundImageView>(R.id.ivItemIcon)

            private val flCalendarDot = itemView.findViewById<View>(R.id.flCalendarDot)

            private val viewCalendarDot = itemView.findViewById<View>(R.id.viewCalendarDot)

            private val tvItemTitle = itemView.findViewById<TextView>(R.id.tvItemTitle)

            private val tvItemValue = itemView.findViewById<TextView>(R.id.tvItemValue)

            private val viewDivider = itemView.findViewById<View>(R.id.viewDivider)

            private val tvTag = itemView.findViewById<TagView>(R.id.tvTag)

            fun bind(item: FoldItem, isLast: Boolean) {
                tvItemTitle.text = item.title

                // data here is the fragment's detail, because this adapter's own list is named
                // foldItemList. Only CALENDAR rows outside the user's default calendar get a
                // tenant tag, and a tenant not known locally gets the color #99A1AF.
                if (data != null) {
                    // 只有日历日程才显示tag
                    if (data!!.isMyDefaultCalendar || item.type != FoldItemType.CALENDAR) {
                        tvTag.visibility = View.GONE
                    } else {
                        if (data!!.isOtherDefaultCalendar) {
                            // 他人默认日历标签
                            tvTag.setTagText(
                                TenantUtil.getTenantNameById(
                                    data!!.subscribeCalendarTenantId,
                                    true
                                )
                            )
                            tvTag.setTagColor(
                                if (TenantUtil.haveThisTenant(data!!.subscribeCalendarTenantId)) {
                                    TenantUtil.getColorByTenantId(
                                        data!!.subscribeCalendarTenantId
                                    )
                                } else {
                                    "#99A1AF"
                                }
                            )
                        } else {
                            // 日历所属租户标签
                            tvTag.setTagText(
                                TenantUtil.getTenantNameById(
                                    data!!.calendarTenantId, true
                                )
                            )
                            tvTag.setTagColor(
                                if (TenantUtil.haveThisTenant(data!!.calendarTenantId)) {
                                    TenantUtil.getColorByTenantId(
                                        data!!.calendarTenantId
                                    )
                                } else {
                                    "#99A1AF"
                                }
                            )
                        }
                    }
                }


                tvItemValue.text = item.value
                // No divider under the last row.
                viewDivider.visibility = if (!isLast) View.VISIBLE else View.GONE

                // Calendar rows swap the icon for a ringed dot; the other rows show an oval icon
                // with 10 dp padding on their own background color.
                when (item.type) {
                    FoldItemType.REMINDER -> {
                        // 提醒类型块样式
                        flCalendarDot.visibility = View.GONE

                        ivItemIcon.visibility = View.VISIBLE
                        ivItemIcon.setBackgroundOval(true)
                        ivItemIcon.setContentPadding(itemView.dp2px(10))
                        ivItemIcon.setImageName("schedule_detail_remind_bell_icon.png")
                        ivItemIcon.setBackgroundColorInt(Color.parseColor("#FFEDD5"))

                    }
                    FoldItemType.CALENDAR -> {
                        // 日历类型块样式
                        val color = Color.parseColor(item.calendarDotColor?.takeIf { it.isNotBlank() } ?: "#5665BB")
                        ivItemIcon.visibility = View.GONE
                        ivItemIcon.setBackgroundOval(false)
                        ivItemIcon.setContentPadding(0)
                        flCalendarDot.visibility = View.VISIBLE
                        // 外边框
                        flCalendarDot.background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.parseColor("#EEF2FF"))
                            // The ring is 1 dp wide in the calendar color.
                            setStroke(itemView.dp2px(1), color)
                        }
                        // 内部小点
                        viewCalendarDot.background = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(color)
                        }
                    }
                    FoldItemType.BUSY -> {
                        // 闲忙类型块样式
                        flCalendarDot.visibility = View.GONE

                        ivItemIcon.visibility = View.VISIBLE
                        ivItemIcon.setBackgroundOval(true)
                        ivItemIcon.setContentPadding(itemView.dp2px(10))
                        ivItemIcon.setImageName("schedule_detail_busy_free_icon.png")
                        ivItemIcon.setBackgroundColorInt(Color.parseColor("#DAFFE9"))

                    }
                    FoldItemType.REPEAT -> {
                        // 重复类型块样式
                        flCalendarDot.visibility = View.GONE

                        ivItemIcon.visibility = View.VISIBLE
                        ivItemIcon.setBackgroundOval(true)
                        ivItemIcon.setContentPadding(itemView.dp2px(10))
                        ivItemIcon.setImageName("schedule_detail_repeat_icon.png")
                        ivItemIcon.setBackgroundColorInt(Color.parseColor("#EFF6FF"))

                    }
                }
            }
    }
    }
}
