package com.android.steadywork.ui.fragment.calendar

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.databinding.FragmentScheduleDetailBinding
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel
import com.dalralia.ui.fragment.MeetingMinutesDetailFragment
import com.dalralia.vote.MeetingVoteScene
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.valdenia.ui.VoteLauncher

class ScheduleDetailFragment :
    BaseFragment<ScheduleDetailViewModel, FragmentScheduleDetailBinding>() {

    companion object {
        /**
         * Passed to the share flow so its result can be matched to this share request.
         */
        private const val SHARE_CHAT_REQUEST_CODE = 11
    }

    var data: ScheduleDetailResp? = null

    var scheduleStartTime: String? = null

    var scheduleId: String = ""

    var repeat: Int = -1

    private var message: TUIMessageBean? = null

    private var isComplete: Boolean = false
    private var pendingTodoComplete: Boolean? = null

    private var minutesMeetingId: String = ""


    inner class ProxyClick {
        fun joinMeeting() {
            // Joining is blocked while a call is active and when no enterprise has meetings
            // enabled.
            if (CallManager.checkIsCalling()) return
            if (!CacheUtil.isMeetingEnabledForAnyEnterprise()) {
                showToast(getString(R.string.app_no_open))
                return
            }
            requestMeetingViewModel.getUserInProcess()
        }
        fun clickShare() {
            data?.let { detail ->
                val resolvedCalendarType = ScheduleLeaveRecognitionUtil.effectiveType(
                    detail.calendarFestivalType,
                    detail.calendarFestivalTypeId,
                    detail.name
                )
                // 类型 5 视为请假，请假不按全天展示
                val isLeaveType = if (resolvedCalendarType == 5) 1 else 0
                // The card lists at most three members, using the email or the name when the email
                // is empty. The full count goes separately as detail.members.size, so 10 members
                // show 3 entries plus a total of 10.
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
                // The icon falls back to "" when no cached calendar type matches both type and
                // type id. The card is all-day only when the type is not leave and the all-day
                // flag passes the time-zone check.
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

        fun toOrganizeHomePage() {
            data?.let { data ->
                if (!canOpenProfile(data.organizerTenantId)) return@let
                val bundle = Bundle().apply {
                    // When no contact info is found, a null imUserId goes into the bundle.
                    val info = appViewModel.getContactUserInfo(data.organizerTenantId, data.organizer)
                    putString("imUserId", info?.imUserId)
                    putInt("myTenantId", data.organizerTenantId)
                }
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
            }
        }

        fun toMemberList() {
            Log.e(TAG, "toMemberList: ", )
            data?.let { data ->
                val bundle = Bundle().apply {
                    // Copied into an ArrayList so putSerializable gets a Serializable type
                    // whatever List data.members holds.
                    putSerializable("members", ArrayList(data.members))
                    putBoolean("isTodo", data.calendarFestivalType == 3)
                    putInt("tenantId", data.tenantId)
                }
                startContainerActivity(ScheduleMemberListFragment::class.java.canonicalName, bundle)
            }
        }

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

        fun accept() {
            Log.e(TAG, "accept: ${scheduleStartTime}", )
            // Only accepting reloads the detail afterwards; refusing does not.
            requestScheduleStatus(event = 1, isReload = true)
        }

        fun refuse() {
            requestScheduleStatus(event = 2, isReload = false)
        }

        fun todoComplete() {
            if (isComplete || pendingTodoComplete != null) return
            // Nothing is sent without scheduleStartTime; pendingTodoComplete then stays null, so a
            // later tap can try again.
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
            // minutesMeetingId takes priority, then the detail's meetingId. If both are blank or
            // empty, no vote history opens.
            val id = minutesMeetingId.ifBlank { data?.meetingId.orEmpty() }
            if (id.isEmpty()) return
            VoteLauncher.openHistory(requireContext(), MeetingVoteScene(id))
        }

        /** 无内容时不响应，有内容跳转纪要详情。 */
        fun clickMeetingMinutesCard() {
            val status = meetingMinutesCardViewModel.status.value
            // A null status or a card without content ignores the tap.
            if (status?.hasContent == true) {
                startContainerActivity(MeetingMinutesDetailFragment::class.java)
            }
        }

        fun openFoldDialog() {
            showFoldDetailDialog()
        }

    }

    inner class MeetingRoomListAdapter : RecyclerView.Adapter<MeetingRoomListAdapter.VH>() {

        /**
         * This adapter-owned list shadows the fragment's data property inside the adapter.
         */
        private val data = mutableListOf<MeetingRoomDisplayItem>()

        /**
         * Replaces the whole list and rebinds every row, so passing an empty list clears the
         * rooms.
         */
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
                val displayName = resolveTenantTagName(item.tenantId, item.tenantName)
                // Rows are reused, so the tag is hidden for a blank tenant name; the early return
                // leaves the old text and color, but only on the hidden tag.
                tagRoomTenant.visibility = if (displayName.isNotBlank()) View.VISIBLE else View.GONE
                if (displayName.isBlank()) return
                tagRoomTenant.setTagText(displayName, true)
                // A tenant the user belongs to uses its local color; any other tenant uses the
                // color sent with the room.
                val color = if (TenantUtil.haveThisTenant(item.tenantId))
                    TenantUtil.getColorByTenantId(item.tenantId) else item.tenantColor
                tagRoomTenant.setTagColor(color)
            }
        }
    }
}
