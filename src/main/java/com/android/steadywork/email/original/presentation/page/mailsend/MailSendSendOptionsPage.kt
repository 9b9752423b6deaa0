/*
 * Shows three tappable rows for read receipt, separate send and scheduled send, and turns each tap
 * into a new options value passed to the caller. A row's position in the list decides what it
 * does: index 0 and index 1 each flip one flag, while index 2 flips scheduling and may ask the
 * caller for a time through onScheduleRequested. Only the separate-send row reacts to isEnabled.
 * The page holds no option state of its own, so it shows whatever options the caller passes back
 * after onOptionsChanged.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import java.text.DateFormat
import java.util.Date
import java.util.Locale

@Composable
fun MailSendSendOptionsPage(
    options: MailSendSendOptions,
    isEnabled: Boolean,
    onOptionsChanged: (MailSendSendOptions) -> Unit,
    onScheduleRequested: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The order matters because the click and detail logic below pick rows by index, so reordering
    // this list changes which flag each row toggles.
    val optionRows = listOf(
        LanguageManager.text("mail.compose.format.send.read_receipt") to options.readReceipt,
        LanguageManager.text("mail.compose.format.send.separate_send") to options.separateSend,
        LanguageManager.text("mail.compose.format.send.schedule") to options.schedule
    )
    // The height is fixed at 240dp and the column scrolls, so rows that do not fit scroll instead
    // of making the page taller.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(240.dp)
            .background(Color.White)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(color = paletteSeparatorColor())
        optionRows.forEachIndexed { index, option ->
            val (label, selected) = option
            val effectiveEnabled = when {
                // Only the separate-send row is disabled when isEnabled is false, and the other
                // two rows stay tappable.
                index == 1 && !isEnabled -> false
                else -> true
            }
            // Passing selected && effectiveEnabled hides the check on a disabled separate-send
            // row, even when options.separateSend is true.
            SendOptionRow(
                label = label,
                selected = selected && effectiveEnabled,
                detail = when (index) {
                    2 -> formatScheduledTime(options.scheduledAtMillis)
                    else -> null
                },
                enabled = effectiveEnabled,
                onClick = {
                    if (index == 2 && options.scheduledAtMillis != null) {
                        // When a time is already set, tapping the schedule row only asks the
                        // caller to schedule, and scheduling stays on with the options unchanged.
                        onScheduleRequested()
                    } else {
                        // The schedule row reaches this branch only when scheduledAtMillis is
                        // null, so for index 2 the time stays null. For example, schedule=false
                        // becomes schedule=true with no time yet.
                        var updatedOptions = when (index) {
                            0 -> options.copy(readReceipt = !options.readReceipt)
                            1 -> options.copy(separateSend = !options.separateSend)
                            else -> options.copy(
                                schedule = !options.schedule,
                                scheduledAtMillis = if (options.schedule) null else options.scheduledAtMillis
                            )
                        }
                        // The new options are reported before onScheduleRequested, so the caller
                        // already sees schedule=true when it is asked for a time.
                        onOptionsChanged(updatedOptions)
                        // Turning scheduling on asks for a time, while turning it off (schedule
                        // going from true to false) makes no request.
                        if (index == 2 && updatedOptions.schedule) {
                            onScheduleRequested()
                        }
                    }
                }
            )
        }
    }
}

@Composable
private fun SendOptionRow(
    label: String,
    selected: Boolean,
    detail: String?,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val backgroundColor = colorResource(id = R.color.email_home_f8f9fa)
    val borderColor = colorResource(id = R.color.email_home_e5e7eb)
    // The outer padding spaces the cards apart. Clipping before clickable keeps the tap ripple
    // inside the rounded corners, and the inner padding keeps the text away from the border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .border(width = 2.dp, color = borderColor, shape = RoundedCornerShape(12.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The label turns grey on a disabled row, and that row ignores taps.
        Text(
            text = label,
            color = colorResource(
                id = if (enabled) {
                    R.color.email_home_1f2937
                } else {
                    R.color.email_home_9ca3af
                }
            ),
            fontSize = 16.sp
        )
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // Only the schedule row gets a detail, and only when a time is set.
            detail?.let {
                Text(
                    text = it,
                    color = colorResource(R.color.email_home_6b7280),
                    fontSize = 14.sp,
                    modifier = Modifier.padding(end = 12.dp)
                )
            }
            // The checkmark is the only sign that a row's option is on.
            if (selected) {
                AssetImage(
                    imageName = "wmail_checkmark_themed.png",
                    contentDescription = LanguageManager.text("common.ok"),
                    modifier = Modifier.size(32.dp)
                )
            }
        }
    }
}

private fun formatScheduledTime(scheduledAtMillis: Long?): String? {
    // A null time returns null, so the schedule row shows no detail text.
    val millis = scheduledAtMillis ?: return null
    // Formats the time as a short date and time in the device's default locale and default time
    // zone, for example "3/14/25, 9:05 AM" in US English.
    return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(Date(millis))
}
