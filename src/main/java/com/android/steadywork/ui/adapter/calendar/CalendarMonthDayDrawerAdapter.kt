package com.android.steadywork.ui.adapter.calendar

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import com.android.steadywork.R
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.HolidayScheduleDisplayUtil
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.ui.fragment.calendar.isCalendarTodoCompleted
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** 月视图日期抽屉中的日程列表 Adapter。 */
class CalendarMonthDayDrawerAdapter :
    BaseQuickAdapter<ScheduleEventBean.Schedule, BaseViewHolder>(R.layout.item_calendar_month_day_drawer_schedule) {

    /**
     * Shared by every row and read by buildTimeText; it stays today's date until submit is called.
     */
    private var selectedDate: LocalDate = LocalDate.now()
    /**
     * Hour without a leading zero, e.g. 9:05, unlike the zero-padded HH:mm in
     * CalendarTodoDisplayUtils.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("H:mm")

    fun submit(date: LocalDate, list: List<ScheduleEventBean.Schedule>) {
        // Set before setList so the rows bound during the list refresh already compare against the
        // new date.
        selectedDate = date
        setList(list)
    }

    public override fun convert(holder: BaseViewHolder, item: ScheduleEventBean.Schedule) {
        val theme = ThemeManager.getInstance().currentTheme
        val isLeave = LeaveScheduleDisplayUtil.isLeave(
            item.calendarFestivalType,
            item.calendarFestivalTypeId,
            item.name,
        )
        val isTodo = !isLeave && item.calendarFestivalType == 3
        val isTodoCompleted = isTodo && isCalendarTodoCompleted(item)
        // Leave items are never all-day here, so they fall through to the server-time expiry check
        // below.
        val isAllDayEvent = !isLeave && ScheduleTimeZoneUtil.isTrustedAllDay(
            item.isAllDay,
            item.startTime,
            item.calendarFestivalType,
        )
        val isTimeExpired = if (isTodo && isAllDayEvent) {
            ScheduleTimeZoneUtil.serverTimeToLocalDate(
                item.endTime,
                item.calendarFestivalType,
                item.timeShowType,
            ).isBefore(LocalDate.now())
        } else ScheduleTimeZoneUtil.isServerTimeExpired(
            item.endTime,
            item.calendarFestivalType,
            item.calendarFestivalTypeId,
            item.name,
        )
        val isExpired = isTimeExpired || isTodoCompleted

        holder.getView<ConstraintLayout>(R.id.clCardRoot).let {
            ScheduleCardStyleHelper.applyCardRootStyle(it, context)
        }
        holder.getView<ScheduleColorStripView>(R.id.vScheduleColorStrip).let {
            ScheduleCardStyleHelper.applyColorStrip(it, item.calendarId, item.color, isExpired)
        }

        // May be null; the type icon then falls back to the item's own type, with no name and no
        // icon URL.
        val festivalTypeBean = ScheduleTypeIconStyleHelper.resolveTypeMeta(
            item.calendarFestivalType,
            item.calendarFestivalTypeId,
        )
        val typeIcon = holder.getView<ScheduleTitleTypeIconView>(R.id.iv_type_icon_bg).apply {
            setIconBackgroundVisible(false)
        }
        val completeIcon = holder.getView<FastImageView>(R.id.completeIcon)
        if (isTodo) {
            typeIcon.visibility = View.GONE
            completeIcon.visibility = View.VISIBLE
            completeIcon.setImageName(if (isTodoCompleted) "schedule_select.png" else "schedule_not_select.png")
            CalendarWeekScheduleStyleHelper.applyStatusIcon(completeIcon, isExpired)
            // SRC_IN replaces the image colour with the theme colour and keeps the image's own
            // transparency.
            completeIcon.setColorFilter(theme.themeColor, PorterDuff.Mode.SRC_IN)
        } else {
            completeIcon.visibility = View.GONE
            completeIcon.colorFilter = null
            completeIcon.alpha = 1f
            typeIcon.visibility = View.VISIBLE
            typeIcon.bindScheduleTypeIconOriginal(
                festivalTypeBean?.calendarFestivalType ?: item.calendarFestivalType,
                festivalTypeBean?.calendarFestivalTypeName,
                festivalTypeBean?.iconUrl,
            )
            typeIcon.alpha = if (isTimeExpired) EXPIRED_CONTENT_ALPHA else 1f
        }

        holder.getView<TextView>(R.id.tv_title).let { titleView ->
            titleView.text = buildTitle(item)
            titleView.setTextColor(if (isExpired) EXPIRED_TEXT_COLOR else theme.textPrimaryColor)
            // Bit operations add or remove only the strike-through flag and leave the view's other
            // paint flags untouched.
            titleView.paintFlags = if (isTodoCompleted) {
                titleView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                titleView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }

        holder.getView<FastImageView>(R.id.ivOrganizerMark).let {
            // applyStatusIcon and setImageName still run when the mark is hidden, so a recycled
            // row is styled consistently.
            it.visibility = if (item.isOrganizer) View.VISIBLE else View.GONE
            CalendarWeekScheduleStyleHelper.applyStatusIcon(it, isExpired)
            it.setImageName(
                "schedule_day_self_organizer_icon.png",
                Color.rgb(86, 101, 187),
                theme.themeColor,
            )
        }

        holder.getView<TextView>(R.id.tv_schedule_time).let { timeView ->
            timeView.text = buildTimeText(item, selectedDate)
            timeView.setTextColor(if (isExpired) EXPIRED_TEXT_COLOR else theme.textSecondaryColor)
        }
        holder.getView<AppCompatImageView>(R.id.ivTime).let {
            it.imageTintList = ColorStateList.valueOf(theme.textSecondaryColor)
            // Dims only the clock icon; its tint always stays the secondary text colour.
            it.alpha = if (isExpired) EXPIRED_CONTENT_ALPHA else 1f
        }

        // Runs last and reuses the isLeave flag computed above rather than checking it again.
        bindOrganizer(holder, item, isExpired, isLeave)
    }

    /**
     * Holiday items (type 1) in a non-English primary locale get an optional prefix plus a rest or
     * work suffix, built from drawer-specific bracket strings. Every other case, including English
     * holidays, uses CalendarTodoDisplayUtils.title.
     */
    private fun buildTitle(item: ScheduleEventBean.Schedule): String {
        if (item.calendarFestivalType == 1) {
            val locale = context.resources.configuration.locales[0]
            if (locale?.language != "en") {
                val knownPrefix =
                    if (item.userType == 2) context.getString(R.string.known_title_prefix) else ""
                val extend1Values = item.extendValue1.split(",")
                // split always returns at least one element, so index 0 cannot fail. An empty or
                // non-numeric first field gives 1 and the rest suffix. "2,…" gives the work
                // suffix.
                val day = extend1Values[0].toIntOrNull() ?: 1
                val suffix = if (day == 1) {
                    context.getString(R.string.calendar_special_rest_with_bracket)
                } else {
                    context.getString(R.string.calendar_special_work_with_bracket)
                }
                return knownPrefix + (item.name ?: "") + suffix
            }
        }
        return CalendarTodoDisplayUtils.title(context, item)
    }

    /**
     * Cases are tried in order: holiday day part, leave text, trusted all-day, then a timed range
     * compared with the given date.
     */
    private fun buildTimeText(
        item: ScheduleEventBean.Schedule,
        date: LocalDate,
    ): String {
        if (item.calendarFestivalType == 1) {
            return when (
                HolidayScheduleDisplayUtil.dayPart(
                    item.startTime,
                    item.endTime,
                    item.startTimeMark,
                    item.endTimeMark,
                    date,
                )
            ) {
                HolidayScheduleDisplayUtil.DayPart.MORNING -> context.getString(R.string.am)
                HolidayScheduleDisplayUtil.DayPart.AFTERNOON -> context.getString(R.string.pm)
                HolidayScheduleDisplayUtil.DayPart.ALL_DAY -> context.getString(R.string.all_day)
                // An undetermined day part is shown the same as all day.
                null -> context.getString(R.string.all_day)
            }
        }
        if (LeaveScheduleDisplayUtil.isLeave(
                item.calendarFestivalType,
                item.calendarFestivalTypeId,
                item.name,
            )
        ) {
            return LeaveScheduleDisplayUtil.formatLeaveDayText(
                context,
                item.startTime,
                item.endTime,
                item.timeShowType,
                item.startTimeMark,
                item.endTimeMark,
                date,
            ).orEmpty()
        }
        if (ScheduleTimeZoneUtil.isTrustedAllDay(
                item.isAllDay,
                item.startTime,
                item.calendarFestivalType,
            )
        ) {
            return context.getString(R.string.whole_day)
        }
        val startDateTime = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            item.startTime,
            item.calendarFestivalType,
            item.timeShowType,
        )
        val endDateTime = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            item.endTime,
            item.calendarFestivalType,
            item.timeShowType,
        )
        val startDate = startDateTime.toLocalDate()
        val endDate = endDateTime.toLocalDate()
        // Example: an event from the 3rd at 22:00 to the 5th at 09:00 shows "22:00" on the 3rd,
        // whole day on the 4th, and "9:00" plus the end word on the 5th. A date outside the range
        // also shows whole day.
        return when {
            date.isAfter(startDate) && date.isBefore(endDate) ->
                context.getString(R.string.whole_day)

            // Gives the same text as the next case; a single-day event shows only its start time.
            startDate == date && endDate == date ->
                startDateTime.format(timeFormatter)

            startDate == date ->
                startDateTime.format(timeFormatter)

            endDate == date ->
                endDateTime.format(timeFormatter) + " " + context.getString(R.string.end)

            else -> context.getString(R.string.whole_day)
        }
    }

    /**
     * 组织人区域：
     * - 休假日程：仅系统日程（createSource=2）展示"系统"；个人休假不展示
     * - 系统创建的节假日/生日日程展示"系统"
     * - 其余日程按 organizer + organizerTenantId 读取联系人昵称、租户名与租户颜色
     */
    private fun bindOrganizer(
        helper: BaseViewHolder,
        item: ScheduleEventBean.Schedule,
        isExpired: Boolean,
        isLeave: Boolean,
    ) {
        val curTheme = ThemeManager.getInstance().currentTheme
        val llOrganizer = helper.getView<LinearLayout>(R.id.llOrganizer)
        // The "system" label applies only to system-created items (createSource 2) that are leave,
        // holiday (type 1) or type 4.
        val isSystemFlag = item.createSource == 2 && (
            isLeave ||
                item.calendarFestivalType == 1 ||
                item.calendarFestivalType == 4
            )
        // Personal leave hides the whole organizer row.
        if (isLeave && !isSystemFlag) {
            llOrganizer.visibility = View.GONE
            return
        }

        val effectiveOrganizerName = if (isSystemFlag) {
            context.getString(R.string.setting_system_text)
        } else {
            // A missing contact or a blank nickname yields null, which hides the row below.
            getAppViewModel().getContactUserInfo(item.organizerTenantId, item.organizer)
                ?.nickName?.takeIf { name -> name.isNotBlank() }
        }

        if (effectiveOrganizerName.isNullOrBlank()) {
            llOrganizer.visibility = View.GONE
            return
        }
        llOrganizer.visibility = View.VISIBLE

        val ivPerson = helper.getView<FastImageView>(R.id.ivPerson)
        ivPerson.clear()
        ivPerson.setImageResource(R.drawable.ic_schedule_popup_person)
        ivPerson.imageTintList = ColorStateList.valueOf(curTheme.textSecondaryColor)
        // Dims the person icon when expired; it is the same view tinted just above.
        CalendarWeekScheduleStyleHelper.applyStatusIcon(helper.getView(R.id.ivPerson), isExpired)

        val tvOrganizerName = helper.getView<TextView>(R.id.tvOrganizerName)
        tvOrganizerName.text = effectiveOrganizerName
        tvOrganizerName.setTextColor(
            if (isExpired) EXPIRED_TEXT_COLOR else curTheme.textPrimaryColor,
        )

        // Looked up even for system rows, but the view is hidden for them on the next lines.
        val effectiveOrganizerTenantName = TenantUtil.getTenantNameById(item.organizerTenantId, true)
        val tvOrganizerTenant = helper.getView<TextView>(R.id.tvOrganizerTenant)
        tvOrganizerTenant.visibility =
            if (isSystemFlag || effectiveOrganizerTenantName.isBlank()) View.GONE else View.VISIBLE
        tvOrganizerTenant.text = effectiveOrganizerTenantName
        // Color.parseColor throws on an unrecognised string, so a bad tenant colour falls back to
        // the theme colour.
        val tenantColor = runCatching {
            Color.parseColor(TenantUtil.getColorByTenantId(item.organizerTenantId))
        }.getOrDefault(curTheme.themeColor)
        tvOrganizerTenant.setTextColor(
            if (isExpired) ColorUtils.setAlphaComponent(tenantColor, 89) else tenantColor,
        )
    }

    companion object {
        /**
         * Equals 89/255, the alpha used for the expired tenant colour.
         */
        private const val EXPIRED_CONTENT_ALPHA = 0.34901962f
        private val EXPIRED_TEXT_COLOR = Color.parseColor("#CBCBCB")
    }
}
