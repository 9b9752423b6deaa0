/*
 * Renders a mixed list of meeting records as date header rows or meeting cards, with the view type
 * picked from each item's subtype. Meeting cards are filled from the record fields. A numeric
 * status drives the state badge, join button, time-range format and delete-button label, and it
 * also decides whether left swipe is enabled, together with whether the current user is the host.
 * Header rows show either a formatted date or a raw label. setMode stores a flag and rebinds all
 * rows.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.MeetingListItemBinder
import com.android.steadywork.data.model.bean.meeting.MeetingRecord
import com.android.steadywork.databinding.ItemMeetingListBinding
import com.android.steadywork.databinding.ItemMeetingRecordTitleBinding
import com.chad.library.adapter4.BaseMultiItemAdapter

import java.time.OffsetDateTime
import java.time.Year
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class SearchMeetingRecordAdapter : BaseMultiItemAdapter<MeetingRecord>() {
    private var isSearch = false

    companion object {
        /**
         * These are the view-type keys registered in init and returned by onItemViewType; date
         * headers and empty-state heads share TYPE_DATE.
         */
        const val TYPE_DATE = 0
        const val TYPE_MEETING = 1
    }

    init {
        addItemType(TYPE_MEETING, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<MeetingRecord, ItemVH> {
            public override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                val itemBinding = ItemMeetingListBinding
                    .inflate(LayoutInflater.from(context), parent, false)
                return ItemVH(itemBinding)
            }

            public override fun onBind(holder: ItemVH, position: Int, item: MeetingRecord?) {
                if (item != null) {
                    // onItemViewType maps only MeetingRecordItem to TYPE_MEETING, so rows bound
                    // here hold that subtype; any other would throw ClassCastException.
                    item as MeetingRecord.MeetingRecordItem
                    holder.viewBinding.apply {
                        MeetingListItemBinder.applyCardRoot(clRoot)
                        MeetingListItemBinder.applyShareMeetingButton(shareIcon)
                        tvMeetName.text = item.name
                        // Sets the badge and join-button visibility from the status; the
                        // join-button text it writes is replaced further down by the isInMeeting
                        // check, so that later assignment decides the label.
                        setMeetingState(this, item.status)
                        // Full dates are forced for every status except 0 and 1 (to begin, in
                        // progress), so ended, canceled and deleted meetings always show the start
                        // date.
                        tvMeetTime.text =
                            formatTimeRange(item.startTime, item.endTime, item.status != 0 && item.status != 1)
                        MeetingListItemBinder.applyMeetTime(tvMeetTime)
                        tvMeetId.text = context.getString(R.string.meeting_id,item.number)

                        tvMeetOrganizer.text =
                            context.getString(R.string.organizer) + ":" + (item.host?.name ?: "")

                        // With more than two attendees, only the first two truncated names are
                        // listed and the total is passed to the format string; five attendees give
                        // two names plus the count 5. Two or fewer are all listed after the member
                        // label.
                        tvMeetMember.text =
                            if (item.attendees.size > 2) {
                                context.getString(
                                    R.string.meeting_member_etc_people,
                                    context.getString(R.string.message_meeting_member),
                                    item.attendees.take(2).joinToString(",") { MeetingRecordAdapter.truncateName(it.name)},
                                    item.attendees.size
                                )
                            } else {
                                context.getString(R.string.message_meeting_member) +
                                        item.attendees.joinToString(",") { MeetingRecordAdapter.truncateName(it.name) }
                            }
                        // The minutes section needs both the flag and a non-blank title;
                        // tvMinutesTitle is still set, to an empty string when the title is null.
                        minutesLayout.visibility=if (item.hasMinutes && !item.minutesTitle.isNullOrBlank()) View.VISIBLE else View.GONE
                        tvMinutesTitle.text = item.minutesTitle ?: ""

                        // Status 0 offers cancel, and 2 and 3 offer delete; for 1 and 4 the button
                        // text is not touched here.
                        if (item.status==0){
                            btnDelete.text=context.getString(R.string.cancel_meeting)
                        }else if (item.status==2||item.status==3){
                            btnDelete.text=context.getString(R.string.delete_meeting)
                        }

                        // The host may swipe to reveal the button for statuses 0, 2 and 3, others
                        // only for 2 and 3. Host sub is compared with the current user's
                        // steadyWorkUserId; when both are null the comparison is true and the host
                        // branch runs.
                        if (item.host?.sub== appViewModel.getMyUserInfo()?.steadyWorkUserId){
                            if(item.status==0||item.status==2||item.status==3){
                                swipeRevealLayout.setCanLeftSwipe(true)
                            }else{
                                swipeRevealLayout.setCanLeftSwipe(false)
                            }
                        }else {
                            if(item.status==2||item.status==3){
                                swipeRevealLayout.setCanLeftSwipe(true)
                            }else{
                                swipeRevealLayout.setCanLeftSwipe(false)
                            }
                        }

                        if (item.isInMeeting) {
                            tvJoinMeeting.text = context.getString(R.string.now_in_meeting)
                        } else {
                            tvJoinMeeting.text = context.getString(R.string.join_meet_long)
                        }

                        // Passes false while the user is already in the meeting and true
                        // otherwise, matching the label chosen just above.
                        MeetingListItemBinder.applyJoinMeetingButton(tvJoinMeeting, !item.isInMeeting)

                        if (isSearch) {
                        }
                    }
                }
            }
        }).addItemType(TYPE_DATE, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<MeetingRecord, ItemHeaderVH> {
            public override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemHeaderVH {
                val itemBinding = ItemMeetingRecordTitleBinding
                    .inflate(LayoutInflater.from(context), parent, false)
                return ItemHeaderVH(itemBinding)
            }

            public override fun onBind(holder: ItemHeaderVH, position: Int, item: MeetingRecord?) {
                if (item != null) {
                    item as MeetingRecord.MeetingDate
                    // When isDate is set, time is a date string to parse and format; otherwise
                    // time is shown verbatim.
                    if (item.isDate) {
                        holder.viewBinding.tvDateTitle.text = DatetimeUtil.formatMeetingRecord(
                            context, DatetimeUtil.stringToCalendar(
                                item.time
                            )
                        )
                    } else {
                        holder.viewBinding.tvDateTitle.text = item.time
                    }
                }
            }
        }).onItemViewType { position, list ->
            when (val item = list[position]) {
                is MeetingRecord.MeetingRecordItem -> TYPE_MEETING
                is MeetingRecord.MeetingDate -> TYPE_DATE
                is MeetingRecord.MeetingEmptyHead -> TYPE_DATE // 空状态头部也属于日期类型
            }
        }
    }

    class ItemVH(val viewBinding: ItemMeetingListBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ItemHeaderVH(val viewBinding: ItemMeetingRecordTitleBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Converts two ISO offset date-time strings to the device zone and builds a "start - end"
     * label; unparseable input throws DateTimeParseException. With showFullRange false, a same-day
     * meeting in the current year shows only times, such as 09:00 - 10:30, and a multi-day one
     * within the current year uses the month-day pattern at both ends. Otherwise the full pattern
     * is used for the start, and for the end as well unless both fall on the same local day, where
     * the end shows only HH:mm.
     */
    private fun formatTimeRange(start: String, end: String,showFullRange:Boolean): String {
        val startZdt = OffsetDateTime.parse(start)
            .atZoneSameInstant(ZoneId.systemDefault())
        val endZdt = OffsetDateTime.parse(end)
            .atZoneSameInstant(ZoneId.systemDefault())

        /**
         * Same-day is judged after conversion to the device zone, so one meeting can span one
         * local day in one zone and two in another.
         */
        val sameDay = startZdt.toLocalDate() == endZdt.toLocalDate()
        val currentYear = Year.now(ZoneId.systemDefault()).value

        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        val fullFormatter =
            DateTimeFormatter.ofPattern(context.getString(R.string.yyyy_m_d_hh_mm))
        val cardStyleFormatter =
            DateTimeFormatter.ofPattern(context.getString(R.string.m_d_hh_mm))

        if (showFullRange) {
            // 非待开始、非进行中的会议，始终显示完整的开始日期和时间
            return if (sameDay) {
                val startStr = startZdt.format(fullFormatter)
                val endStr = endZdt.format(timeFormatter)
                "$startStr - $endStr"
            } else {
                val startStr = startZdt.format(fullFormatter)
                val endStr = endZdt.format(fullFormatter)
                "$startStr - $endStr"
            }
        } else {
            // 待开始或进行中的会议，今年内省略年份，同一天仅显示时间
            return if (sameDay) {
                if (startZdt.year == currentYear) {
                    "${startZdt.format(timeFormatter)} - ${endZdt.format(timeFormatter)}"
                } else {
                    val startStr = startZdt.format(fullFormatter)
                    val endStr = endZdt.format(timeFormatter)
                    "$startStr - $endStr"
                }
            } else {
                if (startZdt.year == currentYear && endZdt.year == currentYear) {
                    "${startZdt.format(cardStyleFormatter)} - ${endZdt.format(cardStyleFormatter)}"
                } else {
                    val startStr = startZdt.format(fullFormatter)
                    val endStr = endZdt.format(fullFormatter)
                    "$startStr - $endStr"
                }
            }
        }
    }

    /**
     * Codes outside 0–4 leave the text and visibility untouched but are still passed to
     * applyStateBadge.
     */
    private fun setMeetingState(item: ItemMeetingListBinding, state: Int) {
        when (state) {
            0 -> {
                item.tvMeetState.text = context.getString(R.string.meeting_to_begin)
                item.tvJoinMeeting.visibility = View.VISIBLE
                item.tvJoinMeeting.text = context.getString(R.string.meeting_in)
            }

            1 -> {
                item.tvMeetState.text = context.getString(R.string.meeting_in_process)
                item.tvJoinMeeting.visibility = View.VISIBLE
                item.tvJoinMeeting.text = context.getString(R.string.meeting_in)
            }

            2 -> {
                item.tvMeetState.text = context.getString(R.string.meeting_ended)
                item.tvJoinMeeting.visibility = View.GONE
            }

            3 -> {
                item.tvMeetState.text = context.getString(R.string.meeting_canceled)
                item.tvJoinMeeting.visibility = View.GONE
            }

            4 -> {
                item.tvMeetState.text = context.getString(R.string.meeting_deleted)
                item.tvJoinMeeting.visibility = View.GONE
            }
        }
        MeetingListItemBinder.applyStateBadge(item.tvMeetState, state)
    }

    /**
     * Stores the flag and calls notifyDataSetChanged so every visible row rebinds.
     */
    fun setMode(search: Boolean) {
        isSearch = search
        notifyDataSetChanged()
    }
}
