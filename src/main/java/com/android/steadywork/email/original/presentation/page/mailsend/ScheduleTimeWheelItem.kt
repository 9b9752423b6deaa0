/*
 * Draws one row of a time-picker wheel: a full-width, 40 dp tall cell showing the value
 * zero-padded to two digits. The row is drawn darker and in medium weight when its value equals
 * the selected value. Null entries draw as empty, unclickable rows.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.R

@Composable
fun LazyItemScope.ScheduleTimeWheelItem(
    items: List<Int?>,
    index: Int,
    selected: Int,
    onSelected: (Int?) -> Unit
) {
    val item = items[index]
    // The handler is remembered per item and callback, so recomposition reuses the same lambda.
    // Its null check keeps empty rows from reporting a selection.
    val clickHandler = remember(item, onSelected) {
        {
            if (item != null) {
                onSelected(item)
            }
        }
    }
    // Clicking is disabled for null items, so the handler's own null check is a second guard.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clickable(
                onClick = clickHandler,
                enabled = item != null
            ),
        contentAlignment = Alignment.Center
    ) {
        item?.let {
            // For example, 5 displays as "05" and 12 stays "12".
            Text(
                text = String.format("%02d", it),
                color = if (it == selected) {
                    colorResource(R.color.email_home_1f2937)
                } else {
                    colorResource(R.color.email_home_6b7280)
                },
                fontSize = 28.sp,
                fontWeight = if (it == selected) {
                    FontWeight.Medium
                } else {
                    FontWeight.Normal
                }
            )
        }
    }
}
