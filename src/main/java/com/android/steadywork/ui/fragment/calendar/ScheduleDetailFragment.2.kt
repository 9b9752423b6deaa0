package com.android.steadywork.ui.fragment.calendar

import android.content.Intent
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.formatRemindLabels
import com.android.steadywork.app.ext.resolveRemindTypesFromDetail
import com.android.steadywork.app.ext.showMeetingDurationLimitDialogIfNeeded
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.ui.adapter.calendar.OverlapWrapAvatarLayoutManager
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.im.imsdk.utils.MD5Utils
import com.dalralia.ext.handleJoinNeedWaitingRoom
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.activity.MeetingActivity
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import util.DimenUtil
import java.io.File
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 日程详情页
 */
class ScheduleDetailFragment :
    BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {

    companion object

    private var meetingId: String? = null

    enum class FoldItemType {
        REMINDER,
        CALENDAR,
        BUSY,
        REPEAT,
    }

    override fun createObserver() {
        super.createObserver()

        // 主题
        appViewModel.themeId.observe(viewLifecycleOwner) {
            // Both the info block and the menu are restyled on every theme change.
            applyScheduleInfoBlockTheme()
            applyScheduleMenuStyle()
        }

        // 日程详情
        mViewModel.scheduleDetailResultData.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { scheduleDetailResp ->
                    handleScheduleDetail(scheduleDetailResp)
                },{ err->
                    // 日程已删除或无查看权限时展示提示页
                    if (err.errCode == 170
                        || err.errCode == 274
                        || err.errCode == 130){
                        mDatabind.clHaveDelete.isVisible = true
                        // Menu and share icons are hidden so no action can be taken on a schedule
                        // that cannot be viewed.
                        mDatabind.rightIcon.isVisible = false
                        mDatabind.rightShareIcon.isVisible = false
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
                        showToast(err)
                    }
                }
            )
        }

        // 关联会议室状态
        mViewModel.scheduleAssociateRoomStatusResultData.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { scheduleDetailResp ->
                    handleScheduleDetail(scheduleDetailResp)
                },{
                    showToast(it)
                }
            )
        }

        // 日程详情错误
        mViewModel.scheduleDetailErrorResultData.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { scheduleDetailResp ->
                handleScheduleDetail(scheduleDetailResp)
            },{ err->
                // 日程已删除或无查看权限时展示提示页
                if (err.errCode == 170
                    || err.errCode == 274
                    || err.errCode == 130){
                    mDatabind.clHaveDelete.isVisible = true
                    mDatabind.rightIcon.isVisible = false
                    mDatabind.rightShareIcon.isVisible = false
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
                    showToast(err)
                }
            }
            )
        }

        // 接受/拒绝参加日程
        mViewModel.updateScheduleAttendStatusResultData.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                { resp -> handleUpdateScheduleAttendStatusResult(resp) },
                { error -> handleUpdateScheduleAttendStatusError(error) }
            )
        }

        // 删除日程
        mViewModel.deleteEventScheduleResultData.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                {
                    dismissLoading()
                    showToast(com.android.steadywork.R.string.delete_schedule_success)
                    // SCHEDULE_CHANGE is posted before leaving so subscribers see the change.
                    Bus2Logic.post(Bus2ConfigLogic.SCHEDULE_CHANGE, true)
                    navigationBack()
                },
                { error ->
                    dismissLoading()
                    showToast(error)
                }
            )
        }

        mViewModel.copyScheduleEventResultData.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                {
                    dismissLoading()
                    showToast(com.android.steadywork.R.string.copy_schedule_success)
                    Bus2Logic.post(Bus2ConfigLogic.SCHEDULE_CHANGE, true)
                    navigationBack()
                },
                { error ->
                    dismissLoading()
                    showToast(error)
                }
            )
        }

        mViewModel.meetingResumeResultData.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                {
                    // The floating window and the previous conference are torn down and the enter
                    // time is reset before joining again.
                    InAppMeetingFloatManager.destroy()
                    ConferenceController.getInstance().release()
                    App.enterRoomTime.set(0)
                    join()
                }
            )
        }

        mViewModel.meetingCreateResultData.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                { meetingCreateBean ->
                    dismissLoading()
                    // meetingId must be set before this result arrives; if it is null, this line
                    // throws.
                    meetingCreateBean.meetingId = meetingId!!
                    ConferenceController.getInstance().setJoinConfig(
                        true, meetingCreateBean,
                        CacheUtil.meetingSet.autoCameraOn,
                        CacheUtil.meetingSet.autoMicOn,
                        CacheUtil.meetingSet.autoSpeakerOn
                    ) {
                        val intent = Intent(context, MeetingActivity::class.java)
                        // The meeting screen opens only while the fragment is still attached to an
                        // activity.
                        activity?.let {
                            it.startActivity(intent)
                        }
                    }
                },
                { error ->
                    if (handleJoinNeedWaitingRoom(requireContext(), error, meetingId ?: "")) {
                        return@parseState
                    }
                    if (!showMeetingDurationLimitDialogIfNeeded(this, error.errCode)) {
                        showToast(error)
                    }
                }
            )
        }

        // 加入进行中的会议
        appViewModel.inMeetingResultData.observe(viewLifecycleOwner) { result ->
            parseState(
                result,
                {
                    join(it.inProcessMeetingId)
                },
            )
        }
        // 纪要是否生成
        mViewModel.isGenerateMeetingSummaryResult.observe(viewLifecycleOwner) { state->
            parseState(
                state,
                {
                    // One result drives both the minutes card and the vote card.
                    renderMeetingMinutesCard(it)
                    renderMeetingVoteCard(it)
                },
                {
                    showToast(it)
                }
            )
        }
    }

    private fun bindMeetingRooms(resp: ScheduleDetailResp) {
        // The meetingRooms list takes precedence. The single room fields are used only when that
        // list is empty, and a blank roomName yields no item.
        val displayItems = if (resp.meetingRooms.isNotEmpty()) {
            resp.meetingRooms.map {
                MeetingRoomDisplayItem(
                    roomName = it.meetingRoomName,
                    roomTenantId = it.meetingRoomTenantId,
                    roomTenantName = it.meetingRoomTenantName,
                    ownerTenantColor = it.meetingRoomTenantColor
                )
            }
        } else {
            if (resp.roomName.isNullOrBlank()) {
                emptyList()
            } else {
                listOf(
                    MeetingRoomDisplayItem(
                        roomName = resp.roomName ?: "",
                        roomTenantId = resp.roomTenantId,
                        roomTenantName = resp.roomTenantName,
                        ownerTenantColor = resp.roomTenantColor
                    )
                )
            }
        }
        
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

    private fun buildCalendarFoldText(resp: ScheduleDetailResp): String? {
        // When isShowCalendar is false there is no calendar row.
        if (!resp.isShowCalendar) return null
        val calendarName = when {
            resp.isMyDefaultCalendar -> getString(com.android.steadywork.R.string.my_calendar)
            // Another user's default calendar shows its name followed by the calendar suffix.
            resp.isOtherDefaultCalendar -> resp.calendarName + getString(com.android.steadywork.R.string.name_calendar)
            else -> resp.calendarName
        }
        val text = calendarName!!.takeIf { it.isNotBlank() } ?: return null
        return text
    }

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
        // Without list entries, roomId 0 means the schedule has no room.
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
     * Rows are added in the order reminder, calendar, busy, repeat. A row is left out when its
     * text is empty or its condition fails.
     */
    private fun buildFoldItems(resp: ScheduleDetailResp): List<FoldItem> {
        val items = mutableListOf<FoldItem>()
        buildRemindText(resp)?.let {
            items += FoldItem(
                type = FoldItemType.REMINDER,
                title = getString(com.android.steadywork.R.string.remind),
                text = it
            )
        }
        buildCalendarFoldText(resp)?.let {
            items += FoldItem(
                type = FoldItemType.CALENDAR,
                title = getString(com.android.steadywork.R.string.calendar),
                text = it,
                ownerTenantColor = resp.color
            )
        }
        // The busy row appears only for busyType 0, shown as not busy. It never appears for
        // festival types 1, 3 or 4.
        if (resp.calendarFestivalType != 4
            && resp.calendarFestivalType != 1
            && resp.calendarFestivalType != 3
            && resp.busyType == 0) {
            items += FoldItem(
                type = FoldItemType.BUSY,
                title = getString(com.android.steadywork.R.string.schedule_is_busy),
                text = getString(com.android.steadywork.R.string.not_busy)
            )
        }
        // The text is read from tvScheduleRepeat, so that view must be filled before this runs. A
        // blank view gives no repeat row.
        if (resp.calendarFestivalType != 4 && resp.repeat != RepeatEnum.None.type) {
            (mDatabind.tvScheduleRepeat.text?.toString() ?: "").takeIf { it.isNotBlank() }?.let {
                items += FoldItem(
                    type = FoldItemType.REPEAT,
                    title = getString(com.android.steadywork.R.string.repeat),
                    text = it
                )
            }
        }

        return items
    }

    private fun buildRemindText(resp: ScheduleDetailResp): String? {
        val reminderTypes = resolveRemindTypesFromDetail(resp.remind, resp.customRemind)
        // A blank label returns null, so no reminder row is added.
        return formatRemindLabels(requireContext(), reminderTypes, resp.customRemind).takeIf { it.isNotBlank() }
    }

    private fun canOpenProfile(tenantId: Int): Boolean {
        val id = tenantId
        // Only positive tenant ids that are among the current user's tenants open a profile. 0 or
        // a negative id never does.
        return id > 0 && appViewModel.myTenantIdList.contains(id)
    }

    private fun clickFile(bean: ScheduleDetailFileBean){
        val info = FileViewActivity.FileViewInfo()
        // The message id is the hash of the full URL, so the same URL always gives the same id.
        // The hash can be negative, so the id may read like "-1234".
        info.msgId = bean.fileUrlWithDomain.hashCode().toString()
        info.fileName = bean.fileName
        info.fileSize = bean.fileSize
        info.fileUUID = MD5Utils.getFileMD5String(bean.fileName)
        info.fileUrl = bean.fileUrlWithDomain
        val scheduleDir = File("${context?.filesDir?.absolutePath}/files/schedule")
        info.filePath = "${context?.filesDir?.absolutePath}/files/schedule/${bean.fileName}"
        val file = File(info.filePath)
        // The name comes from the bean, so the resolved path must stay under the schedule folder
        // or nothing opens. The separator is appended so that a sibling folder such as "schedule2"
        // does not pass the prefix test.
        if (!file.canonicalPath.startsWith(scheduleDir.canonicalPath + File.separator)) {
            return
        }
        // A local copy is opened directly only when it exists and its length equals the expected
        // size. A missing or partial file goes to FileViewActivity instead.
        if (file.exists() && file.length() == info.fileSize){
            FileUtil.openFile(info.filePath, info.fileName)
        }else{
            val launchIntent = Intent(context, FileViewActivity::class.java)
            launchIntent.putExtra("BUNDLE_KEY", info)
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            TUIChatService.getAppContext().startActivity(launchIntent)
        }
    }

    private fun createMemberAvatarLayoutManager(): OverlapWrapAvatarLayoutManager {
        val itemWidthPx = DimenUtil.dpToPx(40F)
        val overlapPx = DimenUtil.dpToPx(8F)
        // Example: 40dp items with an 8dp overlap advance 32dp per avatar. At density 2 that is
        // 80px wide with a 64px step. The floor of 1 keeps the step positive if the overlap ever
        // reaches the item width.
        val visibleStepPx = (itemWidthPx - overlapPx).coerceAtLeast(1)
        return OverlapWrapAvatarLayoutManager(itemWidthPx, visibleStepPx)
    }

}
