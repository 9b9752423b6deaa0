package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.dalralia.data.model.JoinReq
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScheduleDetailFragment : BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {

    var data: ScheduleDetailResp? = null
    private var message: TUIMessageBean? = null
    var scheduleStartTime: String? = null
    private var foldDetailDialog: AlertDialog? = null
    
    var calendarId: Long = 0
    var calendarTenantId: Int = 0
    var scheduleId: String = ""
    var repeat: Int = -1
    var source: Int = 1
    var tenantId: Int = 0
    private var showMore: Boolean = true
    private var meetingId:String? = null

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        applyScheduleInfoBlockTheme()
        bindMeetingMinutesCard()
        arguments?.let { bundle ->
            bundle.getSerializable("fullData")?.let {
                // Precondition: "fullData" must hold a ScheduleEventBean.Schedule, otherwise the
                // cast throws. The cached bean is drawn at once, before any network result.
                val bean = bundle.getSerializable("fullData") as ScheduleEventBean.Schedule
                setupCacheBasicInfo(bean)
                setupCacheScheduleTime(bean)
                setupCacheRepeatInfo(bean)
                setupCacheRemind(bean)
                setupCacheCreatorAndOrganizer(bean)
                setCacheCalendarInfo(bean)
                refreshMoreInfoDividers()
            }
            // A non-empty meetingId switches to loading by meeting, so the schedule fields keep
            // their defaults; scheduleStartTime stays null and onResume then skips the schedule
            // detail request.
            meetingId=bundle.getString("meetingId","")
            if (meetingId.isNullOrEmpty()){
                calendarId = bundle.getLong("calendarId")
                scheduleStartTime = bundle.getString("scheduleStartTime")
                scheduleId = bundle.getString("scheduleId","")
                // getInt without a default gives 0 when the key is absent, replacing the field's
                // initial -1.
                repeat=bundle.getInt("repeat")
                source=bundle.getInt("source", 1)
                tenantId = bundle.getInt("tenantId")
            }else{
                getRequestMeetingViewModel().getMeetingScheduleById(meetingId!!)
                requestMinutesDetail(meetingId!!)
            }
        }

        val layoutParams = mDatabind.statusBar.layoutParams
        // Sizes the spacer to the status bar height so the title bar starts below it.
        layoutParams.height = App.statusBarHeight
        mDatabind.statusBar.layoutParams = layoutParams
        mDatabind.title.text = getString(R.string.detail)
        mDatabind.leftIcon.apply {
            setImageName("nav_back.png")
            setOnClickListener {
                nav().navigateUp()
            }
        }
        mDatabind.rightIcon.apply {
            setImageName("nav_more.png")
            isVisible = showMore
            setOnClickListener {
                PopMenuHelper.showScheduleDetailMoreMenu(requireContext(), it) { action ->
                    when (action) {
                        "quit" -> mViewModel.quitMeeting(data?.meetingId ?: "")
                        "delete" -> mViewModel.deleteMeetingById(data?.meetingId?.toLong() ?: 0L)
                    }
                }
            }
        }
        mDatabind.rightShareIcon.isVisible = false
        mDatabind.viewModel = mViewModel
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()
        applyScheduleMenuStyle()

        mDatabind.rightShareIcon.apply {
            setImageName("schedule_detail_nav_share.png")
            setOnClickListener {
                PopMenuHelper.showScheduleDetailShareMenu(requireContext(), it,
                    onShareImage = {
                        data?.let { bean ->
                            val companyName = bean.tenantVo?.name?.takeIf { text -> text.isNotBlank() }
                                ?: getString(R.string.team_management)
                            val tenantColor = bean.tenantVo?.tenantColor?.takeIf { text -> text.isNotBlank() }
                                ?: ScheduleDetailStyleUtil.DEFAULT_TENANT_COLOR
                            (childNavigation ?: nav()).navigate(R.id.fragment_share_calendar, bundleOf(
                                "data" to bean,
                                "companyName" to companyName,
                                "tenantColor" to tenantColor
                            ))
                        }
                    },
                    onShareChat = {
                        val bundle = Bundle()
                        ForwardSelectActivity.startForward(
                            requireContext(),
                            bundle
                        )
                    }
                )
            }
        }

        mDatabind.rvFile.init(LinearLayoutManager(requireActivity()), getFileAdapter())
        mDatabind.rvMeetingRooms.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mDatabind.rvMeetingRooms.adapter = getMeetingRoomAdapter()
        mDatabind.ivAddMeetingRoom.setOnClickListener {
            // Does nothing until the detail data has been loaded.
            data?.let { openEditScheduleDetail(it) }
        }
        mDatabind.rvFoldMoreIcons.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mDatabind.rvFoldMoreIcons.adapter = getFoldIconAdapter()
        // Claims the gesture for this horizontal list so the vertical parent does not steal it
        // mid-swipe; returning false still lets the RecyclerView handle the event and scroll.
        mDatabind.rvFoldMoreIcons.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP,
                    -> {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }
        mDatabind.rvMeetingMember.layoutManager = createMemberAvatarLayoutManager()
        mDatabind.rvMeetingMember.adapter = getMeetingMemberAdapter()
        mDatabind.rvMeetingMember.setHasFixedSize(false)
        mDatabind.rvMeetingMember.isNestedScrollingEnabled = false
        mDatabind.rvKnownMeetingMember.layoutManager = createMemberAvatarLayoutManager()
        mDatabind.rvKnownMeetingMember.adapter = getMeetingKnownMemberAdapter()
        mDatabind.rvKnownMeetingMember.setHasFixedSize(false)
        mDatabind.rvKnownMeetingMember.isNestedScrollingEnabled = false
        getMeetingMemberAdapter().setOnItemClickListener { _, _, _ ->
            openMemberList("detail_members")
        }
        getMeetingKnownMemberAdapter().setOnItemClickListener { _, _, _ ->
            openMemberList("detail_known_members")
        }
        getFileAdapter().setOnItemClickListener { adapter, view, position ->
            when(view.id){
                R.id.rl_item-> (requireActivity()).downloadFileWithDialogAndProgress(fileMsg = getFileAdapter().data[position])
                R.id.ll_share-> {
                    val message = ChatMessageBuilder.buildFileMessage(requireContext(), Uri.parse(getFileAdapter().data[position].filePath))
                    ReceivedShareManager.forwardMessage(
                        this@ScheduleDetailFragment,
                        message
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events are delivered for the
        // whole fragment lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the fragment's window.
        foldDetailDialog?.dismiss()
        foldDetailDialog = null
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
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
        // Zero means no calendarId was passed; the cached calendar with subscribeType 1 for the
        // same tenant is used, and if several match, the last one in the list wins.
        if (calendarId == 0L) {
            CacheUtil.getCalendarIdList().forEach{
                if(it.subscribeType==1&&it.tenantId==tenantId){
                    calendarId=it.calendarId
                }
            }
        }
        // Runs on every resume, so the detail is fetched again after returning from other screens;
        // both scheduleId and a non-blank start time are required.
        if (scheduleId.isNotEmpty() && !scheduleStartTime.isNullOrBlank()){
            getRequestScheduleViewModel().getScheduleDetail(scheduleId,scheduleStartTime!!,repeat,calendarId,source)
        }
    }

    /**
     * meetingId falls back to the loaded data's meetingId; if both are null, the !! below throws.
     */
    fun join(password:String?) {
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
        // A missing password is sent as an empty string; on success, FetchVoipInfoEvent is posted
        // with fromDetail set.
        getRequestMeetingViewModel().joinNoMeeting(joinReq,password?:"") {
            EventBus.getDefault().post(FetchVoipInfoEvent(fromDetail = true))
        }
    }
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
        getRequestMeetingViewModel().joinMeeting(joinReq)
    }

    // Prefers the schedule's meeting room list, falls back to the single room name
    private fun bindMeetingRooms(schedule: ScheduleEventBean.Schedule) {
        // A non-empty meetingRooms list takes precedence; only when it is absent or empty is the
        // single roomName used, and a blank roomName yields no rooms.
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
            // The fallback room has no tenant id field, so 0 is used.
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
        bindMeetingRoomItems(list)
    }

    companion object {

    }

    data class FoldItem(
        val type: FoldItemType,
        val title: String,
        val value: String,
        val calendarDotColor: String? = null
    )

    enum class FoldItemType {
        REMINDER,
        CALENDAR,
        BUSY,
        REPEAT
    }

    data class MeetingRoomDisplayItem(
        val name: String,
        val tenantId: Int,
        val tenantName: String,
        val tenantColor: String
    )

}
