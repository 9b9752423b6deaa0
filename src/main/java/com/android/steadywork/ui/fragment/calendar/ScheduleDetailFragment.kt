package com.android.steadywork.ui.fragment.calendar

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

/***
 * Description: 日程详情
 *
 */
class ScheduleDetailFragment : BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private var onlyView = false
    private var canCopy = false

    private val requestMeetingViewModel: RequestMeetingJoinModel by viewModels()
    private val requestRealTimeViewmodel: RequestRealTimeViewModel by viewModels()

    /**
     * Separate instances, so the two member lists never share data.
     */
    private val meetingMemberAdapter by lazy { MeetingDetailMemberAdapter() }
    private val meetingKnownMemberAdapter by lazy { MeetingDetailMemberAdapter() }
    private val fileAdapter by lazy { ScheduleDetailFileAdapter() }
    /**
     * Lazy because requireContext() throws until the fragment is attached. The first access must
     * come after attach.
     */
    private val meetingRoomAdapter by lazy { MeetingRoomListAdapter(requireContext()) }

    private var calendarId = 0L
    private var calendarTenantId = 0
    private var data: ScheduleDetailResp? = null
    private var isOrganizeByMyself = false
    private var isCreateByMyself = false

    private var tenantId = 0

    private var source = 1

    /**
     * 日程id
     */
    private var scheduleId = ""

    /**
     * 重复类型
     */
    private var repeat = -1

    /** 日程开始日期 */
    private var scheduleStartTime: String? = null
    private var isSysDoNotEdit = false
    private var isJoin = false

    private var showMore = true

    private var canEdit = false
    private var canDelete = false

    private var currentScheduleUserStatus = 0
    private var pendingScheduleUserStatus: Int? = null

    private var isComplete = false
    private var pendingTodoComplete: Boolean? = null

    /**
     * 待确认删除的作用域。
     */
    internal var pendingDeleteScope = 3

    private var foldDetailDialog: AlertDialog? = null
    private var message: TUIMessageBean? = null

    private var meetingId: String? = ""

    private val meetingMinutesCardViewModel: MeetingMinutesCardViewModel by viewModels()
    private val minutesMapper by lazy { MeetingMinutesMapper() }
    private var minutesMeetingId: String = ""
    private var minutesRequested = false
    private var minutesLoaded = false

    private val meetingMinutesLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            // Only refreshes after a first successful load and with a known meeting id, so coming
            // back to the screen re-fetches the minutes without firing a request before the first
            // load.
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
     * Lazy for the same reason: requireContext() needs an attached fragment.
     */
    private val foldItemAdapter by lazy { ScheduleFoldDetailAdapter(requireContext()) }
    private val foldIconAdapter by lazy { ScheduleFoldIconAdapter(requireContext()) }

    // 添加会议室页面返回结果
    private val addMeetingRoomLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no data intent is ignored.
                val intent = result.data
                if (intent != null) {
                    handleAddMeetingRoomResult(intent)
                }
            }
        }

    /**
     * Busy/free view: only the info block and time row stay. Details, actions and share are
     * hidden, and the flags turn off copy and the more menu.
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


    private fun applyScheduleInfoBlockTheme() {
        val theme = ThemeManager.getInstance().currentTheme
        val stroke = "#80FFFFFF".toColorInt()
        val section = "#0D000000".toColorInt()
        mDatabind.rlRoot.background = theme.rippleContentBgColor.createDrawable()
        mDatabind.ivTimeIcon.setTintColor(theme.themeColor)
        mDatabind.clScheduleHeader.shapeSolid(
            fillColor = theme.themeColor,
            radius = ShapeViewUtil.CornerRadiiDp(topLeftDp = 12f, topRightDp = 12f),
        )

        // Every listed card shares one shape, so a new card added here matches the others.
        listOf(
            mDatabind.clScheduleInfo,
            mDatabind.clJoinMeeting,
            mDatabind.llMoreInfo,
            mDatabind.clFoldMore,
            mDatabind.llMeetingMinutes,
            mDatabind.llMeetingVote,
        ).forEach { view ->
            view.shapeSolid(
                fillColor = theme.cardBgColor,
                radiusDp = 12f,
                strokeColor = stroke,
                strokeWidthDp = 1f,
                elevationDp = 0.5f,
            )
        }
        // The menu bar gets the card fill but square corners and no stroke.
        mDatabind.clMenu.shapeSolid(
            fillColor = theme.cardBgColor,
            radiusDp = 0f,
            elevationDp = 0.5f,
        )
        // Dividers are recoloured before refreshMoreInfoDividers() runs on the same container.
        mDatabind.llMoreInfo.applyTaggedDividers(section)
        refreshMoreInfoDividers()
    }

    private fun applyScheduleMenuStyle() {
        val theme = ThemeManager.getInstance().currentTheme
        val stroke = "#D7DCE5".toColorInt()
        mDatabind.vMenuTopDivider.setBackgroundColor("#0D000000".toColorInt())
        listOf(mDatabind.ll1, mDatabind.ll2).forEach { layout ->
            layout.shapeSolid(
                fillColor = theme.cardBgColor,
                radiusDp = 12f,
                strokeColor = stroke,
                strokeWidthDp = 1f,
                elevationDp = 0.5f,
            )
        }
    }

    /**
     * Walks the tree depth-first. A view with the divider tag is recoloured and not searched
     * further; other view groups are searched recursively.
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

    private fun bindMeetingMinutesCard() {
        // Both cards start hidden on every bind and are shown only later.
        mDatabind.llMeetingMinutes.visibility = View.GONE
        mDatabind.llMeetingVote.visibility = View.GONE
        observeMeetingMinutesCard()
        // Tied to the view lifecycle rather than the fragment's, so the observer is dropped with
        // the view and never calls back into a destroyed binding.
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
        // Blank names are dropped before anything else. For example, rooms named "A" and " " give
        // one visible room.
        val validRooms = rooms.filter { it.name.isNotBlank() }
        val hasRooms = validRooms.isNotEmpty()
        // With no rooms and canAdd true, the row and hint show and the list hides. With no rooms
        // and canAdd false, the whole row is gone.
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
        // An empty list is still pushed so rooms from an earlier binding do not stay in the
        // adapter.
        if (hasRooms) {
            meetingRoomAdapter.setData(validRooms)
        } else {
            meetingRoomAdapter.setData(emptyList())
        }
    }

    companion object {
        private const val SCHEDULE_STATUS_ACCEPTED = 1
        private const val SCHEDULE_STATUS_REFUSED = 2
        private const val TAG_MORE_INFO_DIVIDER = "item_divider"
    }
}
