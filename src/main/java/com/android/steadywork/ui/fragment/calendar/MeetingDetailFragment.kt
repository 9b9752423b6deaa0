/*
 * Shows one meeting's detail screen and runs the actions on it: joining, sharing, copying an
 * invite, adding members, editing, cancelling or deleting, plus the meeting-minutes and vote
 * cards. The screen opens with either a meeting number or a meeting id, and initData and the
 * observers fill in whichever is missing, so the detail and schedule requests end up sent for the
 * same meetingId. Each detail response goes through handleScheduleDetail, which fills the views
 * and sets MutableStateFlow flags that combine into hasSchedule, isDelete and showMore, which
 * decide the top-right menu. Joining is a chain of requests and observers: password prompt,
 * in-process check, an optional leave of the current room, join, then MeetingActivity. Sharing
 * pairs shareMeeting with onMessageEvent through the pending message and this instance's random
 * fragment id.
 */
package com.android.steadywork.ui.fragment.calendar

import org.greenrobot.eventbus.Subscribe
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.AppCoroutineExt
import com.android.steadywork.app.ext.addSpaceEvery3Chars
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showMeetingDurationLimitDialogIfNeeded
import com.android.steadywork.app.ext.showMeetingPasswordDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.AppUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ImageTextUtils
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentMeetingDetailBinding
import com.android.steadywork.ui.adapter.calendar.MeetingDetailMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleDetailFileAdapter
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.message.ShareMeetingElement
import com.im.imsdk.utils.MD5Utils
import com.luck.picture.lib.entity.LocalMedia
import com.dalralia.data.model.JoinReq
import com.dalralia.data.model.MeetingDetailResp
import com.dalralia.data.model.MeetingMinutesCardModel
import com.dalralia.data.model.MeetingMinutesMapper
import com.dalralia.ext.MeetingMinutesCardViews
import com.dalralia.ext.formatMinutesUpdater
import com.dalralia.ext.handleJoinNeedWaitingRoom
import com.dalralia.ext.renderMeetingMinutesStatus
import com.dalralia.ext.resolveMinutesStatus
import com.dalralia.ext.resolveMinutesTagStatus
import com.dalralia.manager.ConferenceController
import com.dalralia.state.MeetingMinutesState
import com.dalralia.ui.activity.MeetingActivity
import com.dalralia.ui.fragment.MeetingMemberFragment
import com.dalralia.ui.fragment.MeetingMinutesDetailFragment
import com.dalralia.ui.fragment.MeetingMinutesEditFragment
import com.dalralia.ui.fragment.MeetingMinutesPermissionFragment
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import com.dalralia.viewmodel.state.MeetingMinutesCardViewModel
import com.dalralia.vote.MeetingVoteScene
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.valdenia.ui.VoteLauncher
import com.yz.fastimage.FastIconBackgroundImageView
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.ext.util.dp2px
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.navPopBackStack
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.copyToClipboard
import org.greenrobot.eventbus.ThreadMode
import app.theme.ThemeManager
import app.support.AppLog
import com.android.steadywork.app.ext.withWordBox

/**
 * State is kept in plain mutable fields that are filled from arguments and then overwritten by
 * responses. data, scheduleData and meetingId are read by most handlers, so a handler that runs
 * before the detail response arrives finds them null or empty and either returns early or falls
 * back to empty strings.
 */
class MeetingDetailFragment : BaseFragment<ScheduleDetailViewModel, FragmentMeetingDetailBinding>() {
    /**
     * Null unless the arguments carry it. accept, refuse and reloadScheduleDetail do nothing
     * without it, and handleScheduleDeleted sends an empty string in its place.
     */
    var scheduleStartTime: String? = null
    /**
     * Set only by a successful getScheduleResult. While it is null, the edit action in the more
     * menu does nothing.
     */
    var scheduleData: ScheduleDetailResp? = null
    /**
     * Zero means unknown. handleScheduleDeleted skips the local database removal when it is 0L.
     */
    var calendarId: Long = 0
    var calendarTenantId: Int = 0
    var tenantId: Int = 0

    /**
     * Latest meeting detail, assigned in the meetingDetailResult observer just before
     * handleScheduleDetail runs. setMoreBtn and setupBasicInfo read status from this field rather
     * than from their parameter; on that path both are the same object.
     */
    var data: MeetingDetailResp? = null

    /**
     * Turns true when the schedule lookup succeeds. It turns false on error code 170, for a viewer
     * who is neither host nor attendee, or when the detail reports isDelete.
     */
    private val noErrorSchedule = MutableStateFlow(false)
    /**
     * Set by setMoreBtn from the status: true for 0, 1 and 2, false for 3 and 4. Any other status
     * leaves it as it was.
     */
    private val notDeleteSchedule = MutableStateFlow(false)
    /**
     * Switches the first more-menu action from edit to delete. It is only ever set to true, for
     * statuses 2 and 3.
     */
    private val isDeleteOperate = MutableStateFlow(false)
    /**
     * Whether edit, cancel or delete applies. It also gates showMore, so while it is false the
     * more button is hidden.
     */
    private val canOperate = MutableStateFlow(false)
    private val minutesMapper by lazy { MeetingMinutesMapper() }
    /**
     * Minutes model and permission from the last detail response. resolveMinutesStatus uses them
     * to decide whether the minutes card shows at all.
     */
    private var minutesInfo: MeetingMinutesCardModel? = null
    private var minutesPermission: Int = 0
    /**
     * Becomes true once the first detail has been rendered. Until then the resume observer sends
     * nothing, so the first resume does not duplicate initData's request.
     */
    private var minutesLoaded: Boolean = false

    /**
     * True only while the schedule lookup succeeded and the status did not clear
     * notDeleteSchedule; for example, noError true and notDelete true give true. It is shared
     * eagerly in lifecycleScope with an initial false, so onMoreMenuClick can read .value at once.
     */
    val hasSchedule: StateFlow<Boolean> = combine(
        noErrorSchedule,
        notDeleteSchedule,
    ) { a, b -> a && b }
        .stateIn(lifecycleScope, SharingStarted.Eagerly, false)

    /**
     * a && !b means true once the schedule lookup succeeded but the status cleared
     * notDeleteSchedule, for example status 3 after a successful lookup.
     */
    val isDelete: StateFlow<Boolean> = combine(
        noErrorSchedule,
        notDeleteSchedule,
    ) { a, b -> a && !b }
        .stateIn(lifecycleScope, SharingStarted.Eagerly, false)

    /**
     * A cold flow, not a StateFlow. createObserver collects it to show or hide the parent of
     * rightIcon, so the more button shows only when the schedule is known and the user can
     * operate.
     */
    val showMore: Flow<Boolean> = combine(hasSchedule, canOperate) { a, b -> a && b }

