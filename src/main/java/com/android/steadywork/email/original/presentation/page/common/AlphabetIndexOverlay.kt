/*
 * Draws a vertical letter index pinned to the top-end of its box, plus a rounded popup showing one
 * letter enlarged beside it. A touch's y position is mapped to a letter by splitting the strip's
 * height into equal slots, which matches how the Column gives each letter an equal weight, so the
 * letter touched is the letter drawn there. The caller gets (letter, true) on press and on each
 * letter change while dragging, then (letter, false) on release. The caller owns the highlighted
 * and popup letters and passes them back in.
 */
package com.android.steadywork.email.original.presentation.page.common

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.R

const val INDEX_POPUP_DISMISS_DELAY_MILLIS = 250L

/**
 * Preferred height per letter; the strip shrinks below this when the box is too short.
 */
private val INDEX_ITEM_SLOT_HEIGHT = 16.dp
private val INDEX_MIN_TOUCH_HEIGHT = 48.dp
private val INDEX_POPUP_SIZE = 54.dp

@Composable
fun AlphabetIndexOverlay(
    letters: List<Char>,
    popupLetter: Char?,
    selectedLetter: Char?,
    onLetterSelected: (letter: Char, pressed: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    width: Dp = 32.dp,
) {
    // An empty list would divide by zero at slotHeight and give letterAt an empty index range to
    // clamp into.
    if (letters.isEmpty()) return
    // Lets the gesture loop call the newest callback without restarting when only the lambda
    // changes.
    val currentOnLetterSelected by rememberUpdatedState(onLetterSelected)
    BoxWithConstraints(modifier = modifier) {
        // 中文注释：索引宽度固定，高度随内容裁剪，保证手指命中和字母排版一致。
        val indexHeight = minOf(maxHeight, maxOf(INDEX_MIN_TOUCH_HEIGHT, INDEX_ITEM_SLOT_HEIGHT * letters.size))
        // Centers the strip vertically; for example, a 416.dp strip in a 500.dp box starts at
        // 42.dp.
        val indexTop = ((maxHeight - indexHeight) / 2).coerceAtLeast(0.dp)
        val slotHeight = indexHeight / letters.size
        // Example: 26 letters in a 300.dp box give slots of about 11.5.dp, so letters are drawn at
        // 8.sp.
        val textSize = when {
            slotHeight >= 12.dp -> 10.sp
            slotHeight >= 9.dp -> 8.sp
            else -> 6.sp
        }
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(y = indexTop)
                .width(width)
                .height(indexHeight)
                .pointerInput(letters) {
                    // 中文注释：手指按下后立即滑动仍能实时切换字母，并在松开时以 pressed = false 回调。
                    awaitEachGesture {
                        // Still reacts when a child has already consumed the down event.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        var activeLetter = letterAt(y = down.position.y, height = size.height, letters = letters)
                        currentOnLetterSelected(activeLetter, true)
                        // Returns once the pointer is lifted or the gesture is cancelled, and the
                        // release callback runs after it in both cases.
                        drag(down.id) { change ->
                            val letter = letterAt(y = change.position.y, height = size.height, letters = letters)
                            // Reports only when the finger crosses into another slot, not on every
                            // move.
                            if (letter != activeLetter) {
                                activeLetter = letter
                                currentOnLetterSelected(activeLetter, true)
                            }
                            // Consuming the move keeps an enclosing scrollable from also handling
                            // the drag.
                            change.consume()
                        }
                        currentOnLetterSelected(activeLetter, false)
                    }
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            letters.forEach { letter ->
                Text(
                    text = letter.toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = if (selectedLetter == letter) paletteAccentColor() else paletteTextSecondaryColor(),
                    fontSize = textSize,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = textSize,
                )
            }
        }
        if (popupLetter != null) {
            val popupIndex = letters.indexOf(popupLetter)
            if (popupIndex >= 0) {
                val maxPopupTop = (maxHeight - INDEX_POPUP_SIZE).coerceAtLeast(0.dp)
                // Centers the popup on the letter's slot; for index 0 with 16.dp slots and
                // indexTop 0, this gives (16 - 54) / 2 = -19.dp, which the next line clamps to 0.
                val preferredPopupTop = indexTop + slotHeight * popupIndex + (slotHeight - INDEX_POPUP_SIZE) / 2
                val popupTop = preferredPopupTop.coerceIn(0.dp, maxPopupTop)
                // The -39.dp shift puts the popup left of the strip, leaving a 7.dp gap at the
                // default 32.dp width.
                IndexPopup(
                    letter = popupLetter,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(
                            x = -(39.dp),
                            y = popupTop,
                        ),
                )
            }
        }
    }
}

@Composable
private fun IndexPopup(
    letter: Char,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(INDEX_POPUP_SIZE)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.email_home_66000000)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = letter.toString(),
            color = colorResource(R.color.email_home_ffffff),
            fontSize = 32.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 34.sp,
        )
    }
}

/**
 * Maps a y position in pixels to a slot by its fraction of the strip height.
 */
private fun letterAt(
    y: Float,
    height: Int,
    letters: List<Char>,
): Char {
    // Clamping lets a finger dragged above or below the strip stay on the first or last letter,
    // and the minimum height of 1 avoids dividing by zero before layout.
    val clampedY = y.coerceIn(0f, height.coerceAtLeast(1).toFloat())
    // Example: height 260, 26 letters and y = 135 give 13.5, truncated to index 13, the 14th
    // letter.
    val index = ((clampedY / height.coerceAtLeast(1)) * letters.size).toInt()
    // A y equal to the full height gives index letters.size, which is pulled back to the last
    // letter.
    return letters[index.coerceIn(letters.indices)]
}
