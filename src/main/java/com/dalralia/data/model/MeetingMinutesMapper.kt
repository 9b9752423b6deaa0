package com.dalralia.data.model

import com.android.steadywork.data.model.bean.meeting.MeetingMinutesDetailBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesTodoBean
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale

class MeetingMinutesMapper(uiDatePattern: String = UI_DATE_PATTERN) {
  private val uiDateFormat = SimpleDateFormat(uiDatePattern, Locale.CHINA)
  private val apiDateFormat = SimpleDateFormat(API_DATE_PATTERN, Locale.US)

  fun toDraft(
      bean: MeetingMinutesDetailBean,
      fallbackSubject: String = "",
  ): MeetingMinutesDraft {
    return MeetingMinutesDraft(
        subject = bean.title?.ifBlank { null } ?: fallbackSubject,
        discussion = bean.discussion.orEmpty(),
        result = bean.conclusions.orEmpty(),
        supplement = bean.supplement.orEmpty(),
        todos = bean.todos.orEmpty().map(::toUiTodo).toMutableList(),
    )
  }

  fun toStatus(bean: MeetingMinutesDetailBean): MeetingMinutesStatus {
    // Null or unrecognised status codes map to NONE instead of throwing.
    return when (bean.status) {
      STATUS_DRAFT -> MeetingMinutesStatus.DRAFT
      STATUS_PUBLISHED -> MeetingMinutesStatus.PUBLISHED
      else -> MeetingMinutesStatus.NONE
    }
  }

  fun toMeetingTimeText(startTime: String?, endTime: String?): String {
    val start = parseApiDateTime(startTime)
    val end = parseApiDateTime(endTime)
    // If only one time parses, that time alone is shown as day and clock; if neither parses, the
    // result is empty.
    if (start == null) {
      return end?.let { "${formatDay(it)} ${formatClock(it)}" }.orEmpty()
    }

    if (end == null) {
      return "${formatDay(start)} ${formatClock(start)}"
    }

    // A start and end on the same calendar day share one day label with a range such as
    // 09:00-10:30; otherwise each side gets its own day and the halves are joined by " - ".
    return if (start.toLocalDate() == end.toLocalDate()) {
      "${formatDay(start)} ${formatClock(start)}-${formatClock(end)}"
    } else {
      "${formatDay(start)} ${formatClock(start)} - ${formatDay(end)} ${formatClock(end)}"
    }
  }

  fun toUpdateTimeText(
      value: String?,
      todayLabel: String,
      yesterdayLabel: String,
  ): String {
    if (value.isNullOrBlank()) {
      return ""
    }

    // Text that parses in neither timestamp form is returned exactly as given.
    val dateTime = parseApiDateTime(value) ?: return value
    val today = LocalDate.now()
    val timeText = formatClock(dateTime)
    val date = dateTime.toLocalDate()
    // Only today and the day before, judged by the device clock, get labels; yesterday at 8:05
    // becomes yesterdayLabel plus " 08:05", and any other date shows its full year.
    return when (date) {
      today -> "$todayLabel $timeText"
      today.minusDays(1) -> "$yesterdayLabel $timeText"
      else -> "${formatUpdateDay(dateTime)} $timeText"
    }
  }

  private fun formatClock(time: LocalDateTime): String {
    return String.format(Locale.getDefault(), "%02d:%02d", time.hour, time.minute)
  }

  private fun formatDay(time: LocalDateTime): String {
    // The year prefix is left out only when the timestamp falls in the current year.
    return if (time.year == LocalDate.now().year) {
      "${time.monthValue}月${time.dayOfMonth}日"
    } else {
      "${time.year}年${time.monthValue}月${time.dayOfMonth}日"
    }
  }

  private fun formatUpdateDay(time: LocalDateTime): String {
    return "${time.year}年${time.monthValue}月${time.dayOfMonth}日"
  }

  // Offset timestamps are converted to the local zone; plain local timestamps are the fallback.
  private fun parseApiDateTime(value: String?): LocalDateTime? {
    if (value.isNullOrBlank()) {
      return null
    }

    // The offset form is tried first; if it throws, the plain local form is tried, and a second
    // failure yields null.
    return runCatching {
      OffsetDateTime.parse(value).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
    }
        .recoverCatching { LocalDateTime.parse(value) }
        .getOrNull()
  }

  /**
   * A blank deadline or one that does not match the UI pattern becomes null, so the bean gets no
   * due date.
   */
  private fun toApiDate(value: String): String? {
    if (value.isBlank()) {
      return null
    }
    return runCatching { uiDateFormat.parse(value) }
        .getOrNull()
        ?.let { apiDateFormat.format(it) }
  }

  /**
   * Unlike toApiDate, a blank or unparseable API date yields an empty string rather than null.
   */
  private fun toUiDate(value: String?): String {
    if (value.isNullOrBlank()) {
      return ""
    }
    return runCatching { apiDateFormat.parse(value) }
        .getOrNull()
        ?.let { uiDateFormat.format(it) }
        .orEmpty()
  }

  private fun toUiTodo(item: MeetingMinutesTodoBean): MeetingMinutesTodo {
    return MeetingMinutesTodo(
        title = item.title,
        follower = item.followUpPerson.orEmpty(),
        deadline = toUiDate(item.dueDate),
    )
  }

  fun toApiTodo(todo: MeetingMinutesTodo): MeetingMinutesTodoBean {
    return MeetingMinutesTodoBean(
        title = todo.title.trim(),
        followUpPerson = todo.follower.trim().ifBlank { null },
        dueDate = toApiDate(todo.deadline),
    )
  }

  companion object {
    const val UI_DATE_PATTERN = "yyyy年MM月dd日"

    private const val API_DATE_PATTERN = "yyyy-MM-dd"

    /**
     * Wire codes for who may view the minutes; toApiViewScope and toViewPermission map them in
     * both directions.
     */
    private const val VIEW_SCOPE_ORGANIZER = 0
    private const val VIEW_SCOPE_FULL_ATTENDANCE = 1
    private const val VIEW_SCOPE_ALL_ATTENDEES = 2
    private const val VIEW_SCOPE_SELECTED_ATTENDEES = 3

    /**
     * These codes are matched against bean.status in toStatus.
     */
    private const val STATUS_PUBLISHED = 2
    private const val STATUS_DRAFT = 1

    fun toApiViewScope(permission: MeetingMinutesViewPermission): Int {
      return when (permission) {
        MeetingMinutesViewPermission.ORGANIZER_ONLY -> VIEW_SCOPE_ORGANIZER
        MeetingMinutesViewPermission.FULL_ATTENDEE -> VIEW_SCOPE_FULL_ATTENDANCE
        MeetingMinutesViewPermission.ALL_ATTENDEE -> VIEW_SCOPE_ALL_ATTENDEES
        MeetingMinutesViewPermission.SPECIFIED -> VIEW_SCOPE_SELECTED_ATTENDEES
      }
    }

    /**
     * Null or any code outside 0 to 3 gives null.
     */
    fun toViewPermission(value: Int?): MeetingMinutesViewPermission? {
      return when (value) {
        VIEW_SCOPE_ORGANIZER -> MeetingMinutesViewPermission.ORGANIZER_ONLY
        VIEW_SCOPE_FULL_ATTENDANCE -> MeetingMinutesViewPermission.FULL_ATTENDEE
        VIEW_SCOPE_ALL_ATTENDEES -> MeetingMinutesViewPermission.ALL_ATTENDEE
        VIEW_SCOPE_SELECTED_ATTENDEES -> MeetingMinutesViewPermission.SPECIFIED
        else -> null
      }
    }
  }
}
