/*
 * Binds each schedule card in a day list for the date held in selectLocalDate, which
 * updateAdapterForDate sets before it replaces the list. convert changes server start and end
 * times into local date-times and fills the card: the range mark, the organizer, busy and type
 * marks, the member avatars, the time text and the title. The time text depends on where the
 * selected date falls in the event's range. isTimeExpired decides the greyed style that
 * bindExpiredTextStyle and bindMeetingRooms apply. Each row's nested avatar list reuses an adapter
 * kept per item view.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class CalendarDayAdapter :
    BaseQuickAdapter<ScheduleEventBean.Schedule, BaseViewHolder>(R.layout.item_schedule_design_review) {

    /**
     * Read by every convert call, so it must be set before the list is bound; updateAdapterForDate
     * keeps that order.
     */
    private var selectLocalDate: LocalDate = LocalDate.now()
    private val hourMinuteFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    /** 按 itemView 实例缓存头像 adapter，行复用时沿用同一个 adapter */
    private val avatarAdapterPool = mutableMapOf<Int, OverlappedMemberAvatarAdapter>()

    /**
     * Returns ScheduleTimeZoneUtil.isServerTimeExpired for the given time. convert passes the
     * item's end time, so a card is greyed only once its end has passed.
     */
    fun isTimeExpired(serverTime: String, timeZoneType: Int = 2, calendarFestivalType: Int = 0,
                      calendarFestivalName: String? = null): Boolean {
        return ScheduleTimeZoneUtil.isServerTimeExpired(
            serverTime,
            timeZoneType,
            calendarFestivalType,
            calendarFestivalName,
        )
    }
    /**
     * The span covers only the text just appended. Being exclusive at both ends, it does not
     * spread onto text appended later, so each room, tenant tag and separator keeps its own color.
     */
    private fun appendColoredText(builder: SpannableStringBuilder, text: String, @ColorInt color: Int) {
        val start = builder.length
        builder.append(text)
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Sets the title color and binds the rooms in the same expired or normal style, so a card's
     * title and rooms always match.
     */
    private fun bindExpiredTextStyle(holder: BaseViewHolder, item: ScheduleEventBean.Schedule, isExpired: Boolean) {
        val titleView = holder.getView<TextView>(R.id.tv_title)
        if (isExpired) {
            titleView.setTextColor(Color.parseColor("#CBCBCB"))
        } else {
            titleView.setTextColor(context.resources.getColor(R.color.color_2D2D2D))
        }
        bindMeetingRooms(holder, item, isExpired)
    }

    private fun bindMeetingRooms(holder: BaseViewHolder, item: ScheduleEventBean.Schedule, isExpired: Boolean) {
        val meetingRoomView = holder.getView<TextView>(R.id.tv_meeting_room)
        val rooms = resolveMeetingRooms(item)
        // An empty room list hides the view and clears its text, so a reused row never shows rooms
        // from its previous item.
        meetingRoomView.visibility = if (rooms.isNotEmpty()) View.VISIBLE else View.GONE
        if (rooms.isEmpty()) {
            meetingRoomView.text = ""
            return
        }
        // Room names and the separators share this color; tenant tags get their own color below.
        val roomColor = Color.parseColor(if (isExpired) "#CBCBCB" else "#7B8290")
        val roomText = SpannableStringBuilder()
        rooms.forEachIndexed { index, room ->
            appendColoredText(roomText, room.meetingRoomName, roomColor)
            if (room.meetingRoomTenantName.isNotBlank()) {
                val tenantLabel = formatMeetingRoomTenantTag(room.meetingRoomTenantName)
                // A tenant color string that Color.parseColor rejects falls back to the room color
                // instead of throwing during binding.
                var tenantColor = runCatching { Color.parseColor(room.meetingRoomTenantColor) }.getOrElse { roomColor }
                if (isExpired) {
                    // On an expired card the tenant color keeps its RGB but gets alpha 128, half
                    // opacity, in place of the parsed alpha.
                    val alpha = 128
                    tenantColor = Color.argb(alpha, Color.red(tenantColor), Color.green(tenantColor), Color.blue(tenantColor))
                }
                appendColoredText(roomText, tenantLabel, tenantColor)
            }
            // Separators go only between rooms: two rooms give "room1、room2", with no trailing
            // mark.
            if (index != rooms.lastIndex) {
                appendColoredText(roomText, "、", roomColor)
            }
        }
        meetingRoomView.text = roomText
    }

    /**
     * Shows at most five avatars plus a "+N" count for the rest. For example, 8 members show the
     * first 5 and "+3", while 3 members show all 3 and hide the count.
     */
    private fun bindMembersAvatars(holder: BaseViewHolder, item: ScheduleEventBean.Schedule) {
        val rv = holder.getView<RecyclerView>(R.id.rv_avatars)
        val tvMore = holder.getView<TextView>(R.id.tv_more_count)
        val members = item.members.orEmpty()
        rv.visibility = if (members.isEmpty()) View.GONE else View.VISIBLE
        // coerceAtLeast(0) keeps the count at zero when there are five or fewer members.
        val moreCount = (members.size - 5).coerceAtLeast(0)
        tvMore.visibility = if (moreCount > 0) View.VISIBLE else View.GONE
        if (moreCount > 0) {
            tvMore.text = "+$moreCount"
        }
        // The count view is already hidden or filled above, so an item with no members can return
        // before any adapter work.
        if (members.isEmpty()) {
            return
        }
        // The key comes from the identity of the row view, not the item, so a recycled row keeps
        // using the adapter it was given first.
        val holderKey = System.identityHashCode(holder.itemView)
        val avatarAdapter = avatarAdapterPool.getOrPut(holderKey) { OverlappedMemberAvatarAdapter() }
        // The adapter is set again only when the RecyclerView holds a different one, so a rebind
        // does not reset an adapter already in place.
        if (rv.adapter !== avatarAdapter) {
            rv.adapter = avatarAdapter
        }
        avatarAdapter.setList(members.take(5))
    }

    private fun formatMeetingRoomTenantTag(tenantName: String): String {
        val tenantLabel = "@$tenantName"
        return if (tenantLabel.length <= 6) tenantLabel else tenantLabel.substring(0, 6) + "..."
    }

    /**
     * Computes the local start and end date-times once. The range mark, the time text and the
     * default time branch all use them.
     */
    override fun convert(holder: BaseViewHolder, item: ScheduleEventBean.Schedule) {
        val startServerDateTime = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            item.startTime,
            item.calendarFestivalType,
            item.timeShowType,
            item.calendarFestivalTypeId,
            item.name,
        )
        val endServerDateTime = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            item.endTime,
            item.calendarFestivalType,
            item.timeShowType,
            item.calendarFestivalTypeId,
            item.name,
        )
        val startDate = startServerDateTime.toLocalDate()
        val endDate = endServerDateTime.toLocalDate()
        ScheduleCardStyleHelper.applyCardRootStyle(holder.getView(R.id.clCardRoot), context)

        val rangeMarkTv = holder.getView<TextView>(R.id.tvRangeMark)
        val isSameDay = startDate.isEqual(endDate)
        val isLeave = LeaveScheduleDisplayUtil.isLeave(
            item.calendarFestivalType,
            item.calendarFestivalTypeId,
            item.name,
        )
        // "End" shows only on the last day of a multi-day event that is neither a leave nor a
        // trusted all-day event. The leave branch below decides the mark again for leave items.
        val showRangeMark = !isLeave && !isSameDay && selectLocalDate.isEqual(endDate) &&
            !ScheduleTimeZoneUtil.isTrustedAllDay(item.isAllDay, item.startTime, item.calendarFestivalType)
        if (showRangeMark) {
            rangeMarkTv.visibility = View.VISIBLE
            rangeMarkTv.text = context.getString(R.string.end)
        } else {
            rangeMarkTv.visibility = View.GONE
        }

        val ivTypeIcon = holder.getView<FastImageView>(R.id.iv_type_icon)
        val ivTypeIconBg = holder.getView<ScheduleTitleTypeIconView>(R.id.iv_type_icon_bg)
        val organizerMarkIv = holder.getView<FastImageView>(R.id.ivOrganizerMark)
        val busyMarkIv = holder.getView<FastImageView>(R.id.ivBusyMark)

        // A null map makes the check false, so the organizer mark is hidden until user info is
        // loaded.
        val currentUserInfoMap =
            appViewModel.userInfoMap.value as HashMap<Int, UserInfo>?
        val isRequesterOrganizer =
            currentUserInfoMap?.values?.any { it.userId == item.organizer } == true
        organizerMarkIv.visibility = if (isRequesterOrganizer) View.VISIBLE else View.GONE
        bindMembersAvatars(holder, item)

        val fwTypeMeta = ScheduleTypeIconStyleHelper.resolveTypeMeta(
            item.calendarFestivalType,
            item.calendarFestivalTypeId,
        )
        // The expiry flag drives the color strip, the icon background alpha, the title color and
        // the room colors together.
        val isExpired = isTimeExpired(
            serverTime = item.endTime,
            timeZoneType = item.calendarFestivalType,
            calendarFestivalType = item.calendarFestivalTypeId,
            calendarFestivalName = item.name,
        )
        ScheduleCardStyleHelper.applyColorStrip(
            holder.getView(R.id.vScheduleColorStrip),
            item.calendarId,
            item.color,
            isExpired,
        )
        ScheduleTypeIconStyleHelper.bind(context, holder, ivTypeIconBg, ivTypeIcon, fwTypeMeta, ScheduleTypeIconStyleHelper.DAY_VIEW, item.calendarFestivalType)

        // Both branches set alpha, so a recycled row never keeps the faded value from an expired
        // item.
        if (isExpired) {
            ivTypeIconBg.alpha = 0.34901962f
        } else {
            ivTypeIconBg.alpha = 1f
        }
        bindExpiredTextStyle(holder, item, isExpired)

        val shouldShowBusyMark = item.busyType == 0
        busyMarkIv.visibility = if (shouldShowBusyMark) View.VISIBLE else View.GONE

        // Leave items take their text from LeaveScheduleDisplayUtil.dayDisplay for the selected
        // date. A null result leaves an empty time.
        if (LeaveScheduleDisplayUtil.isLeave(item.calendarFestivalType, item.calendarFestivalTypeId, item.name)) {
            val leaveDisplay = LeaveScheduleDisplayUtil.dayDisplay(
                item.startTime,
                item.endTime,
                item.timeShowType,
                item.startTimeMark,
                item.endTimeMark,
                selectLocalDate,
            )
            val timeText = leaveDisplay?.let { LeaveScheduleDisplayUtil.formatDayDisplay(context, it, false) }
            holder.setText(R.id.tvTime, timeText ?: "")
            val showEndMark = leaveDisplay?.kind == LeaveScheduleDisplayUtil.DayDisplayKind.END_TIME
            // Replaces the earlier range-mark decision, which always hides the mark for leave
            // items.
            rangeMarkTv.visibility = if (showEndMark) View.VISIBLE else View.GONE
            if (showEndMark) {
                rangeMarkTv.text = context.getString(R.string.end)
            }
        } else if (item.calendarFestivalType == 1) {
            // Type 1 reads only calendar dates, and marks equal to 1 pick the am label. The text
            // follows the selected date's place in the range.
            val startLocalDate = ScheduleTimeZoneUtil.serverTimeToLocalDate(item.startTime, 1)
            val endLocalDate = ScheduleTimeZoneUtil.serverTimeToLocalDate(item.endTime, 1)
            val startMark = item.startTimeMark == 1
            val endMark = item.endTimeMark == 1
            val am = context.getString(R.string.am)
            val pm = context.getString(R.string.pm)
            val allDayText = context.getString(R.string.all_day)
            val isStartDate = selectLocalDate == startLocalDate
            val isEndDate = selectLocalDate == endLocalDate

            val timeText = when {
                isStartDate && isEndDate -> {
                    when {
                        // On a one-day entry, equal marks give am when both are 1 and pm when both
                        // are not; different marks give all day.
                        startMark == endMark -> if (startMark) am else pm
                        else -> allDayText
                    }
                }
                // On the first of several days, a start mark of 1 gives all day and any other
                // value gives pm.
                isStartDate -> {
                    when {
                        startMark -> allDayText
                        else -> pm
                    }
                }
                // On the last of several days, an end mark of 1 gives am and any other value gives
                // all day. Days strictly between the first and last fall to all day.
                isEndDate -> {
                    when {
                        endMark -> am
                        else -> allDayText
                    }
                }
                else -> {
                    allDayText
                }
            }
            holder.setText(R.id.tvTime, timeText)
        } else {
            // A day strictly inside the range, or a trusted all-day event, shows whole day.
            // Otherwise a three-day event shows the start HH:mm on its first day and the end HH:mm
            // on its last.
            val useWholeDay = isLocalDateBetween(selectLocalDate, startDate, endDate) ||
                ScheduleTimeZoneUtil.isTrustedAllDay(item.isAllDay, item.startTime, item.calendarFestivalType)
            if (!useWholeDay) {
                when {
                    startDate.isEqual(selectLocalDate) && !endDate.isEqual(selectLocalDate) -> {
                        holder.setText(R.id.tvTime, startServerDateTime.format(hourMinuteFormatter))
                    }
                    !startDate.isEqual(selectLocalDate) && endDate.isEqual(selectLocalDate) -> {
                        holder.setText(R.id.tvTime, endServerDateTime.format(hourMinuteFormatter))
                    }
                    else -> {
                        // Covers a start and end on the selected date and also a selected date
                        // outside the range; both show the start time.
                        holder.setText(R.id.tvTime, startServerDateTime.format(hourMinuteFormatter))
                    }
                }
            } else {
                holder.setText(R.id.tvTime, context.getString(R.string.whole_day))
            }
        }

        // The title has its special forms only when extendValue1 is not empty; otherwise it is the
        // name, prefixed when userType is 2.
        val displayTitle = if (item.extendValue1.isNotEmpty()) {
            val nameInfo =
                if (item.userType == 2) {
                    context.getString(R.string.known_title_prefix) + item.name
                } else item.name
            // Types 4 and 7 build "age-name" from the raw name without the userType prefix. Type 4
            // instead shows the birthday greeting when the current user for the organizer tenant
            // is the organizer and createSource is 2.
            if (item.calendarFestivalType == 4) {
                val userInfo = appViewModel.getMyUserInfo(item.organizerTenantId)
                val isMe = userInfo != null && userInfo.userId == item.organizer
                if (isMe && item.createSource == 2) {
                    context.getString(R.string.happy_birthday_to_you)
                } else "${item.age}-${item.name}"
            } else if (item.calendarFestivalType == 7) {
                "${item.age}-${item.name}"
            } else if (item.calendarFestivalType == 1) {
                val list = item.extendValue1.split(",")
                // extendValue1 is split on commas. A missing or non-numeric first field counts as
                // 1, so "2,0,1" picks the work word and "" or "x" picks the rest word.
                val attendanceType = list.getOrNull(0)?.toIntOrNull() ?: 1
                val shouldWard = list.getOrNull(1)?.toIntOrNull()
                val morningAfternoon = list.getOrNull(2)?.toIntOrNull()
                nameInfo + context.getString(if (attendanceType == 1) R.string.rest_word_with_bracket else R.string.work_word_with_bracket)
            } else {
                item.name
            }
        } else {
            val nameInfo =
                if (item.userType == 2) {
                    context.getString(R.string.known_title_prefix) + item.name
                } else item.name
            nameInfo
        }

        holder.setText(R.id.tv_title, displayTitle)
    }

    /**
     * Entries with blank names are dropped. The single-room fields are used only when no named
     * entry is left, and an empty list means the room line is hidden.
     */
    private fun resolveMeetingRooms(item: ScheduleEventBean.Schedule): List<ScheduleEventBean.Schedule.MeetingRoom> {
        val rooms = item.meetingRooms.orEmpty().filter { it.meetingRoomName.isNotBlank() }
        if (rooms.isNotEmpty()) {
            return rooms
        }
        return if (item.roomName.isNotBlank()) {
            listOf(
                ScheduleEventBean.Schedule.MeetingRoom(
                    meetingRoomName = item.roomName,
                    meetingRoomTenantName = item.roomTenantName,
                    meetingRoomTenantColor = item.roomTenantColor,
                ),
            )
        } else {
            emptyList()
        }
    }

    /**
     * Exclusive at both ends, so the first and last days are false and get the time-of-day text
     * instead of whole day.
     */
    private fun isLocalDateBetween(current: LocalDate, startDate: LocalDate, endDate: LocalDate): Boolean {
        return current.isAfter(startDate) && current.isBefore(endDate)
    }

    /**
     * The date is stored before setList so that the rebinding convert calls use the new date.
     */
    fun updateAdapterForDate(scheduleList: List<ScheduleEventBean.Schedule>, date: LocalDate) {
        selectLocalDate = date
        setList(scheduleList)
    }
}
