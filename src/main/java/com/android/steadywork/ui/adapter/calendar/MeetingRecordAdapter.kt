/*
 * Renders a meeting list in a RecyclerView with three row kinds: meeting cards, date or group
 * headers, and an empty header. onItemViewType maps each MeetingRecord subclass to a type
 * constant, and that constant picks the listener that inflates and binds the row. A meeting card's
 * integer status decides its state label, join button, delete text and whether it can be swiped
 * left. Its start and end times are shown in the device time zone by formatTimeRange. The
 * arrowType field is the only state the adapter keeps across binds, and header rows read it
 * whenever they are bound.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.ext.addSpaceEvery3Chars
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.MeetingListItemBinder
import com.android.steadywork.data.model.bean.meeting.MeetingRecord
import com.android.steadywork.databinding.ItemMeetingHeaderEmptyBinding
import com.android.steadywork.databinding.ItemMeetingListBinding
import com.android.steadywork.databinding.ItemMeetingRecordTitleBinding
import com.chad.library.adapter4.BaseMultiItemAdapter
import java.time.OffsetDateTime
import java.time.Year
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class MeetingRecordAdapter: BaseMultiItemAdapter<MeetingRecord>() {
    /**
     * Read only when a non-date header is bound: true shows the down arrow and false the right
     * arrow. Setting it redraws nothing, so rows already on screen change only after they are
     * rebound.
     */
    var arrowType = true

    init {
        addItemType(
            TYPE_MEETING,
            object : OnMultiItemAdapterListener<MeetingRecord, ItemVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                    val viewBinding = ItemMeetingListBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return ItemVH(viewBinding)
                }

                override fun onBind(
                    holder: ItemVH,
                    position: Int,
                    record: MeetingRecord?
                ) {
                    if (record == null) return
                    // The cast relies on onItemViewType sending only MeetingRecordItem rows to
                    // this type; any other subclass here would throw ClassCastException.
                    val item = record as MeetingRecord.MeetingRecordItem
                    holder.viewBinding.run {
                        MeetingListItemBinder.applyCardRoot(clRoot)
                        MeetingListItemBinder.applyShareMeetingButton(shareIcon)
                        tvMeetName.text = item.name
                        // This sets the join button's text and visibility from the status. The
                        // isInMeeting block further down runs after it and replaces that text, but
                        // the visibility set here stays.
                        setMeetingState(this, item.status)

                        // The year flag is true for every status except 0 and 1. So an ended
                        // meeting on one day of this year shows its month and day, while a pending
                        // one shows only HH:mm - HH:mm.
                        tvMeetTime.text = formatTimeRange(
                            item.startTime,
                            item.endTime,
                            item.status != 0 && item.status != 1
                        )
                        MeetingListItemBinder.applyMeetTime(tvMeetTime)

                        tvMeetId.text = context.getString(R.string.meeting_id, item.number.addSpaceEvery3Chars())
                        tvMeetOrganizer.text = context.getString(R.string.organizer) + ":" + (item.host?.name ?: "")
                        // With more than two attendees, the row shows the first two shortened
                        // names plus the total count. For example, five attendees give two names
                        // and the number 5. With two or fewer, the names follow the label
                        // directly, and an empty list leaves the label alone.
                        tvMeetMember.text = if (item.attendees.size > 2) {
                            val attendeeNames = item.attendees.take(2).joinToString(",") { truncateName(it.name) }
                            context.getString(
                                R.string.meeting_member_etc_people,
                                context.getString(R.string.message_meeting_member),
                                attendeeNames,
                                item.attendees.size
                            )
                        } else {
                            context.getString(R.string.message_meeting_member) +
                                    item.attendees.joinToString(",") { truncateName(it.name) }
                        }
                        // The minutes row shows only when hasMinutes is set and the title is
                        // neither null nor blank.
                        minutesLayout.visibility = if (item.hasMinutes && !item.minutesTitle.isNullOrBlank()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        tvMinutesTitle.text = item.minutesTitle ?: ""

                        // Only statuses 0, 2 and 3 set the delete text. Any other status leaves
                        // btnDelete with the text it already had.
                        if (item.status == 0) {
                            btnDelete.text = context.getString(R.string.cancel_meeting)
                        } else if (item.status == 2 || item.status == 3) {
                            btnDelete.text = context.getString(R.string.delete_meeting)
                        }

                        // The host's sub is compared with the current user's id to choose which
                        // statuses unlock left swipe. Status 1 and status 4 never unlock it on
                        // either branch.
                        if (item.host?.sub == appViewModel.getMyUserInfo()?.steadyWorkUserId) {
                            // 会议是自己创建的，会议状态是未开始、已结束、已取消才可以删除
                            if (item.status == 0
                                || item.status == 2
                                || item.status == 3) {
                                swipeRevealLayout.setCanLeftSwipe(true)
                            } else {
                                swipeRevealLayout.setCanLeftSwipe(false)
                            }
                        } else {
                            // 会议是别人创建的，会议状态是已结束或已取消才可以删除
                            if (item.status == 2
                                || item.status == 3) {
                                swipeRevealLayout.setCanLeftSwipe(true)
                            } else {
                                swipeRevealLayout.setCanLeftSwipe(false)
                            }
                        }

                        if (item.isInMeeting) {
                            tvJoinMeeting.text = context.getString(R.string.now_in_meeting)
                        } else {
                            tvJoinMeeting.text = context.getString(R.string.meeting_join)
                        }
                        // The second argument is true when the user is not yet in the meeting.
                        MeetingListItemBinder.applyJoinMeetingButton(
                            tvJoinMeeting,
                            !item.isInMeeting
                        )
                    }
                }
            }
        ).addItemType(
            TYPE_DATE,
            object : OnMultiItemAdapterListener<MeetingRecord, ItemHeaderVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemHeaderVH {
                    val viewBinding = ItemMeetingRecordTitleBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return ItemHeaderVH(viewBinding)
                }

                override fun onBind(
                    holder: ItemHeaderVH,
                    position: Int,
                    record: MeetingRecord?
                ) {
                    if (record == null) return
                    // Like the meeting branch, this cast depends on onItemViewType sending only
                    // MeetingDate rows to this type.
                    val item = record as MeetingRecord.MeetingDate
                    // The primary colour is read again on every bind, so a theme change shows up
                    // on headers as soon as they are rebound.
                    val theme = ThemeManager.getInstance().getCurrentTheme()
                    holder.viewBinding.moreArrow.setTintColor(theme.getPrimaryColorValue())
                    holder.viewBinding.tvDateTitle.setTextColor(theme.getPrimaryColorValue())
                    // When isDate is set, time is parsed by stringToCalendar, formatted as a date
                    // title and shown without an arrow. Otherwise time is shown as given, as a
                    // group title with an arrow chosen by arrowType.
                    if (item.isDate) {
                        holder.viewBinding.moreArrow.visibility = View.GONE
                        holder.viewBinding.tvDateTitle.text =
                            DatetimeUtil.formatMeetingRecord(context, DatetimeUtil.stringToCalendar(item.time))
                    } else {
                        holder.viewBinding.moreArrow.visibility = View.VISIBLE
                        if (arrowType) {
                            //被展开
                            holder.viewBinding.moreArrow.setImageName("meeting_list_arrow_down.png")
                        } else {
                            holder.viewBinding.moreArrow.setImageName("meeting_list_arrow_right.png")
                        }
                        holder.viewBinding.tvDateTitle.text = item.time
                    }
                }

            }
        ).addItemType(
            TYPE_HEADER,
            object : OnMultiItemAdapterListener<MeetingRecord, ItemNoMeetingEmptyVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemNoMeetingEmptyVH {
                    val viewBinding = ItemMeetingHeaderEmptyBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return ItemNoMeetingEmptyVH(viewBinding)
                }

                // The empty-header layout shows fixed content, so binding does nothing.
                override fun onBind(
                    holder: ItemNoMeetingEmptyVH,
                    position: Int,
                    item: MeetingRecord?
                ) {
                }

            }
        ).onItemViewType { position, list ->
            when(list[position]) {
                is MeetingRecord.MeetingRecordItem -> {
                    // The when is the lambda's value, so Kotlin requires it to be exhaustive.
                    // These three type checks therefore cover every MeetingRecord, and each
                    // constant selects one of the listeners registered above.
                    TYPE_MEETING
                }
                is MeetingRecord.MeetingDate -> {
                    TYPE_DATE
                }
                is MeetingRecord.MeetingEmptyHead -> {
                    TYPE_HEADER
                }
            }
        }
    }

    companion object {
        /**
         * These keys must match the ones passed to addItemType and must stay distinct from each
         * other, because they are the RecyclerView view types.
         */
        const val TYPE_DATE = 0
        const val TYPE_MEETING = 1
        const val TYPE_HEADER = 2

        /**
         * Keeps the first four UTF-16 characters and adds "...". A six-character name becomes four
         * characters plus "...", and a four-character name is returned unchanged.
         */
        internal fun truncateName(name: String): String =
            if (name.length > 4) name.take(4) + "..." else name
    }

    /**
     * 格式化时间范围
     */
    private fun formatTimeRange(startTime: String, endTime: String, yearFlag: Boolean): String {
        // 使用系统默认时区（自动获取当前国家的时区）
        val zoneId = ZoneId.systemDefault()
        // 转换时间到本地时区（自动适应国家）
        val start = OffsetDateTime.parse(startTime).atZoneSameInstant(zoneId)
        // OffsetDateTime.parse expects ISO-8601 text with an offset. Any other text throws
        // DateTimeParseException during binding.
        val end = OffsetDateTime.parse(endTime).atZoneSameInstant(zoneId)
        // 时间和日期格式化
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm") // 只显示时间
        // The patterns come from string resources, so the current locale decides the order of the
        // fields. A pattern the formatter cannot read throws IllegalArgumentException.
        val yyyyMdFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.yyyy_m_d_hh_mm)) // 显示年月日和时间
        val mdFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.m_d_hh_mm))  // 只显示月日和时间

        // The current year comes from the device clock in the same zone, so the year check agrees
        // with the converted times.
        val currentYear = Year.now(zoneId).value // 使用本地时区的当前年份

        // Example for a one-day meeting from 09:00 to 10:00 this year: with yearFlag false it
        // reads "09:00 - 10:00", and with it true the start uses the month-day pattern. A one-day
        // meeting in another year uses the full-year pattern for the start. A meeting across days
        // uses month-day on both ends only if both years are the current one; otherwise both ends
        // use the full pattern.
        return if (start.toLocalDate() == end.toLocalDate()) {
            // 开始时间和结束时间在同一天
            if (start.year == currentYear) {
                if (yearFlag) {
                    start.format(mdFormatter) + " - " + end.format(timeFormatter)
                } else {
                    start.format(timeFormatter) + " - " + end.format(timeFormatter)
                }
            } else {
                start.format(yyyyMdFormatter) + " - " + end.format(timeFormatter)
            }
        } else {
            // 开始时间和结束时间不在同一天
            if (start.year == currentYear && end.year == currentYear) {
                start.format(mdFormatter) + " - " + end.format(mdFormatter)
            } else {
                start.format(yyyyMdFormatter) + " - " + end.format(yyyyMdFormatter)
            }
        }
    }

    /**
     * Statuses 0 to 4 each set the label, and 0 and 1 also set the join text and show the button.
     * Any other value leaves the label and button unchanged but is still passed to
     * applyStateBadge.
     */
    private fun setMeetingState(binding: ItemMeetingListBinding, state: Int) {
        when (state) {
            0 -> {
                binding.tvMeetState.text = context.getString(R.string.meeting_to_begin)
                binding.tvJoinMeeting.visibility = View.VISIBLE
                binding.tvJoinMeeting.text = context.getString(R.string.meeting_in)
            }
            1 -> {
                binding.tvMeetState.text = context.getString(R.string.meeting_in_process)
                binding.tvJoinMeeting.visibility = View.VISIBLE
                binding.tvJoinMeeting.text = context.getString(R.string.meeting_join)
            }
            2 -> {
                binding.tvMeetState.text = context.getString(R.string.meeting_ended)
                binding.tvJoinMeeting.visibility = View.GONE
            }
            3 -> {
                binding.tvMeetState.text = context.getString(R.string.meeting_canceled)
                binding.tvJoinMeeting.visibility = View.GONE
            }
            4 -> {
                binding.tvMeetState.text = context.getString(R.string.meeting_deleted)
                binding.tvJoinMeeting.visibility = View.GONE
            }
        }
        MeetingListItemBinder.applyStateBadge(binding.tvMeetState, state)
    }

    /**
     * Each holder keeps its binding so the listeners above can reach the views without calling
     * findViewById.
     */
    class ItemVH(val viewBinding: ItemMeetingListBinding) : RecyclerView.ViewHolder(viewBinding.root)
    class ItemHeaderVH(val viewBinding: ItemMeetingRecordTitleBinding) : RecyclerView.ViewHolder(viewBinding.root)
    class ItemNoMeetingEmptyVH(val viewBinding: ItemMeetingHeaderEmptyBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
