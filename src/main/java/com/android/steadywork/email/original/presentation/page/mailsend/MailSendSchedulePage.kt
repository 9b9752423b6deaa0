/*
 * Shows a bottom sheet for picking a future date and time to schedule a mail, and hands the result
 * back as epoch milliseconds. The outer composable holds the chosen day (as start-of-day millis),
 * hour, minute and which stage is showing. The header shows those values and switches between a
 * date grid and two time wheels, which feed edits back through callbacks. The earliest allowed
 * moment is the next whole minute at the time the sheet opens, and date changes, hour changes and
 * the confirm step all pull the selection back up to it. With an existing schedule, clear and OK
 * buttons appear at the bottom; otherwise OK sits in the header.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.CommonBottomSheet
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Length of a 24-hour day in milliseconds, used only to turn the span between two midnights into a
 * whole number of days.
 */
private const val DAY_MILLIS = 86_400_000L

@Composable
fun MailSendScheduleBottomSheet(
    scheduledMillis: Long?,
    onDismiss: () -> Unit,
    onConfirm: (Long) -> Unit,
    onClearScheduled: () -> Unit
) {
    // Earliest moment that can be scheduled: the current time rounded up to the next whole minute,
    // so 10:15:20 becomes 10:16:00 while exactly 10:15:00.000 stays. It is remembered without
    // keys, so it stays fixed while the sheet is in composition.
    val minCalendar = remember {
        Calendar.getInstance().apply {
            if (get(Calendar.SECOND) > 0 || get(Calendar.MILLISECOND) > 0) {
                add(Calendar.MINUTE, 1)
            }
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
    // Starting point for the pickers is the existing schedule, or the minimum when there is none.
    // A schedule already in the past is raised to the minimum, so the pickers never open on a
    // disabled day or hour.
    val currentCalendar = remember(scheduledMillis) {
        Calendar.getInstance().apply {
            timeInMillis = scheduledMillis ?: minCalendar.timeInMillis
            if (timeInMillis < minCalendar.timeInMillis) timeInMillis = minCalendar.timeInMillis
        }
    }
    // The day, hour and minute states are keyed on scheduledMillis, so a new schedule passed in
    // resets them, and they are saveable so they survive recreation. The day is stored as
    // start-of-day millis so that it compares equal to the values the date grid reports.
    var selectedDateMillis by rememberSaveable(scheduledMillis) {
        mutableStateOf(startOfDay(currentCalendar).timeInMillis)
    }
    var selectedHour by rememberSaveable(scheduledMillis) { mutableIntStateOf(currentCalendar.get(Calendar.HOUR_OF_DAY)) }
    var selectedMinute by rememberSaveable(scheduledMillis) { mutableIntStateOf(currentCalendar.get(Calendar.MINUTE)) }
    // The stage is not keyed on scheduledMillis, so the visible tab stays the same when the
    // schedule changes.
    var stage by rememberSaveable { mutableStateOf(SchedulePickerStage.DATE) }
    // Rebuilt on every recomposition so the header date chip follows selectedDateMillis.
    val selectedCalendar = Calendar.getInstance().apply { timeInMillis = selectedDateMillis }
    // Builds the final moment from the chosen day plus hour and minute, with seconds cleared. It
    // is then clamped to the minimum, so a day, hour and minute held below it (for example 09:30
    // today against a 10:16 minimum) is sent as 10:16.
    val confirm = {
        val selectedTime = Calendar.getInstance().apply {
            timeInMillis = selectedDateMillis
            set(Calendar.HOUR_OF_DAY, selectedHour)
            set(Calendar.MINUTE, selectedMinute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        onConfirm(selectedTime.timeInMillis.coerceAtLeast(minCalendar.timeInMillis))
    }

    CommonBottomSheet(
        onDismiss = onDismiss,
        containerColor = colorResource(R.color.email_home_f8f9fa),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        windowInsets = { WindowInsets(0) }
    ) {
        Column(modifier = Modifier.fillMaxHeight().fillMaxWidth()) {
            // The header OK button only shows when there is no existing schedule, because the
            // bottom actions row provides OK in the other case.
            SchedulePickerHeader(
                calendar = selectedCalendar,
                hour = selectedHour,
                minute = selectedMinute,
                stage = stage,
                onStageChange = { stage = it },
                showOk = scheduledMillis == null,
                onOk = confirm
            )
            HorizontalDivider(color = paletteSeparatorColor())
            if (stage == SchedulePickerStage.DATE) {
                // The grid gets the midnight of the minimum day rather than the exact minimum, so
                // that day itself stays selectable.
                ScheduleDatePicker(
                    selectedMillis = selectedDateMillis,
                    minMillis = startOfDay(minCalendar).timeInMillis,
                    onSelect = {
                        selectedDateMillis = it
                        if (
                            it == startOfDay(minCalendar).timeInMillis &&
                            (selectedHour < minCalendar.get(Calendar.HOUR_OF_DAY) ||
                                selectedHour == minCalendar.get(Calendar.HOUR_OF_DAY) &&
                                selectedMinute < minCalendar.get(Calendar.MINUTE))
                        ) {
                            // Picking the minimum day while holding an earlier time snaps the time
                            // to the minimum. For example, with a 10:16 minimum and 09:30 held on
                            // a later day, selecting today gives 10:16. Later times are kept as
                            // they are.
                            selectedHour = minCalendar.get(Calendar.HOUR_OF_DAY)
                            selectedMinute = minCalendar.get(Calendar.MINUTE)
                        }
                    },
                    modifier = Modifier.weight(1f)
                )
            } else {
                // The wheels get the exact minimum. When the hour is moved onto the minimum hour
                // of the minimum day, a smaller minute is lifted to the minimum minute. For
                // example, with a 10:16 minimum and 11:05 held, choosing hour 10 gives 10:16.
                ScheduleTimePicker(
                    selectedMillis = selectedDateMillis,
                    hour = selectedHour,
                    minute = selectedMinute,
                    minMillis = minCalendar.timeInMillis,
                    onHour = {
                        selectedHour = it
                        if (
                            selectedDateMillis == startOfDay(minCalendar).timeInMillis &&
                            selectedHour == minCalendar.get(Calendar.HOUR_OF_DAY) &&
                            selectedMinute < minCalendar.get(Calendar.MINUTE)
                        ) selectedMinute = minCalendar.get(Calendar.MINUTE)
                    },
                    onMinute = { selectedMinute = it },
                    modifier = Modifier.weight(1f)
                )
            }
            // With an existing schedule, a separate row offers clearing it alongside OK.
            if (scheduledMillis != null) {
                HorizontalDivider(color = paletteSeparatorColor())
                SchedulePickerActions(onClear = onClearScheduled, onOk = confirm)
            }
        }
    }
}

/**
 * Draws a Sunday-first month-style grid that runs from the start of the current week to 30 days
 * after today. Only days from the minimum day through the last day can be tapped, and a tap
 * reports that day's midnight.
 */
@Composable
private fun ScheduleDatePicker(
    selectedMillis: Long,
    minMillis: Long,
    onSelect: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // "Today" is captured once when the grid first composes and does not move past midnight while
    // it stays open.
    val today = remember { startOfDay(Calendar.getInstance()) }
    val minCalendar = remember(minMillis) { Calendar.getInstance().apply { timeInMillis = minMillis } }
    val maxCalendar = remember(today) { Calendar.getInstance().apply { timeInMillis = today.timeInMillis; add(Calendar.DAY_OF_YEAR, 30) } }
    // Steps back to the Sunday of the current week. Calendar numbers Sunday as 1, so a Wednesday
    // (4) steps back 3 days.
    val firstWeek = remember(today) { Calendar.getInstance().apply { timeInMillis = today.timeInMillis; add(Calendar.DAY_OF_MONTH, -(get(Calendar.DAY_OF_WEEK) - 1)) } }
    // Counts the days from that Sunday through the last day, inclusive. On a Wednesday the span is
    // 3 + 30 days, giving 34 cells, which the rounding below pads to 35, or five full weeks.
    val dayCount = ((maxCalendar.timeInMillis - firstWeek.timeInMillis) / DAY_MILLIS + 1).toInt()
    val days = remember(firstWeek, dayCount) {
        // Round the day count up to whole weeks
        (0 until (dayCount + 6) / 7 * 7).map {
            // Each cell adds whole days to the Sunday's midnight, so every cell starts at midnight
            // of its own day.
            Calendar.getInstance().apply { timeInMillis = firstWeek.timeInMillis; add(Calendar.DAY_OF_MONTH, it) }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 28.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            weekdayLabels().forEach { label ->
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.email_home_6b7280),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        Spacer(Modifier.height(14.dp))
        // Rows of seven line up with the Sunday-to-Saturday labels above them.
        days.chunked(7).forEach { week ->
            Row(modifier = Modifier.fillMaxWidth().height(64.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                week.forEach { calendar ->
                    val dayMillis = startOfDay(calendar).timeInMillis
                    // The range is inclusive at both ends. Days before the minimum day, including
                    // earlier days of the first week, and any padding days after the last day are
                    // greyed out and cannot be clicked.
                    val enabled = dayMillis in minCalendar.timeInMillis..maxCalendar.timeInMillis
                    val selected = dayMillis == selectedMillis
                    // Today's cell shows a localized word instead of its day number.
                    val isToday = dayMillis == today.timeInMillis
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(20.dp))
                            .background(if (selected) colorResource(R.color.email_home_2563eb) else Color.Transparent)
                            .clickable(enabled = enabled) { onSelect(dayMillis) },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = if (isToday) LanguageManager.text("mail.compose.schedule.today") else calendar.get(Calendar.DAY_OF_MONTH).toString(),
                            color = when {
                                selected -> Color.White
                                !enabled -> colorResource(R.color.email_home_9ca3af)
                                else -> colorResource(R.color.email_home_1f2937)
                            },
                            fontSize = 18.sp,
                            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}

/**
 * One half of the header chip. The selected tab gets a filled blue background and white text.
 */
@Composable
private fun ScheduleHeaderValue(
    text: String,
    selected: Boolean,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(14.dp))
            .background(if (selected) colorResource(R.color.email_home_2563eb) else Color.Transparent),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) Color.White else colorResource(R.color.email_home_1f2937),
            fontSize = 28.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Shown only when a schedule already exists. The two buttons split the width equally around a
 * short divider.
 */
@Composable
private fun SchedulePickerActions(
    onClear: () -> Unit,
    onOk: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = LanguageManager.text("mail.compose.schedule.clear"),
            modifier = Modifier
                .clickable(onClick = onClear)
                .weight(1f),
            color = colorResource(R.color.email_home_ef4444),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        VerticalDivider(modifier = Modifier.height(32.dp), color = paletteSeparatorColor())
        Text(
            text = LanguageManager.text("common.ok"),
            modifier = Modifier
                .clickable(onClick = onOk)
                .weight(1f),
            color = colorResource(R.color.email_home_2563eb),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Header row: the date and time chips each switch the stage when tapped, and an optional OK button
 * sits at the end.
 */
@Composable
private fun SchedulePickerHeader(
    calendar: Calendar,
    hour: Int,
    minute: Int,
    stage: SchedulePickerStage,
    onStageChange: (SchedulePickerStage) -> Unit,
    showOk: Boolean,
    onOk: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 32.dp, top = 12.dp, end = 24.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .height(64.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(R.color.email_home_f2f5f9)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ScheduleHeaderValue(formatDateChip(calendar), stage == SchedulePickerStage.DATE, Modifier.weight(1f).clickable { onStageChange(SchedulePickerStage.DATE) })
            // Time is shown in 24-hour form with two digits each, for example 09:05.
            ScheduleHeaderValue("%02d:%02d".format(hour, minute), stage == SchedulePickerStage.TIME, Modifier.weight(1f).clickable { onStageChange(SchedulePickerStage.TIME) })
        }
        if (showOk) {
            Box(
                modifier = Modifier.widthIn(min = 72.dp).clickable(onClick = onOk).padding(start = 18.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(LanguageManager.text("common.ok"), color = colorResource(R.color.email_home_2563eb), fontSize = 16.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}

/**
 * Two wheels for hour and minute. The hours start at the minimum hour only on the minimum day, and
 * the minutes start at the minimum minute only when that hour is also chosen. For example, with a
 * 10:16 minimum today, hour 10 offers minutes 16–59 and hour 11 offers 0–59.
 */
@Composable
private fun ScheduleTimePicker(
    selectedMillis: Long,
    hour: Int,
    minute: Int,
    minMillis: Long,
    onHour: (Int) -> Unit,
    onMinute: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val calendar = remember(minMillis) { Calendar.getInstance().apply { timeInMillis = minMillis } }
    val isMinDay = selectedMillis == startOfDay(calendar).timeInMillis
    val minimumHour = if (isMinDay) calendar.get(Calendar.HOUR_OF_DAY) else 0
    val minimumMinute = if (isMinDay && hour == minimumHour) calendar.get(Calendar.MINUTE) else 0
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 100.dp, vertical = 36.dp),
        horizontalArrangement = Arrangement.spacedBy(72.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Keying on the lower bound recreates the wheel when its range changes, so the list state
        // starts again from an initial index computed against the new list.
        key(minimumHour) { ScheduleTimeWheel((minimumHour..23).toList(), hour, onHour, Modifier.weight(1f)) }
        key(minimumMinute) { ScheduleTimeWheel((minimumMinute..59).toList(), minute, onMinute, Modifier.weight(1f)) }
    }
}

/**
 * A scrolling column of values where the item two slots below the first visible one counts as
 * chosen. It reports a value when scrolling stops or when a value is tapped, and it scrolls itself
 * to follow the selected value passed in.
 */
@Composable
private fun ScheduleTimeWheel(
    values: List<Int>,
    selected: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Two empty slots on each side let the first and last values reach the centre row
    val visibleValues = remember(values) { List(2) { null } + values + List(2) { null } }
    // Opens with the selected value at the centre slot. With values 10..23 and 12 selected, 12
    // sits at index 4 after the padding, so the first visible index is 2. A value missing from the
    // list falls back to index 0.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = (visibleValues.indexOf(selected).coerceAtLeast(0) - 2).coerceAtLeast(0)
    )
    // Reports the row where the wheel comes to rest as a selection. The value treated as chosen
    // sits two slots below the first visible item. Rows passed while scrolling and padding slots
    // are skipped, and a value equal to the current selection is dropped, so the programmatic
    // scroll below does not echo back through onSelected. The effect reads the latest selection
    // without restarting, so it never reports again the row that the wheel is leaving.
    val currentSelected by rememberUpdatedState(selected)
    LaunchedEffect(listState, visibleValues) {
        snapshotFlow { listState.firstVisibleItemIndex.takeUnless { listState.isScrollInProgress } }
            .filterNotNull()
            .map { visibleValues.getOrNull(it + 2) }
            .distinctUntilChanged()
            .filterNotNull()
            .filter { it != currentSelected }
            .collect { value -> onSelected(value) }
    }
    // Re-centres the wheel whenever the selection or the list changes, such as after a tap or
    // after the parent lifts the minute. The index is clamped to the list bounds.
    LaunchedEffect(selected, visibleValues) {
        val targetIndex = visibleValues.indexOf(selected).coerceAtLeast(0)
        listState.animateScrollToItem((targetIndex - 2).coerceIn(0, visibleValues.lastIndex))
    }
    LazyColumn(
        modifier = modifier.height(260.dp),
        state = listState,
        contentPadding = PaddingValues(vertical = 80.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The padding slots render blank and cannot be clicked. Only the selected value is drawn
        // in blue.
        items(visibleValues) { value ->
            Text(
                text = value?.let { "%02d".format(it) } ?: "",
                modifier = Modifier
                    .height(52.dp)
                    .clickable(enabled = value != null) { value?.let(onSelected) },
                color = if (value == selected) colorResource(R.color.email_home_2563eb) else colorResource(R.color.email_home_9ca3af),
                fontSize = 20.sp
            )
        }
    }
}

/**
 * Builds seven one-character column labels, Sunday first, from the default locale's short weekday
 * names, which are indexed by Calendar's day constants. Chinese keeps the last character; other
 * languages keep the first letter in upper case, so "Sun" becomes "S".
 */
private fun weekdayLabels(): List<String> {
    val locale = Locale.getDefault()
    return (Calendar.SUNDAY..Calendar.SATURDAY).map { day ->
        val weekday = DateFormatSymbols.getInstance(locale).shortWeekdays[day]
        if (locale.language == "zh") weekday.takeLast(1) else weekday.take(1).uppercase(locale)
    }
}

/**
 * Returns a new calendar set to midnight of the same day in the default time zone and leaves the
 * argument unchanged.
 */
private fun startOfDay(calendar: Calendar): Calendar = Calendar.getInstance().apply {
    timeInMillis = calendar.timeInMillis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * Picks the locale for formatting the date chip from the app's language code. Anything other than
 * the two Chinese variants formats in English.
 */
private fun scheduleDateLocale(): Locale = when (LanguageManager.currentLanguageCode()) {
    "zh-Hans" -> Locale.SIMPLIFIED_CHINESE
    "zh-Hant" -> Locale.TRADITIONAL_CHINESE
    else -> Locale.ENGLISH
}

/**
 * Formats the date chip with the app's localized pattern. It falls back to year/month/day when the
 * lookup returns the key itself instead of a pattern.
 */
private fun formatDateChip(calendar: Calendar): String {
    val pattern = LanguageManager.text("mail.list.date.this_year_format")
        .takeIf { it != "mail.list.date.this_year_format" }
        ?: "yyyy/M/d"
    return SimpleDateFormat(pattern, scheduleDateLocale()).format(Date(calendar.timeInMillis))
}