    var scheduleId: String = ""
    /**
     * These defaults hold only until initView reads the arguments. There getInt gives repeat 0
     * when the key is absent, while source keeps 1 through its explicit default.
     */
    var repeat: Int = -1
    var source: Int = 1
    /**
     * meetingId and meetingNum are the two entry keys. If both arrive, only meetingNum is read,
     * and meetingId is later taken from a response.
     */
    var meetingId = ""
    var meetingNum = ""

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val requestMeetingViewModel: RequestMeetingJoinModel by viewModels()
    private val requestRealTimeViewmodel: RequestRealTimeViewModel by viewModels()
    private val meetingMinutesCardViewModel: MeetingMinutesCardViewModel by viewModels()
    /**
     * Registered on the view lifecycle in bindMeetingMinutesCard. After the first detail has
     * rendered, every later resume asks for the detail again, so the minutes status, updater and
     * time refresh on coming back from the minutes screens opened by ProxyClick.
     */
    private val meetingMinutesLifecycleObserver =
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (minutesLoaded && meetingId.isNotEmpty()) {
                    requestScheduleViewModel.getMeetingDetailById(meetingId)
                }
            }
        }

    companion object {
        /**
         * Tag on divider views inside llMoreInfo. applyTaggedDividers colours these views, and
         * updateMoreInfoDividers finds one per row with findViewWithTag.
         */
        private const val TAG_MORE_INFO_DIVIDER = "item_divider"
    }

    /**
     * Two member lists. Once the status is 2, attendees are split into joined and not joined
     * across both adapters; otherwise only the first adapter is filled, with everyone.
     */
    private val meetingMemberAdapter: MeetingDetailMemberAdapter by lazy { MeetingDetailMemberAdapter() }
    private val meetingMemberNotJoinAdapter: MeetingDetailMemberAdapter by lazy { MeetingDetailMemberAdapter() }
    private val fileAdapter: ScheduleDetailFileAdapter by lazy { ScheduleDetailFileAdapter() }

    /**
     * Random for each fragment instance. It goes out with a share and is compared in
     * onMessageEvent, so a ForwardEvent from a share started on another screen is ignored here.
     */
    private val shareMeetingFragmentId = UUID.randomUUID().toString()

    /**
     * Share message built by shareMeeting and used once by onMessageEvent, which sets it back to
     * null.
     */
    private var message: TUIMessageBean? = null

    private val foldItemAdapter: MeetingFoldDetailAdapter by lazy { MeetingFoldDetailAdapter() }
    private val foldIconAdapter: MeetingFoldIconAdapter by lazy { MeetingFoldIconAdapter() }
    /**
     * Held so that opening the fold dialog again dismisses the previous one, and so that onDestroy
     * can dismiss it.
     */
    private var foldDetailDialog: AlertDialog? = null

    /**
     * Reads arguments, applies the theme, and wires the views, adapters and click handlers. It
     * sends no requests itself.
     */
    override fun initView(savedInstanceState: Bundle?) {
        applyMeetingInfoBlockTheme()
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        arguments?.apply {
            calendarId = getLong("calendarId")
            scheduleStartTime = getString("scheduleStartTime")
            scheduleId = getString("scheduleId", "")
            repeat = getInt("repeat")
            source = getInt("source", 1)
            tenantId = getInt("tenantId")
            meetingNum = getString("meetingNum", "")
            // The id is read only when no number was passed, so a number wins and the id then
            // comes from the simple-info response.
            if (meetingNum.isEmpty()) meetingId = getString("meetingId", "")
        }

        val layoutParams = mDatabind.statusBar.layoutParams
        // The statusBar view is sized to the real status bar height so the content starts below
        // it.
        layoutParams.height = App.getStatusBarHeight()
        mDatabind.statusBar.layoutParams = layoutParams
        mDatabind.title.text = getString(R.string.detail)

        mDatabind.leftIcon.run {
            setImageName("nav_back.png")
            setOnClickListener {
                // ClickUtil.isFastClick drops a repeated tap, so one press cannot pop the back
                // stack twice.
                if (ClickUtil.isFastClick()) return@setOnClickListener
                navPopBackStack()
            }
        }
        mDatabind.rightIcon.run {
            setImageName("nav_more.png")
            setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                onMoreMenuClick()
            }
        }
        // A press on an icon's word presses the icon.
        listOf(mDatabind.leftIcon, mDatabind.rightIcon).forEach { it.withWordBox() }


        mDatabind.viewModel = mViewModel
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()
        applyMeetingMenuStyle()
        // Attachments list. Its rows are filled in setupAttachments.
        mDatabind.rvFile.init(LinearLayoutManager(requireActivity()), fileAdapter)
        mDatabind.rvMeetingMember.init(
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false),
            meetingMemberAdapter
        )
        mDatabind.rvMeetingMemberNotJoin.init(
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false),
            meetingMemberNotJoinAdapter
        )
        meetingMemberAdapter.showParticipationState = false
        meetingMemberNotJoinAdapter.showParticipationState = false
        meetingMemberAdapter.strokeOnlyWhenMultiple = true
        meetingMemberNotJoinAdapter.strokeOnlyWhenMultiple = true
        mDatabind.rvFoldMoreIcons.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mDatabind.rvFoldMoreIcons.adapter = foldIconAdapter
        // The listener returns true for every event, so the icon row takes all its own touches.
        // Lifting a finger anywhere on the row opens the fold detail dialog, the same as
        // openFoldDialog.
        mDatabind.rvFoldMoreIcons.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showFoldDetailDialog()
            }
            true
        }
        bindMeetingMinutesCard()
        // Plain files open through clickFile. Images and videos open the previewer over
        // mViewModel.fileList, which holds the URLs of all non-file attachments in attachment
        // order, with the tapped adapter position as the start index.
        fileAdapter.setOnItemClickListener { _, _, position ->
            val fileEntity = fileAdapter.data[position]
            if (fileEntity.type == FileType.FILE) {
                clickFile(fileEntity)
            } else {
                val viewPicList = arrayListOf<LocalMedia>()
                for (i in mViewModel.fileList) {
                    val localMedia = LocalMedia.generateHttpAsLocalMedia(i)
                    viewPicList.add(localMedia)
                }
                SelectPicUtil.preview(requireActivity(), position, ArrayList(viewPicList))
            }
        }

        // Checked once when the view is built. onResume sets the enter-meeting label again on
        // every resume, based only on ConferenceController.isInRoom.
        if (ConferenceController.getInstance().isInRoom() || data?.isInMeeting == true) {
            mDatabind.tvEnterMeeting.text = getString(R.string.now_in_meeting)
            mDatabind.ivEnterMeeting.run {
                setImageName("meeting_detail_join.png")
            }
        }


    }

    /**
     * Paints the card blocks from the current theme. The four info cards get the card colour at
     * half alpha with a thin stroke, and the header gets the theme colour with only its top
     * corners rounded. It ends by colouring the tagged dividers and scheduling the divider
     * visibility pass.
     */
    private fun applyMeetingInfoBlockTheme() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        val strokeColor = "#80FFFFFF".toColorInt()
        val moreDividerColor = "#0D000000".toColorInt()

        mDatabind.rlRoot.background = theme.getBackgroundDrawable()

        listOf(
            mDatabind.clScheduleInfo,
            mDatabind.llMoreInfo,
            mDatabind.llMeetingMinutes,
            mDatabind.llMeetingVote,
        ).forEach { view ->
            view.shapeSolid(
                color = theme.cardBgColor,
                cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(12f),
                strokeColor = strokeColor,
                strokeWidth = 1f,
                alpha = 0.5f,
            )
        }
        mDatabind.clScheduleHeader.shapeSolid(
            color = theme.themeColor,
            cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(topLeft = 12f, topRight = 12f),
            alpha = 1f,
        )
        mDatabind.tvMinutesAction.shapeSolid(
            color = theme.themeColor,
            cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(12f),
            strokeColor = theme.cardBorderColor,
            strokeWidth = 1f,
            alpha = 1f,
        )
        mDatabind.tvMinutesPermissionSetting.shapeSolid(
            color = requireActivity().getColor(R.color.cancel_append_nor),
            cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(12f),
            strokeColor = strokeColor,
            strokeWidth = 0f,
            alpha = 0.5f,
        )

        // Colour is applied once here. Which dividers show is decided later in
        // updateMoreInfoDividers, after rows have been shown or hidden.
        applyTaggedDividers(mDatabind.llMoreInfo, moreDividerColor)
        mDatabind.viewMemberRowDivider.setBackgroundColor(moreDividerColor)
        refreshMoreInfoDividers()
    }

    /**
     * Styles the bottom action bar: a square-cornered translucent bar, three rounded translucent
     * side actions with secondary text, and the enter-meeting button in the theme colour with
     * white text.
     */
    private fun applyMeetingMenuStyle() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        val strokeColor = "#80FFFFFF".toColorInt()

        mDatabind.clMeetingMenu.shapeSolid(
            color = theme.cardBgColor,
            cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(0f),
            alpha = 0.5f,
        )
        listOf(
            mDatabind.clAddMember,
            mDatabind.clMeetShare,
            mDatabind.clMeetCopyLink,
        ).forEach { view ->
            view.shapeSolid(
                color = theme.cardBgColor,
                cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(16f),
                strokeColor = strokeColor,
                strokeWidth = 1f,
                alpha = 0.5f,
            )
        }
        mDatabind.clEnterMeeting.shapeSolid(
            color = theme.themeColor,
            cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(12f),
            strokeColor = theme.cardBorderColor,
            strokeWidth = 1f,
            alpha = 1f,
        )
        mDatabind.tvAddMember.setTextColor(theme.textSecondaryColor)
        mDatabind.tvMeetShare.setTextColor(theme.textSecondaryColor)
        mDatabind.tvMeetCopyLink.setTextColor(theme.textSecondaryColor)
        mDatabind.tvEnterMeeting.setTextColor(Color.WHITE)
    }

    /**
     * Walks the view tree depth first. A child carrying the divider tag is coloured and not
     * searched further; any other ViewGroup is searched recursively, so dividers nested at any
     * depth below container are found.
     */
    private fun applyTaggedDividers(container: ViewGroup, dividerColor: Int) {
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            when {
                child.tag == TAG_MORE_INFO_DIVIDER -> child.setBackgroundColor(dividerColor)
                child is ViewGroup -> applyTaggedDividers(child, dividerColor)
            }
        }
    }

    /**
     * The card starts hidden and becomes visible only through the visible LiveData, which
     * renderMeetingMinutesCard sets after a detail response.
     */
    private fun bindMeetingMinutesCard() {
        mDatabind.llMeetingMinutes.isVisible = false

        observeMeetingMinutesCard()
        viewLifecycleOwner.lifecycle.addObserver(meetingMinutesLifecycleObserver)
    }

    /**
     * Shows how many members go beyond the first three avatars: 5 members give "+2", while 3 or
     * fewer hide the view. coerceAtLeast keeps totalCount 0 from giving a negative count.
     */
    private fun bindMemberAvatarOverflow(totalCount: Int, textView: TextView) {
        val overflowCount = (totalCount - 3).coerceAtLeast(0)
        textView.isVisible = overflowCount > 0
        if (overflowCount > 0) {
            textView.text = "+$overflowCount"
        }
    }

    /**
     * Builds the fold items from what is already on screen: the text currently in
     * tvScheduleRepeat, skipped when blank. The inline icon entry and the dialog both call this,
     * so they always show the same list.
     */
    private fun buildFoldItems(): List<FoldItem> {
        val items = mutableListOf<FoldItem>()
        val repeatValue = mDatabind.tvScheduleRepeat.text?.toString().orEmpty()
        if (repeatValue.isNotBlank()) {
            items.add(
                FoldItem(
                    FoldItemType.REPEAT,
                    getString(R.string.repeat),
                    repeatValue
                )
            )
        }
        return items
    }

    /**
     * When fold items exist, the compact icon entry replaces the repeat row. When none exist, the
     * entry is hidden and the repeat row's visibility is left as it was.
     */
    private fun updateFoldMoreInfoEntry() {
        val items = buildFoldItems()
        val hasItems = items.isNotEmpty()
        mDatabind.clFoldMore.isVisible = hasItems
        if (hasItems) {
            foldIconAdapter.setData(items)
            mDatabind.llRowRepeat.isVisible = false
        }
        refreshMoreInfoDividers()
    }

    private fun refreshMoreInfoDividers() {
        // Posting runs the pass in a later main-thread message, after the visibility changes made
        // in the same call chain. handleScheduleDetail and updateFoldMoreInfoEntry both post, so
        // the pass can run twice, with the same result.
        mDatabind.llMoreInfo.post { updateMoreInfoDividers() }
    }

    /**
     * Among llMoreInfo's visible direct children, every row's tagged divider is shown except the
     * last row's, which is set INVISIBLE so the row keeps its size. With rows A visible, B gone
     * and C visible, A shows its divider and C hides its own.
     */
    private fun updateMoreInfoDividers() {
        // The view may already be destroyed when the posted update runs
        if (databindIsNull() == null) return
        val container = mDatabind.llMoreInfo
        val visibleRows = mutableListOf<View>()
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            if (child.isVisible) {
                visibleRows.add(child)
            }
        }
        visibleRows.forEachIndexed { index, row ->
            val divider = row.findViewWithTag<View>(TAG_MORE_INFO_DIVIDER)
            divider?.visibility =
                if (index < visibleRows.size - 1) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Each LiveData drives one part of the card. All of them are set together by
     * renderMeetingMinutesCard through setStatus, and they are observed on viewLifecycleOwner so
     * updates stop when the view is destroyed.
     */
    private fun observeMeetingMinutesCard() {
        meetingMinutesCardViewModel.visible.observe(viewLifecycleOwner) { visible ->
            mDatabind.llMeetingMinutes.isVisible = visible
        }
        // tagStatus is read as it is at this moment, not observed. Because setStatus updates both,
        // the status render takes whatever tag value is current when status changes.
        meetingMinutesCardViewModel.status.observe(viewLifecycleOwner) { status ->
            renderMeetingMinutesStatus(
                status = status,
                views = minutesCardViews(),
                tagStatus = meetingMinutesCardViewModel.tagStatus.value,
            )
        }
        meetingMinutesCardViewModel.updateTime.observe(viewLifecycleOwner) { updateTime ->
            mDatabind.tvMinutesUpdateTime.isVisible = updateTime.isNotEmpty()
            mDatabind.tvMinutesUpdateTime.text =
                labeledValueText(R.string.meeting_minutes_update_time, updateTime)
        }
        meetingMinutesCardViewModel.updaterName.observe(viewLifecycleOwner) { updaterName ->
            mDatabind.tvMinutesUpdater.isVisible = updaterName.isNotEmpty()
            mDatabind.tvMinutesUpdater.text =
                labeledValueText(R.string.meeting_minutes_updater, updaterName)
        }
        // Only a permission value of exactly 255 shows the permission-setting button. The action
        // button then gets a 12dp start margin to leave space from it, and 0 otherwise; the margin
        // is applied only when the layout params are margin params.
        meetingMinutesCardViewModel.permission.observe(viewLifecycleOwner) { permission ->
            val showPermissionSetting = permission == 255
            mDatabind.tvMinutesPermissionSetting.isVisible = showPermissionSetting
            (mDatabind.tvMinutesAction.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.marginStart = if (showPermissionSetting) dpToPx(12) else 0
                mDatabind.tvMinutesAction.layoutParams = params
            }
        }
    }

    /**
     * Builds a fresh view holder for each status render, so renderMeetingMinutesStatus always
     * receives the current binding's views.
     */
    private fun minutesCardViews(): MeetingMinutesCardViews {
        return MeetingMinutesCardViews(
            statusTag = mDatabind.tvMinutesStatusTag,
            emptyBlock = mDatabind.llMinutesEmpty,
            infoBlock = mDatabind.llMinutesInfo,
            actionsBlock = mDatabind.llMinutesActions,
            actionButton = mDatabind.tvMinutesAction,
        )
    }

    /**
     * Colours a formatted label in three parts: the text before and after the placeholder in the
     * secondary colour, and the value in the weak colour. A NUL character is formatted in as a
     * marker to find where the value goes; for a template of "Updater: %s" the prefix is "Updater:
     * " and the suffix is empty. If the marker is not found, plain getString with the value is
     * returned without colour.
     */
    private fun labeledValueText(@StringRes labelRes: Int, value: String): CharSequence {
        val template = getString(labelRes, "\u0000")
        val placeholderIndex = template.indexOf("\u0000")
        if (placeholderIndex < 0) {
            return getString(labelRes, value)
        }

        val theme = ThemeManager.getInstance().getCurrentTheme()
        return SpannableStringBuilder().apply {
            val prefix = template.substring(0, placeholderIndex)
            val suffix = template.substring(placeholderIndex + 1)
            val prefixStart = length
            append(prefix)
            // The builder was empty before the prefix, so this tests for a non-empty prefix and
            // never sets an empty span.
            if (isNotEmpty()) {
                setSpan(
                    ForegroundColorSpan(theme.textSecondaryColor),
                    prefixStart,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

            val valueStart = length
            append(value)
            setSpan(
                ForegroundColorSpan(theme.textWeakColorValue),
                valueStart,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            val suffixStart = length
            append(suffix)
            if (length > suffixStart) {
                setSpan(
                    ForegroundColorSpan(theme.textSecondaryColor),
                    suffixStart,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
    }

    /**
     * Turns the raw update time into display text through the mapper, giving it the localized
     * words for today and yesterday.
     */
    private fun formatMinutesUpdateTime(dateString: String?): String {
        val todayText = getString(R.string.today)
        val yesterdayText = getString(R.string.meeting_minutes_yesterday)
        return minutesMapper.toUpdateTimeText(dateString, todayText, yesterdayText)
    }

    /**
     * Truncates toward zero: 12dp at density 2.75 gives 33px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()


    // Asked once createObserver listens: the results go only to observers older than them.
    override fun initData() {
        // The number takes precedence: the simple-info response later supplies meetingId and
        // triggers both detail requests. With only an id, both are sent now, and the detail
        // response then fetches simple info by number.
        if (meetingNum.isNotEmpty()) {
            requestMeetingViewModel.getMeetingInfoByMeetingNum(meetingNum)
        } else if (meetingId.isNotEmpty()) {
            requestMeetingViewModel.getMeetingScheduleById(meetingId)
            requestScheduleViewModel.getMeetingDetailById(meetingId)
        }
    }

    @SuppressLint("SetTextI18n", "RestrictedApi")
    override fun createObserver() {
        super.createObserver()
        // Observed with the fragment itself as owner, not viewLifecycleOwner.
        requestScheduleViewModel.meetingDetailResult.observe(this) {
            parseState(it, {
                data = it
                // On entry by id, the number comes from the detail, and simple info is fetched by
                // it so that passwordEnabled is known before joining.
                if (TextUtils.isEmpty(meetingNum)) {
                    meetingNum = it.number
                    requestMeetingViewModel.getMeetingInfoByMeetingNum(it.number)
                }
                handleScheduleDetail(it)
            }, { error ->
                when (error.errCode) {
                    // Error code 157 switches the screen to the deleted state: the deleted block
                    // shows, and the menu, watermark and more button are hidden. Any other code is
                    // only shown as a toast.
                    157 -> {
                        mDatabind.clHaveDelete.isVisible = true
                        mDatabind.clMeetingMenu.isVisible = false
                        mDatabind.waterView.isVisible = false
                        (mDatabind.rightIcon.parent as View).isVisible = false
                    }

                    else -> {
                        showToast(error)
                    }
                }
            })
        }
        requestMeetingViewModel.getScheduleResult.observe(this) {
            parseState(it, {
                scheduleData = it
                // The schedule's meetingId overwrites the current one, and becomes an empty string
                // if the response has none.
                meetingId = it?.meetingId ?: ""
                noErrorSchedule.value = true
            }, { error ->
                when (error.errCode) {
                    // Only code 170 changes state, by clearing noErrorSchedule. Other errors are
                    // dropped without a message.
                    170 -> {
                        noErrorSchedule.value = false
                    }
                }
            })
        }
        // passwordEnabled decides whether joining prompts for a password. When meetingId is still
        // empty (entry by number), it is taken from here and both detail requests are issued.
        // An error is shown only while meetingId is still empty.
        requestMeetingViewModel.simpleInfoResult.observe(this) {
            parseState(it, {
                isShowPassDialog = it.passwordEnabled
                if (meetingId.isEmpty()) {
                    meetingId = it.meetingId
                    requestScheduleViewModel.getMeetingDetailById(it.meetingId)
                    requestMeetingViewModel.getMeetingScheduleById(it.meetingId)
                }
            }, { error ->
                if (meetingId.isEmpty()) {
                    showToast(error)
                }
            })
        }

        // Re-applies the watermark to waterView whenever seleWaterMark emits.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        }
        // On success, handleScheduleDeleted drops the local copy and finishes.
        // reloadScheduleDetail is passed as parseState's last callback.
        requestScheduleViewModel.scheduleDeleteResult.observe(this) {
            parseState(it, {
                handleScheduleDeleted()
            }, { error ->
                showToast(error)
            }, null, {
                reloadScheduleDetail()
            })
        }
        // Cancel and delete both leave the page: closePager is passed as the success callback and
        // again as parseState's last callback.
        requestMeetingViewModel.cancelMeetingResult.observe(this) {
            parseState(it, {
                closePager()
            }, { error ->
                showToast(error)
            }, null, {
                closePager()
            })
        }
        requestMeetingViewModel.deleteMeetingResult.observe(this) {
            parseState(it, {
                closePager()
            }, { error ->
                showToast(error)
            }, null, {
                closePager()
            })
        }
        // After adding members, the detail is fetched again so the member rows show the new
        // attendees. The same reload is passed as parseState's last callback.
        requestMeetingViewModel.addMeetingMembersResult.observe(this) {
            parseState(it, {
                if (meetingId.isNotEmpty()) {
                    requestScheduleViewModel.getMeetingDetailById(meetingId)
                }
            }, { error ->
                showToast(error)
            }, null, {
                if (meetingId.isNotEmpty()) {
                    requestScheduleViewModel.getMeetingDetailById(meetingId)
                }
            })
        }
        requestMeetingViewModel.meetingJoinResult.observe(this) {
            parseState(it, {
                dismissLoading()
                // A join that came through the password prompt closes the prompt. isShowPassDialog
                // is then cleared, so a later join in this screen skips the prompt.
                if (showMeetingPasswordDialog?.isShowing == true) {
                    showMeetingPasswordDialog?.dismiss()
                    isShowPassDialog = false
                }
                // The response's meetingId is replaced with this screen's id before it is handed
                // to the controller.
                it.meetingId = meetingId
                val controller = ConferenceController.getInstance()
                // Camera, mic and speaker defaults come from the cached meeting settings.
                // MeetingActivity starts from the callback given to setJoinConfig.
                controller.setJoinConfig(
                    true, it,
                    CacheUtil.getMeetingSet().autoCameraOn,
                    CacheUtil.getMeetingSet().autoMicOn,
                    CacheUtil.getMeetingSet().autoSpeakerOn
                ) {
                    val intent = Intent(context, MeetingActivity::class.java)
                    activity?.startActivity(intent)
                }
            }, { error ->
                if (!requireContext().handleJoinNeedWaitingRoom(error, meetingId)) {
                    if (!showMeetingDurationLimitDialogIfNeeded(error.errCode)) {
                        showToast(error)
                    }
                }
            })
        }
        // Second step of the join chain after showDialog. It passes the in-process meeting id,
        // which may be null, to joinMeeting.
        requestMeetingViewModel.getUserInProcessResult.observe(this) {
            parseState(it, {
                joinMeeting(it.inProcessMeetingId)
            })
        }
        // In this class getMeetingLeave is called only from joinMeeting's confirm button. The
        // float window, controller and enter time are reset before the new join request, which
        // uses the same cached settings and password as joinMeeting.
        requestRealTimeViewmodel.meetingLeaveResult.observe(this) {
            parseState(it, {
                InAppMeetingFloatManager.destroy()
                ConferenceController.getInstance().release()
                App.enterRoomTime.set(0L)
                requestMeetingViewModel.joinMeeting(
                    JoinReq(
                        CacheUtil.getMeetingSet().autoCameraOn, meetingId,
                        CacheUtil.getMeetingSet().autoMicOn, pass ?: "",
                        appViewModel.getMyUserInfo()?.nickName ?: ""
                    )
                )
            })
        }
        // Runs in lifecycleScope until the fragment is destroyed, toggling the parent of rightIcon
        // so the whole more-button area follows showMore.
        lifecycleScope.launch {
            showMore.collect {
                (mDatabind.rightIcon.parent as View).isVisible = it
            }
        }
        eventViewModel.selectUserList.observe(this) { selectedUserBean ->
            if (selectedUserBean.source == 0) {
                // People already in the live room's user list are removed first, then current
                // attendees, matched by sub. For example, picking A, B and C where B is in the
                // room and C is an attendee sends only A.
                selectedUserBean.contactUserBeans.removeIf {
                    ConferenceController.getInstance().userState.allUsers.list.any { u -> u.sub == it.steadyWorkUserId }
                }
                val userIdList = data?.attendees?.map { it.sub }?.toSet()
                val filteredList =
                    selectedUserBean.contactUserBeans.filterNot { userIdList?.contains(it.steadyWorkUserId) == true }
                selectedUserBean.contactUserBeans = filteredList.toMutableList()
                // If the detail has not loaded, an empty meeting id is sent.
                requestMeetingViewModel.addMeetingMembers(
                    data?.id ?: "",
                    selectedUserBean.contactUserBeans
                )
            }
        }

    }

    /**
     * Writes scope into the schedule, opens NewScheduleFragment with it as "data", then finishes
     * this screen.
     */
    @SuppressLint("RestrictedApi")
    fun editSchedule(data: ScheduleDetailResp, scope: Int) {
        data.scope = scope
        val bundle = Bundle().apply {
            putSerializable("data", data)
        }
        startContainerActivity(
            NewScheduleFragment::class.java.canonicalName,
            bundle
        )
        finish()
    }

    /**
     * The button texts follow the flags. Delete mode shows only delete; operable shows edit and
     * cancel; neither shows neither. View-in-schedule is added whenever hasSchedule is true, and
     * an empty string is passed for each button that does not apply. No dialog opens until the
     * detail has loaded.
     */
    private fun onMoreMenuClick() {
        val data = data ?: return
        val firstText = if (isDeleteOperate.value) {
            getString(R.string.delete_meeting)
        } else if (canOperate.value) {
            getString(R.string.edit_meeting)
        } else {
            ""
        }
        val secondText = if (isDeleteOperate.value) {
            ""
        } else if (canOperate.value) {
            getString(R.string.cancel_meeting)
        } else {
            ""
        }
        val thirdText = if (hasSchedule.value) getString(R.string.view_in_schedule) else ""
        multipleBtnDialogWithTitle(
            "",
            firstText,
            secondText,
            thirdText,
            listener1 = {
                if (isDeleteOperate.value) {
                    requestMeetingViewModel.deleteMeeting(data.id)
                } else {
                    scheduleData?.let { editSchedule(it, 1) }
                }
            },
            listener2 = {
                requestMeetingViewModel.cancelMeeting(data.id)
            },
            listener3 = {
                val bundle = Bundle()
                bundle.putString("meetingId", meetingId)
                startContainerActivity(
                    ScheduleDetailFragment::class.java.canonicalName,
                    bundle
                )
            },
        )
    }

    /**
     * The local calendar copy is removed only when the user id, scheduleId and calendarId are all
     * known; a failed removal is only logged. The calendar refresh request and finish() always
     * run, after the database work.
     */
    @SuppressLint("RestrictedApi")
    private fun handleScheduleDeleted() {
        lifecycleScope.launch {
            val steadyWorkId = appViewModel.getMyUserInfo()?.steadyWorkId ?: ""
            //本地删除一份日历数据
            if (steadyWorkId.isNotEmpty() && scheduleId.isNotEmpty() && calendarId != 0L) {
                withContext(Dispatchers.Default) {
                    AppCoroutineExt.safeCall {
                        Repositories.lcRepository.deleteByScheduleId(steadyWorkId, scheduleId)
                    }
                }
            }
            //通知更新日历
            eventViewModel.requestCalendarRefreshAfterDelete(
                scheduleId,
                scheduleStartTime ?: "",
                3,
                calendarId,
            )
            finish()
        }
    }

    /**
     * Marks the calendar for refresh every time, then fetches the schedule again only when both
     * the id and a non-blank start time are known. That check is what makes the !! below hold.
     */
    private fun reloadScheduleDetail() {
        eventViewModel.refreshCalendar.value = true
        if (scheduleId.isNotEmpty() && !scheduleStartTime.isNullOrBlank()) {
            requestScheduleViewModel.getScheduleDetail(
                scheduleId,
                scheduleStartTime!!,
                repeat,
                calendarId,
                source
            )
        }
    }

    /**
     * setMoreBtn runs first so the flags and menu visibility are set before the other sections
     * fill in. The divider refresh is posted after every setup step has changed row visibility.
     */
    private fun handleScheduleDetail(data: MeetingDetailResp) {

        setMoreBtn(data)

        setupBasicInfo(data)

        setupScheduleTime(data)

        setupAttachments(data)

        setupMembers(data)

        setupCreatorAndOrganizer(data)

        updateFoldMoreInfoEntry()
        refreshMoreInfoDividers()
        renderMeetingMinutesCard(data)
        // The vote card follows hasVotes on every detail, so it can hide again after a reload.
        mDatabind.llMeetingVote.isVisible = data.hasVotes

    }

    /**
     * Records the permission and minutes and marks minutes as loaded. A null status hides the card
     * and stops there. Otherwise the shared MeetingMinutesState is written, then the card's
     * LiveData.
     */
    private fun renderMeetingMinutesCard(data: MeetingDetailResp) {
        minutesPermission = data.minutesPermission
        minutesInfo = data.minutes
        minutesLoaded = true
        val status = resolveMinutesStatus(minutesPermission, minutesInfo)
        meetingMinutesCardViewModel.setVisible(status != null)
        if (status == null) return
        // MeetingMinutesState is a shared object. The minutes fragments opened from ProxyClick
        // start with no arguments, so this state is written before any of them can be opened.
        MeetingMinutesState.status = status
        if (meetingId.isNotBlank()) {
            MeetingMinutesState.meetingId = meetingId
        }
        // The minutes state treats status 2 as ended; selectContacts uses the same test for
        // have_end.
        MeetingMinutesState.meetingEnded = data.status == 2
        val updateTime = formatMinutesUpdateTime(minutesInfo?.updatedAt)
        MeetingMinutesState.updateTime = updateTime
        val updaterName = formatMinutesUpdater(requireContext(),
            minutesInfo?.updatedByName,
            minutesInfo?.updatedByIsOrganizer == true
        )
        meetingMinutesCardViewModel.setStatus(
            status = status,
            updateTime = updateTime,
            updaterName = updaterName,
            permission = minutesPermission,
            tagStatus = resolveMinutesTagStatus(minutesPermission, minutesInfo),
        )
    }

    /**
     * Sets the password row and the operate flags from the viewer's role and this.data.status. The
     * role is found by comparing steadyWorkUserId with host.sub and the attendees' subs. Host and
     * attendee differ only at status 0, where the host can operate and an attendee cannot. A
     * viewer who is neither loses the schedule flag and the add-member and password rows, and
     * keeps the join button only for status 0 or 1.
     */
    private fun setMoreBtn(data: MeetingDetailResp) {
        // The password row is shown only for a non-blank password. Here only the outsider branch
        // hides it again.
        if (!data.password.isNullOrBlank()) {
            mDatabind.clMeetingPsw.isVisible = true
            mDatabind.tvMeetingPsw.text = data.password
        }
        if (data.host.sub == appViewModel.getMyUserInfo()?.steadyWorkUserId) {
            // A status outside 0 to 4, or a null data, leaves every flag and view in this block
            // unchanged.
            when (this.data?.status) {
                0 -> {
                    canOperate.value = true
                    notDeleteSchedule.value = true
                }

                1 -> {
                    mDatabind.clAddMember.isVisible = false
                    canOperate.value = false
                    notDeleteSchedule.value = true
                }

                2 -> {
                    isDeleteOperate.value = true
                    canOperate.value = true
                    notDeleteSchedule.value = true
                    mDatabind.clEnterMeeting.isVisible = false
                    mDatabind.clAddMember.isVisible = false
                }

                3 -> {
                    isDeleteOperate.value = true
                    canOperate.value = true
                    notDeleteSchedule.value = false
                    mDatabind.clMeetingMenu.isVisible = false
                }

                4 -> {
                    canOperate.value = false
                    notDeleteSchedule.value = false
                    mDatabind.clMeetingMenu.isVisible = false
                }
            }
        } else {
            if (data.attendees.any { it.sub == appViewModel.getMyUserInfo()?.steadyWorkUserId }) {
                when (this.data?.status) {
                    0 -> {
                        canOperate.value = false
                        notDeleteSchedule.value = true
                    }

                    1 -> {
                        mDatabind.clAddMember.isVisible = false
                        canOperate.value = false
                        notDeleteSchedule.value = true
                    }

                    2 -> {
                        isDeleteOperate.value = true
                        canOperate.value = true
                        notDeleteSchedule.value = true
                        mDatabind.clEnterMeeting.isVisible = false
                        mDatabind.clAddMember.isVisible = false
                    }

                    3 -> {
                        isDeleteOperate.value = true
                        canOperate.value = true
                        notDeleteSchedule.value = false
                        mDatabind.clMeetingMenu.isVisible = false
                    }

                    4 -> {
                        canOperate.value = false
                        notDeleteSchedule.value = false
                        mDatabind.clMeetingMenu.isVisible = false
                    }
                }
            } else {
                if (this.data?.status != 0 && this.data?.status != 1) {
                    mDatabind.clEnterMeeting.isVisible = false
                }
                canOperate.value = false
                noErrorSchedule.value = false
                mDatabind.clAddMember.isVisible = false
                mDatabind.clMeetingPsw.isVisible = false

            }

        }
        // Runs last, so a deleted meeting turns off operating and the schedule flag whatever the
        // role branches set.
        if (this.data?.isDelete == true) {
            canOperate.value = false
            noErrorSchedule.value = false
        }
    }

    /**
     * An instance is set as the binding's click variable in initView. Each method reads the
     * fragment's current fields when it is called.
     */
    inner class ProxyClick {
        /**
         * Opens the vote history for this meetingId; with an empty id the scene is built with an
         * empty string.
         */
        fun vote() {
            VoteLauncher.openHistory(
                context = requireContext(),
                scene = MeetingVoteScene(meetingId),
            )
        }

        /**
         * Opens the minutes detail only when the current status has content; otherwise the tap
         * does nothing.
         */
        fun clickMeetingMinutesCard() {
            val status = meetingMinutesCardViewModel.status.value
            if (status?.hasContent != true) {
                return
            }
            startContainerActivity(MeetingMinutesDetailFragment::class.java)
        }

        fun clickMeetingMinutesAction() {
            startContainerActivity(MeetingMinutesEditFragment::class.java)
        }

        /**
         * The cached permission in MeetingMinutesState is cleared before the setting screen opens.
         */
        fun openMeetingMinutesPermissionSetting() {
            MeetingMinutesState.clearPermissionCache()
            startContainerActivity(MeetingMinutesPermissionFragment::class.java.canonicalName)
        }

        fun toCreatorHomePage() {
            data ?: return
        }

        /**
         * Looks up the host's contact by tenant and user id. If no contact is found, imUserId is
         * passed as null.
         */
        fun toOrganizeHomePage() {
            data ?: return
            if (data != null) {
                val bundle = Bundle()
                val contactUserInfo = appViewModel.getContactUserInfo(
                    data!!.host.tenantId,
                    data!!.host.userId
                )
                bundle.putString("imUserId", contactUserInfo?.imUserId)
                bundle.putInt("myTenantId", data!!.host.tenantId)
                startContainerActivity(
                    OthersHomePageFragment::class.java.canonicalName,
                    bundle
                )
            }
        }

        /**
         * Builds a chat share message for the meeting and hands it to the share flow. The message
         * is kept in the field so onMessageEvent can send it once the target is picked. Any
         * exception is caught and only logged.
         */
        fun shareMeeting() {
            try {
                data?.run {
                    val host = ShareMeetingElement.Attendee(
                        creator.avatar,
                        creator.name,
                        creator.userId.toString()
                    )
                    // At most the first five attendees go into the card; with 8 attendees, 5 are
                    // sent and the count passed is 5, not 8.
                    val members = attendees.subList(0, min(attendees.size, 5)).map {
                        ShareMeetingElement.Attendee(
                            it.avatar,
                            it.name,
                            it.userId.toString()
                        )
                    }
                    message = ChatMessageBuilder.buildShareMeetingMessage(
                        id,
                        name,
                        startTime,
                        endTime,
                        host,
                        members,
                        members.size
                    )
                    // Type 18 here matches the source 18 that onMessageEvent checks, and the
                    // fragment id ties the reply to this instance.
                    message?.let {
                        ReceivedShareManager.toShareMessage(
                            requireActivity(),
                            arrayListOf(it),
                            fragmentId = shareMeetingFragmentId,
                            type = 18,
                            is_admin = appViewModel.getMyUserInfo()?.tenantId ?: 0,
                        )
                    }
                }
            } catch (e: Exception) {
                AppLog.e(TAG, "shareApproval " + e.message)
            }
        }

        /**
         * Copies a plain-text invite: the host's name with the invite phrase, the subject, the
         * time range, the link and the number, each on its own line. A password line is added only
         * when one is set.
         */
        fun copyLink() {
            data ?: return
            if (data != null) {
                val url = StringBuilder()
                    .append(data?.host?.name + getString(R.string.somebody_invite_you_join_meeting) + "\n")
                    .append(requireContext().getString(R.string.meeting_objeces_colon) + (data?.name) + "\n")
                    .append(
                        (getString(R.string.meeting_time) + ":" + DatetimeUtil.formatFullDateTimeRange(
                            data!!.startTime,
                            data!!.endTime
                        )) + "\n"
                    )
                    .append(getString(R.string.meeting_link) + ":" + data?.meetingUrl + "\n")
                    .append(
                        getString(R.string.meeting_share_dialog_number) + ":" + data?.number?.addSpaceEvery3Chars()
                    )
                if (!data?.password.isNullOrEmpty()) {
                    url.append(
                        "\n" + getString(R.string.meeting_share_dialog_password) + ":" + data?.password
                    )
                }
                requireContext().copyToClipboard(url.toString())
                ToastUtil.showToast(getString(R.string.copy_successful))
            }
        }

        /**
         * Opens the member screen for this meeting, telling it whether the status is 2.
         */
        fun selectContacts() {
            data ?: return
            if (data != null) {
                val bundle = Bundle()
                bundle.putString("meeting_Id", meetingId)
                bundle.putBoolean("have_end", (data!!.status == 2))
                startContainerActivity(
                    MeetingMemberFragment::class.java.canonicalName,
                    bundle
                )
            }
        }


        /**
         * The join entry point. It stops silently during an in-app call and shows a toast during a
         * phone call. When the server says the user is already in this meeting but this device is
         * not in a room, it asks first; the confirm continues with showDialog.
         */
        fun entryMeeting() {
            if (CallManager.checkIsCalling())
                return
            if (AppUtil.isSystemTelephonyCalling(requireContext())) {
                ToastUtil.showToast(getString(R.string.system_telephony_calling))
                return
            }

            val inRoom = ConferenceController.getInstance().isInRoom()
            if (data?.isInMeeting == true && !inRoom) {
                showCommonAlertDialog(
                    content = getString(R.string.join_meeting_by_other_device),
                    cancelText = getString(R.string.cancel),
                    confirmListener = {
                        showDialog()
                    },
                    cancelListener = {}
                )
            } else {
                showDialog()
            }

        }

        fun addMember() {
            selectContact()
        }

        fun openFoldDialog() {
            showFoldDetailDialog()
        }

        /**
         * accept and refuse call dealSchedule the same way and differ only in the pair 1/true
         * versus 2/false. Neither sends anything without a start time.
         */
        fun accept() {
            scheduleStartTime?.let {
                requestScheduleViewModel.dealSchedule(
                    scheduleId,
                    it,
                    repeat,
                    1,
                    true,
                    tenantId,
                    calendarId
                )
            }

        }

        fun refuse() {
            scheduleStartTime?.let {
                requestScheduleViewModel.dealSchedule(
                    scheduleId,
                    it,
                    repeat,
                    2,
                    false,
                    tenantId,
                    calendarId
                )
            }
        }
    }

    /**
     * Opens the participant picker with the current attendees preselected and locked. Attendees
     * are found in the contact map by steadyWorkUserId, and the user's own IM ids are skipped.
     * Users in userInfoMap are passed as hidden. Selections with source 0 come back through the
     * selectUserList observer in createObserver.
     */
    fun selectContact() {
        val tenantIdList: ArrayList<SelectedContactsBean> = ArrayList()
        val mustSelectedContactsList = arrayListOf<String>()
        data?.attendees?.forEach {
            val contactUserBean =
                appViewModel.contactKeyIMUserIdMap.values.firstOrNull { model -> model.steadyWorkUserId == it.sub }
            if (contactUserBean != null && !appViewModel.getMyImUserIdList().contains(contactUserBean.imUserId)) {
                tenantIdList.add(
                    SelectedContactsBean(
                        contactUserBean.imUserId,
                        contactUserBean.tenantId,
                        contactUserBean.email,
                        contactUserBean.isExternalFriend
                    )
                )
                // Locked entries use the key imUserId_tenantId, for example "u1_7".
                mustSelectedContactsList.add("${contactUserBean.imUserId}_${contactUserBean.tenantId}")
            }
        }
        val bundle = Bundle()
        Log.e(TAG, "selectContact: ${tenantIdList.size}, ${mustSelectedContactsList.size}")
        bundle.putSerializable("SelectedContactsList", ArrayList(tenantIdList))
        bundle.putSerializable("MustSelectedContactsList", mustSelectedContactsList.toTypedArray())
        bundle.putBoolean("isCanCancelMyself", false)
        bundle.putInt("type", FriendFragmentType.SELECT_PARTICIPANTS.type)
        bundle.putInt("myTenantId", appViewModel.currentTenantId.value ?: 0)
        bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
        bundle.putBoolean("isNeedAddEmail", true)
        bundle.putBoolean("mIsBottomShowMust", false)
        val cantSelectedMembers = arrayListOf<String>()
        // Hidden entries use the key userId_tenantId, built from every value in userInfoMap.
        appViewModel.userInfoMap.value?.values?.forEach {
            cantSelectedMembers.add(it.userId.toString() + "_" + it.tenantId)
        }
        bundle.putSerializable("hideUserIds", cantSelectedMembers)
        startContainerActivity(
            SelectUserFragment::class.java.canonicalName,
            bundle
        )
    }

    /**
     * Password typed in the prompt; it is sent as an empty string when null. It is kept so the
     * join after leaving another room can reuse it.
     */
    private var pass: String? = ""
    var showMeetingPasswordDialog: MaterialDialog? = null
    /**
     * Copied from passwordEnabled in simple info, and cleared after a join that went through the
     * prompt.
     */
    private var isShowPassDialog = false
    /**
     * First step of the join chain. It shows the password prompt when one is needed, and then or
     * straight away asks whether the user is already in a meeting.
     */
    private fun showDialog() {
        if (isShowPassDialog) {
            showMeetingPasswordDialog = activity?.showMeetingPasswordDialog { it ->
                pass = it
                requestMeetingViewModel.getUserInProcess()
            }
        } else {
            requestMeetingViewModel.getUserInProcess()
        }
    }

    /**
     * Sends a join that checks for a meeting already in process. The lambda given to joinNoMeeting
     * shows a dialog. On confirm it leaves the controller's current room first when there is one,
     * whose result then joins through meetingLeaveResult; otherwise it joins directly with the
     * same request.
     */
    fun joinMeeting(inProcessMeetingId: String?) {
        val joinReq = JoinReq(
            CacheUtil.getMeetingSet().autoCameraOn, meetingId,
            CacheUtil.getMeetingSet().autoMicOn, pass ?: "",
            appViewModel.getMyUserInfo()?.nickName ?: ""
        )
        requestMeetingViewModel.joinNoMeeting(
            joinReq,
            inProcessMeetingId ?: ""
        ) {
            val message =
                getString(if (ConferenceController.getInstance().roomState.meetingId.get().isNotEmpty()) R.string.meeting_in_tip else R.string.meeting_in_tip1)
            showCommonAlertDialog(
                title = getString(R.string.meeting_in),
                content = message,
                confirmText = getString(R.string.meeting_in),
                confirmListener = {
                    val controller = ConferenceController.getInstance()
                    if (controller.roomState.meetingId.get().isNotEmpty()) {
                        requestRealTimeViewmodel.getMeetingLeave(controller.roomState.meetingId.get())
                    } else {
                        requestMeetingViewModel.joinMeeting(joinReq)
                    }
                }
            )
        }
    }


    /**
     * Fills the title, place, room, description and tenant badge, and splits members by status.
     * Optional rows are shown only when their value is non-blank.
     */
    private fun setupBasicInfo(data: MeetingDetailResp) {
        data.run {
            mDatabind.tvScheduleTitle.text = ImageTextUtils.formatTitleLineBreak(name)
            mDatabind.ivScheduleTitleIcon.isVisible = true
            mDatabind.ivScheduleTitleIcon.bindScheduleTypeIcon(
                6,
                null,
                null,
                ThemeManager.getInstance().getCurrentTheme().themeColor,
            )
            mDatabind.llRowLocation.isVisible = !place.isNullOrBlank()
            if (place?.isNotBlank() == true) {
                mDatabind.tvSchedulePlace.text = place
            }
            val hasRoom = !roomName.isNullOrBlank()
            mDatabind.llRowRoom.isVisible = hasRoom
            if (hasRoom) {
                mDatabind.tvScheduleMeetingRoom.text = roomName
            }
            if (!description.isNullOrBlank()) {
                mDatabind.clScheduleDescription.isVisible = true
                mDatabind.tvScheduleDescription.text = description
            } else {
                mDatabind.clScheduleDescription.isVisible = false
            }
            // roomTenantId 0 leaves the badge as it was. A tenant the user does not belong to
            // hides it.
            if (roomTenantId != 0) {
                if (TenantUtil.haveThisTenant(roomTenantId)) {
                    val name =
                        TenantUtil.getTenantNameById(roomTenantId, true)
                    mDatabind.tvMeetingCompany.run {
                        setTagText(name, true)
                        setTagColor(TenantUtil.getColorByTenantId(roomTenantId))
                        visibility = View.VISIBLE
                    }
                } else {
                    mDatabind.tvMeetingCompany.visibility = View.GONE
                }
            }

            mDatabind.tvMemberNotJoin.text = getString(R.string.meeting_not_joined_caption)

            // Once the status is 2, attendees with status 0 are listed as not joined and every
            // other status as joined. The row divider shows only when both groups have members.
            if (this@MeetingDetailFragment.data?.status == 2) {
                val joinAttendees = attendees.filter { it.status != 0 }
                val notJoinAttendees = attendees.filter { it.status == 0 }
                mDatabind.clJoinedMember.isVisible = joinAttendees.isNotEmpty()
                mDatabind.clNotJoinMember.isVisible = notJoinAttendees.isNotEmpty()
                mDatabind.viewMemberRowDivider.isVisible =
                    joinAttendees.isNotEmpty() && notJoinAttendees.isNotEmpty()
                if (joinAttendees.isNotEmpty()) {
                    meetingMemberAdapter.setList(joinAttendees.map { it.toDisplayMember() })
                    mDatabind.tvMemberCount.text =
                        getString(R.string.meeting_in_member, joinAttendees.size)
                    bindMemberAvatarOverflow(
                        joinAttendees.size,
                        mDatabind.tvMemberAvatarMore
                    )
                } else {
                    meetingMemberAdapter.setList(emptyList())
                    bindMemberAvatarOverflow(0, mDatabind.tvMemberAvatarMore)
                }
                if (notJoinAttendees.isNotEmpty()) {
                    meetingMemberNotJoinAdapter.setList(notJoinAttendees.map { it.toDisplayMember() })
                    mDatabind.tvMemberCountNotJoin.text =
                        getString(R.string.meeting_out_member, notJoinAttendees.size)
                    bindMemberAvatarOverflow(
                        notJoinAttendees.size,
                        mDatabind.tvMemberAvatarMoreNotJoin
                    )
                } else {
                    meetingMemberNotJoinAdapter.setList(emptyList())
                    bindMemberAvatarOverflow(0, mDatabind.tvMemberAvatarMoreNotJoin)
                }
            } else {
                // Before status 2, one list shows everyone with a head count, and the not-joined
                // row is hidden.
                mDatabind.viewMemberRowDivider.isVisible = false
                mDatabind.clNotJoinMember.isVisible = false
                mDatabind.clJoinedMember.isVisible = true
                meetingMemberAdapter.setList(attendees.map { it.toDisplayMember() })
                mDatabind.tvMemberCount.text =
                    getString(R.string.people_num, attendees.size)
                bindMemberAvatarOverflow(attendees.size, mDatabind.tvMemberAvatarMore)
            }
        }
    }

    /**
     * Parses the attachment JSON into display beans and sorts them by file extension. Image and
     * video URLs are also stored in mViewModel.fileList for the previewer. The block is only ever
     * shown here, never hidden.
     */
    private fun setupAttachments(data: MeetingDetailResp) {
        if (!data.attachment.isNullOrBlank()) {
            val fileList = GsonUtil.jsonToList(
                data.attachment, ScheduleUnitDetailFileBean::class.java
            )
            if (fileList.isNotEmpty()) {
                val pictureList = arrayListOf<ScheduleDetailFileBean>()
                for (fileBean in fileList) {
                    fileBean.apply {
                        // Entries missing a display URL or display name are skipped.
                        if (this.displayFileUrl != null && this.displayName != null) {
                            // Extensions are matched without regard to case: "photo.JPG" becomes
                            // IMAGE, "clip.mp4" becomes VIDEO, and "notes.pdf" becomes FILE.
                            // Images take the image URL prefix; video and file data take the file
                            // URL prefix.
                            when {
                                this.displayFileUrl!!.endsWith(
                                    ".jpeg",
                                    true
                                ) || this.displayFileUrl!!.endsWith(".png", true) || this.displayFileUrl!!.endsWith(
                                    ".jpg",
                                    true
                                ) -> {
                                    pictureList.add(
                                        ScheduleDetailFileBean(
                                            this.displayFileUrl!!,
                                            this.thumbnailUrl,
                                            UrlConfig.imageUrl + this.fileUrl,
                                            UrlConfig.imageUrl + this.thumbnailUrl,
                                            this.fileSize,
                                            this.displayName!!,
                                            type = FileType.IMAGE
                                        )
                                    )
                                }

                                this.displayFileUrl!!.endsWith(".mp4", true) -> {
                                    pictureList.add(
                                        ScheduleDetailFileBean(
                                            this.displayFileUrl!!,
                                            this.thumbnailUrl,
                                            UrlConfig.fileUrl + this.fileUrl,
                                            UrlConfig.imageUrl + this.thumbnailUrl,
                                            this.fileSize,
                                            this.displayName!!,
                                            type = FileType.VIDEO
                                        )
                                    )
                                }

                                else -> {
                                    pictureList.add(
                                        ScheduleDetailFileBean(
                                            this.displayFileUrl!!,
                                            null,
                                            UrlConfig.fileUrl + this.fileUrl,
                                            null,
                                            this.fileSize,
                                            this.displayName!!,
                                            type = FileType.FILE
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // If every entry was skipped, the adapter and fileList stay as they were.
                if (pictureList.isNotEmpty()) {
                    fileAdapter.setList(pictureList)
                    mViewModel.fileList = arrayListOf<String>().apply {
                        this.addAll(pictureList.filter { it.type != FileType.FILE }
                            .map { it.fileUrlWithDomain })
                    }
                    mDatabind.clScheduleFile.isVisible = true
                }
            }
        }
    }

    /**
     * Only ever shows the members block; an empty attendee list leaves it as it was.
     */
    private fun setupMembers(data: MeetingDetailResp) {
        if (data.attendees.isNotEmpty()) {
            mDatabind.clMembers.isVisible = true
        }
    }

    /**
     * A same-day meeting shows the full start and only the end's HH:mm, such as a start text
     * followed by "- 15:30". Across days both ends are formatted in full.
     */
    private fun setupScheduleTime(data: MeetingDetailResp) {
        val startDate = DatetimeUtil.stringToCalendar(data.startTime)
        val endDate = DatetimeUtil.stringToCalendar(data.endTime)
        val isSameDay = isSameDay(startDate, endDate)
        mDatabind.tvScheduleTime.text = if (isSameDay) {
            val startText = DatetimeUtil.formatCalendarToDo(
                startDate, true, false, true
            )
            val endTime = DatetimeUtil.formatDate(endDate.time, "HH:mm")
            "$startText - $endTime"
        } else {
            "${DatetimeUtil.formatCalendarDetail(startDate, requireContext())} - ${
                DatetimeUtil.formatCalendarDetail(
                    endDate, requireContext()
                )
            }"
        }
    }

    /**
     * The organizer is always shown. The creator row appears only when the creator's sub differs
     * from the host's.
     */
    private fun setupCreatorAndOrganizer(data: MeetingDetailResp) {
        data.run {
            mDatabind.ivOrganizer.setImageHeaderUrl(host.avatar)
            mDatabind.tvOrganizerName.text = host.name
            if (host.sub == creator.sub) {
                mDatabind.ivOrganizer.setImageHeaderUrl(host.avatar)
            } else {
                mDatabind.clScheduleCreator.isVisible = true
                mDatabind.ivCreator.setImageHeaderUrl(creator.avatar)
                mDatabind.tvCreatorName.text = creator.name
            }
        }
    }


    /**
     * Compares year, month and day fields in each Calendar's own time zone, ignoring the time of
     * day.
     */
    private fun isSameDay(start: Calendar, end: Calendar): Boolean {
        return start.get(Calendar.YEAR) == end.get(Calendar.YEAR) &&
                start.get(Calendar.MONTH) == end.get(Calendar.MONTH) &&
                start.get(Calendar.DAY_OF_MONTH) == end.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Opens an attachment from a local copy when one exists with the expected size; otherwise it
     * goes to the chat file viewer. The message id comes from the URL's hashCode and the UUID from
     * the MD5 of the file name.
     */
    private fun clickFile(it: ScheduleDetailFileBean) {
        val info = FileViewActivity.FileViewInfo()
        info.msgId = it.fileUrlWithDomain.hashCode().toString()
        info.fileName = it.fileName
        info.fileSize = it.fileSize.toLong()
        info.fileUUID = MD5Utils.getMD5String(it.fileName)
        info.fileUrl = it.fileUrlWithDomain
        val scheduleDir = File(context?.filesDir?.absolutePath + "/files/schedule/")
        info.filePath =
            context?.filesDir?.absolutePath + "/files/schedule/" + it.fileName
        val file = File(info.filePath)
        // The resolved path must lie under the schedule directory. A file name that resolves
        // outside it, such as one containing "../", makes the method return without opening
        // anything.
        if (!file.canonicalPath.startsWith(scheduleDir.canonicalPath + File.separator)) {
            return
        }
        // The local file counts as complete only when its length equals the reported size; a
        // partial copy goes to the viewer instead.
        if (file.exists() && file.length() == info.fileSize) {
            FileUtil.openFile(info.filePath, info.fileName)
        } else {
            val intent = Intent(context, FileViewActivity::class.java)
            intent.putExtra("BUNDLE_KEY", info)
            // The viewer is started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            TUIChatService.getAppContext().startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so ForwardEvent is received for
        // the fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses an open fold dialog so it does not outlive the fragment.
        foldDetailDialog?.dismiss()
        foldDetailDialog = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Catches the forward event for a share started by this instance. Delivery is cancelled so
     * lower-priority subscribers do not also handle it. The actual send is posted to the main
     * thread, and message is cleared so a second event sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0)
    fun onMessageEvent(event: ForwardEvent) {
        if (event.source == 18 && event.fragmentId == shareMeetingFragmentId && message != null) {
            // EventBus allows cancelEventDelivery only from a POSTING-mode handler, which is why
            // this subscriber uses ThreadMode.POSTING.
            EventBus.getDefault().cancelEventDelivery(event)
            Handler(Looper.getMainLooper()).post {
                message?.let {
                    it.v2TIMMessage.message.msgID = "0"
                    it.setSelf(true)
                    ReceivedShareManager.shareToContacts(event, requireActivity(), it, false)
                    message = null
                }
            }
        }
    }

    /**
     * On each resume, the enter-meeting button is dimmed to half alpha with the joined label while
     * the controller is in a room, and restored otherwise.
     */
    override fun onResume() {
        super.onResume()
        if (ConferenceController.getInstance().isInRoom()) {
            mDatabind.clEnterMeeting.alpha = 0.5f
            mDatabind.tvEnterMeeting.text = getString(R.string.meeting_joined)
        } else {
            mDatabind.tvEnterMeeting.text = getString(R.string.meeting_join)
            mDatabind.clEnterMeeting.alpha = 1f
        }
    }

    /**
     * Maps an attendee to the member bean the shared schedule adapter shows, carrying the
     * attendee's status as userStatus.
     */
    private fun MeetingDetailResp.Attendee.toDisplayMember(): ScheduleDetailResp.Member {
        return ScheduleDetailResp.Member(
            name = name,
            picture = avatar,
            userId = userId.toLong(),
            tenantId = tenantId,
            userStatus = status,
        )
    }

    /**
     * Round icons for the compact fold entry, one per FoldItem. setData replaces the whole list
     * and redraws every row.
     */
    inner class MeetingFoldIconAdapter :
        RecyclerView.Adapter<MeetingFoldIconAdapter.VH>() {
        private val data = mutableListOf<FoldItem>()

        fun setData(items: List<FoldItem>) {
            data.clear()
            data.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_schedule_fold_icon, parent, false)
            return VH(itemView)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(data[position], position == data.size - 1)
        }

        override fun getItemCount(): Int = data.size

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val ivFoldIcon = itemView.findViewById<FastImageView>(R.id.ivFoldIcon)

            private val viewCalendarDot = itemView.findViewById<View>(R.id.viewCalendarDot)

            fun bind(item: FoldItem, isLast: Boolean) {
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                // Every icon except the last gets an 8dp end gap; at density 3.0 that is 24px.
                params.marginEnd = if (isLast) 0 else (8 * resources.displayMetrics.density).toInt()
                itemView.layoutParams = params
                val theme = ThemeManager.getInstance().getCurrentTheme()
                itemView.background =
                    GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(theme.iconBackgroundColor)
                    }
                viewCalendarDot.visibility = View.GONE
                ivFoldIcon.visibility = View.VISIBLE
                ivFoldIcon.setImageName(
                    when (item.type) {
                        FoldItemType.PASSWORD -> "meeting_detail_copy.png"
                        FoldItemType.REPEAT -> "schedule_detail_repeat_icon.png"
                    }
                )
            }
        }
    }

    /**
     * Rows for the fold dialog: title, value and icon per item, with a divider under every row but
     * the last.
     */
    inner class MeetingFoldDetailAdapter :
        RecyclerView.Adapter<MeetingFoldDetailAdapter.VH>() {
        private val data = mutableListOf<FoldItem>()
        fun setData(items: List<FoldItem>) {
            data.clear()
            data.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_schedule_fold_detail, parent, false)
            return VH(itemView)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(data[position], position == data.size - 1)
        }

        override fun getItemCount(): Int = data.size

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val ivItemIcon = itemView.findViewById<FastIconBackgroundImageView>(R.id.ivItemIcon)
            private val flCalendarDot = itemView.findViewById<View>(R.id.flCalendarDot)

            private val tvItemTitle = itemView.findViewById<TextView>(R.id.tvItemTitle)
            private val tvItemValue = itemView.findViewById<TextView>(R.id.tvItemValue)
            private val viewDivider = itemView.findViewById<View>(R.id.viewDivider)

            fun bind(item: FoldItem, isLast: Boolean) {
                val theme = ThemeManager.getInstance().getCurrentTheme()
                tvItemTitle.text = item.title
                tvItemValue.text = item.value
                viewDivider.visibility = if (isLast) View.GONE else View.VISIBLE
                flCalendarDot.visibility = View.GONE
                ivItemIcon.visibility = View.VISIBLE
                ivItemIcon.setBackgroundOval(true)
                ivItemIcon.setContentPadding(itemView.dp2px(10))
                when (item.type) {
                    FoldItemType.PASSWORD -> {
                        ivItemIcon.setImageName("meeting_detail_copy.png")
                        ivItemIcon.setBackgroundColorInt(theme.iconBackgroundColor)
                    }

                    FoldItemType.REPEAT -> {
                        ivItemIcon.setImageName("schedule_detail_repeat_icon.png")
                        ivItemIcon.setBackgroundColorInt(theme.iconBackgroundColor)
                    }
                }
            }
        }
    }

    /**
     * Needs loaded detail and at least one fold item. It reuses the single foldItemAdapter,
     * replacing any dialog already open.
     */
    private fun showFoldDetailDialog() {
        data ?: return
        val items = buildFoldItems()
        if (items.isEmpty()) return
        foldDetailDialog?.dismiss()
        val dialogView = layoutInflater.inflate(R.layout.dialog_schedule_fold_detail, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.rvFoldItems)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = foldItemAdapter
        foldItemAdapter.setData(items)
        foldDetailDialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
            .also { dialog ->
                dialog.show()
                // The window is set up after show. A transparent background lets the layout's own
                // shape show.
                dialog.window?.run {
                    setBackgroundDrawable(0.toDrawable())
                    val margin = (16 * resources.displayMetrics.density).toInt()
                    // Width is the screen width minus 16dp on each side; at density 2.0 on a
                    // 1080px screen that is 1080 minus 64, or 1016px.
                    setLayout(resources.displayMetrics.widthPixels - margin * 2, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
    }

    /**
     * One folded detail row. type picks the icon, and title and value are shown as text.
     */
    data class FoldItem(
        val type: FoldItemType,
        val title: String,
        val value: String
    )

    /**
     * Both adapters map each constant to an icon in exhaustive when blocks, so a new constant must
     * be added to both.
     */
    enum class FoldItemType {
        PASSWORD,
        REPEAT
    }

}
