/*
 * Shows a modal notice about attachments that were held back or converted, listing the affected
 * file names, with one acknowledge button that calls onDismiss. The layout mode comes from which
 * fields of MailAttachmentSelectionDialogState are non-null: a single-large-attachment message, a
 * partial-selection summary, or the compact default. The body text is taken from the first
 * available source in a fixed order. Count-style messages pass through private extension functions
 * that substitute placeholders and colour the numbers. Detail cards list file names per exceeded
 * category, and in partial mode the card caps its height and draws its own scrollbar.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.presentation.mailbox.LocalEmailHomePalette

/**
 * Builds the dialog in the order title, scrollable body with detail cards, divider, then the
 * action row. Back press and scrim taps are ignored, so the action row is the only path to
 * onDismiss.
 */
@Composable
fun MailAttachmentSelectionDialog(
    state: MailAttachmentSelectionDialogState,
    onDismiss: () -> Unit,
) {
    val palette = LocalEmailHomePalette.current
    // One physical pixel expressed in dp, so the divider stays a single pixel at any density; at
    // density 3 this is about 0.33dp.
    val hairline = with(androidx.compose.ui.platform.LocalDensity.current) { 1f.toDp() }
    val isLargeDialog = state.singleLargeAttachmentTooLargeMessage != null
    val isPartialDialog = state.partialSelectionSummary != null
    // An autoLargeMessage takes precedence over a partialSelectionSummary, and both highlight
    // their numbers in attachmentCountTextColor.
    val boldCountMessage = state.autoLargeMessage?.toAnnotatedString(
        highlightColor = attachmentCountTextColor
    ) ?: state.partialSelectionSummary?.toAnnotatedString(
        highlightColor = attachmentCountTextColor
    )
    // Falls back to the too-large message, then to the default message, both as unstyled text;
    // when all four sources are null, no body Text is drawn.
    val bodyMessage = boldCountMessage ?: state.singleLargeAttachmentTooLargeMessage
        ?.let(::AnnotatedString)
        ?: state.defaultMessage?.let(::AnnotatedString)
    // Either special mode narrows the side padding from 32dp to 24dp, left-aligns the body and
    // fixes its line height at 20sp.
    val expanded = isLargeDialog || isPartialDialog
    val titleHorizontalPadding = if (expanded) 24.dp else 32.dp
    val titleTopPadding = if (isPartialDialog) 24.dp else 20.dp
    // Used as the body's top padding when a title sits above it; without a title the body takes
    // the larger titleTopPadding instead.
    val compactTitleTopPadding = if (isPartialDialog) 16.dp else 12.dp

    // Turning off the platform default width lets the 32dp outer padding and the 320dp cap below
    // decide the card's width.
    androidx.compose.ui.window.Dialog(
        onDismissRequest = { /* Touching the dimmed scrim does nothing. */ },
        properties = androidx.compose.ui.window.DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        val dialogView = androidx.compose.ui.platform.LocalView.current
        // SideEffect runs after every successful composition, so the dim level and background are
        // reapplied on recomposition. If the view's parent is not a DialogWindowProvider, the
        // window is left untouched. The transparent background leaves only the rounded Surface
        // visible.
        androidx.compose.runtime.SideEffect {
            val dialogWindow =
                (dialogView.parent as? androidx.compose.ui.window.DialogWindowProvider)?.window
                    ?: return@SideEffect
            dialogWindow.setDimAmount(0.6f)
            dialogWindow.setBackgroundDrawableResource(
                android.R.color.transparent,
            )
        }
        // BoxWithConstraints exposes maxHeight so the card can be capped at 85% of the space
        // available, for example 680dp out of 800dp.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp),
            contentAlignment = Alignment.Center,
        ) {
            Surface(
                modifier = Modifier
                    .widthIn(max = 320.dp)
                    .fillMaxWidth()
                    .heightIn(max = maxHeight * 0.85f),
                shape = RoundedCornerShape(12.dp),
                color = Color.White,
                shadowElevation = 24.dp,
            ) {
                Column {
                    state.title?.let { title ->
                        Text(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = titleHorizontalPadding,
                                    top = titleTopPadding,
                                    end = titleHorizontalPadding,
                                ),
                            color = palette.color("textPrimary"),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 22.sp,
                        )
                    }
                    // weight(1f, fill = false) lets the body shrink and scroll when the content
                    // exceeds the height cap, while the title, divider and button keep their full
                    // size. Bottom padding is 24dp in partial mode, 20dp in large mode and 16dp
                    // otherwise.
                    Column(
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .verticalScroll(rememberScrollState())
                            .padding(
                                start = titleHorizontalPadding,
                                top = if (state.title == null) titleTopPadding else compactTitleTopPadding,
                                end = titleHorizontalPadding,
                                bottom = if (isPartialDialog) 24.dp else if (isLargeDialog) 20.dp else 16.dp,
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // If both modes are active, partial mode sets the 14sp size but large mode
                        // still sets the Normal weight.
                        bodyMessage?.let { message ->
                            Text(
                                text = message,
                                modifier = Modifier.fillMaxWidth(),
                                color = palette.color("textSecondary"),
                                fontSize = when {
                                    isPartialDialog -> 14.sp
                                    isLargeDialog -> 15.sp
                                    else -> 18.sp
                                },
                                fontWeight = if (isLargeDialog) {
                                    FontWeight.Normal
                                } else {
                                    FontWeight.Medium
                                },
                                textAlign = if (expanded) TextAlign.Start else TextAlign.Center,
                                lineHeight = if (expanded) 20.sp else androidx.compose.ui.unit.TextUnit.Unspecified,
                            )
                        }
                        // The spacer appears only when a body message sits above the card. The
                        // card's large styling follows partial mode, not the largeSizeExceeded
                        // field itself.
                        state.largeSizeExceeded?.let {
                            if (bodyMessage != null) {
                                Spacer(Modifier.height(if (expanded) 8.dp else 12.dp))
                            }
                            MailAttachmentSelectionDetailCard(
                                detail = it,
                                isLargeAttachment = isPartialDialog,
                            )
                        }
                        // A 12dp gap separates this card from whatever precedes it, whether that
                        // is the large card or the body text.
                        state.normalSizeExceeded?.let {
                            if (state.largeSizeExceeded != null || bodyMessage != null) {
                                Spacer(Modifier.height(12.dp))
                            }
                            MailAttachmentSelectionDetailCard(
                                detail = it,
                            )
                        }
                    }
                    HorizontalDivider(
                        thickness = hairline,
                        color = paletteSeparatorColor(),
                    )
                    // The interaction source feeds the pressed state that darkens the row. Because
                    // indication is null, the 18% black fill is the only press feedback, with no
                    // ripple.
                    val actionInteractionSource = remember { MutableInteractionSource() }
                    val actionPressed by actionInteractionSource.collectIsPressedAsState()
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .clip(
                                RoundedCornerShape(
                                    bottomStart = 12.dp,
                                    bottomEnd = 12.dp,
                                ),
                            )
                            .background(
                                if (actionPressed) Color.Black.copy(alpha = 0.18f) else Color.White,
                            )
                            .clickable(
                                interactionSource = actionInteractionSource,
                                indication = null,
                                onClick = onDismiss,
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = LanguageManager.text("common.got_it"),
                            color = palette.color("accent"),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a message above a column of file names. isLargeAttachment switches to a fixed grey
 * background, tighter spacing, smaller names, and a 96dp-high list that scrolls and draws its own
 * thumb.
 */
@Composable
private fun MailAttachmentSelectionDetailCard(
    detail: MailAttachmentSelectionDetail,
    isLargeAttachment: Boolean = false,
) {
    val palette = LocalEmailHomePalette.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (isLargeAttachment) {
                    // A fixed grey is used here, whereas the normal card takes the palette's
                    // inputBackground.
                    Color(0xFFEEEFF3)
                } else {
                    palette.color("inputBackground")
                },
            )
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = detail.message,
            color = palette.color("textSecondary"),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp,
            modifier = Modifier.padding(horizontal = 12.dp),
        )
        Spacer(Modifier.height(if (isLargeAttachment) 6.dp else 10.dp))
        Column(
            modifier = Modifier
                .then(
                    if (isLargeAttachment) {
                        // The scroll state exists only in large mode. Sharing it with
                        // drawWithContent lets the thumb follow the list's position.
                        val fileListScrollState = rememberScrollState()
                        val scrollbarColor = palette.color("textTertiary").copy(alpha = 0.65f)
                        Modifier
                            .heightIn(max = 96.dp)
                            // Draws a thin scrollbar thumb at the right edge while the list can scroll.
                            .drawWithContent {
                                drawContent()
                                val maxScroll = fileListScrollState.maxValue
                                // A value of 0 means the names fit and no thumb is drawn.
                                // Int.MAX_VALUE is what ScrollState reports before the content is
                                // measured, so it is excluded as well.
                                if (maxScroll in 1..<Int.MAX_VALUE) {
                                    val scrollbarWidthPx = 3.dp.toPx()
                                    val trackHeightPx = size.height
                                    // The thumb takes the track share that matches the visible
                                    // fraction: a 288px track with maxScroll 288 gives 288*288/576
                                    // = 144px. It is clamped to at least 24dp, or to the track
                                    // height if the track is shorter, and to at most the full
                                    // track.
                                    val thumbHeightPx = (trackHeightPx * trackHeightPx /
                                        (trackHeightPx + maxScroll))
                                        .coerceIn(
                                            24.dp.toPx().coerceAtMost(trackHeightPx),
                                            trackHeightPx,
                                        )
                                    // Maps scroll positions 0..maxScroll onto 0..(track − thumb).
                                    // With the numbers above and a scroll value of 144, the offset
                                    // is (288 − 144) * 144 / 288 = 72px. drawWithContent comes
                                    // before verticalScroll, so the thumb is drawn in viewport
                                    // coordinates and does not move with the content.
                                    val thumbOffsetPx = (trackHeightPx - thumbHeightPx) *
                                        fileListScrollState.value / maxScroll
                                    drawRoundRect(
                                        color = scrollbarColor,
                                        topLeft = Offset(
                                            x = size.width - scrollbarWidthPx * 2,
                                            y = thumbOffsetPx,
                                        ),
                                        size = Size(scrollbarWidthPx, thumbHeightPx),
                                        cornerRadius = CornerRadius(scrollbarWidthPx / 2),
                                    )
                                }
                            }
                            .verticalScroll(fileListScrollState)
                    } else {
                        Modifier
                    },
                )
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(if (isLargeAttachment) 6.dp else 8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // In the normal card the list has no height cap, so long lists grow the card and rely
            // on the dialog body's scroll.
            detail.fileNames.forEach { fileName ->
                Text(
                    text = fileName,
                    color = palette.color("textPrimary"),
                    fontSize = if (isLargeAttachment) 14.sp else 15.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Fills the localized partial-selection template, replacing {added} with addedCount and
 * {converted} with convertedCount, each drawn in highlightColor. The language code is read once
 * and used for both the lookup and the spacing rule.
 */
private fun MailAttachmentPartialSelectionSummary.toAnnotatedString(
    highlightColor: Color,
): AnnotatedString {
    val languageCode = LanguageManager.currentLanguageCode()
    val template = LanguageManager.text(
        "mail.compose.attach.selection_partial_summary",
        languageCode,
    ).let { lockedTemplate ->
        if (languageCode.startsWith("zh")) {
            lockedTemplate
                .replace(" {added} ", "{added}")
                .replace(" {converted} ", "{converted}")
        } else {
            lockedTemplate
        }
    }
    return buildAnnotatedString {
        // cursor marks the end of the text already copied. Each match appends the literal text
        // before it, then the styled number, then moves past the closing brace.
        var cursor = 0
        attachmentSummaryPlaceholders.findAll(template).forEach { match ->
            append(template, cursor, match.range.first)
            // The regex matches only the two names, so anything other than {added} must be
            // {converted}.
            val value = if (match.value == "{added}") addedCount else convertedCount
            val pushed = pushStyle(SpanStyle(color = highlightColor))
            // The finally block pops the style even if an append throws, keeping pushes and pops
            // balanced.
            try {
                append(value.toString())
            } finally {
                pop(pushed)
            }
            cursor = match.range.last + 1
        }
        // Appends the text after the last placeholder; if nothing matched, this appends the whole
        // template.
        append(template, cursor, template.length)
    }
}

/**
 * Replaces every {key} in the template with values[key]. Keys missing from the map stay as literal
 * text, and keys listed in emphasizedKeys are coloured with highlightColor.
 */
private fun MailAttachmentCountMessage.toAnnotatedString(
    highlightColor: Color,
): AnnotatedString =
    buildAnnotatedString {
        var cursor = 0
        countMessagePlaceholders.findAll(template).forEach { match ->
            append(template, cursor, match.range.first)
            // Strips the braces so "{count}" looks up "count".
            val key = match.value.removeSurrounding("{", "}")
            val value = values[key]
            if (value == null) {
                append(match.value)
            } else if (key in emphasizedKeys) {
                val pushed = pushStyle(SpanStyle(color = highlightColor))
                try {
                    append(value)
                } finally {
                    pop(pushed)
                }
            } else {
                append(value)
            }
            cursor = match.range.last + 1
        }
        append(template, cursor, template.length)
    }

/**
 * Colour applied to the substituted numbers in both count messages.
 */
private val attachmentCountTextColor = Color(0xFF252525)

/**
 * Matches a brace pair around one or more characters that are not braces. "{}" and nested braces
 * never match and stay in the text as written.
 */
private val countMessagePlaceholders = Regex("""\{[^{}]+\}""")

/**
 * Matches only these two exact placeholders, so any other braced text in the summary template is
 * copied literally.
 */
private val attachmentSummaryPlaceholders =
    Regex("""\{added\}|\{converted\}""")
