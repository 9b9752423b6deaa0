/*
 * Builds the header shown above an open mail: subject with an optional star, sender avatar and
 * name, a one-line date and To summary, and a panel that expands to list every recipient group,
 * the full date and the size. MailDetailHeader reads everything from a MailDetailHeaderUiState, or
 * from the IMAPMessage header when none is passed. It turns recipient lists into styled text with
 * toRecipientsText and dates into strings with formatHeaderDate. One saveable expanded flag drives
 * which rows appear, where the shared toggle control sits and how far its arrow is rotated.
 * MailDetailHeaderExpandedInfo lays out the label and value pairs of the open panel.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDateTimeKt.effectiveMailDate
import com.android.steadywork.email.original.presentation.page.common.LocalMailParticipantNames
import com.android.steadywork.email.original.presentation.page.common.MailParticipantNames
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.contacts.ContactAvatar
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailHeaderParticipant
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailHeaderUiState
import com.android.steadywork.email.presentation.mailbox.LocalEmailAccountAvatarProvider
import com.android.steadywork.email.presentation.mailbox.EmailMailAssistantAvatar
import com.android.steadywork.email.presentation.mailbox.paletteBackgroundColor
import com.android.steadywork.email.presentation.mailbox.paletteSeparatorColor
import com.android.steadywork.email.presentation.mailbox.paletteTextPrimaryColor
import com.android.steadywork.email.presentation.mailbox.paletteTextSecondaryColor
import com.libmailcore.IMAPMessage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Renders the header for one message; state may be null and is then rebuilt from message.header(),
 * so callers can pass it early or omit it.
 */
@Composable
fun MailDetailHeader(
    message: IMAPMessage,
    state: MailDetailHeaderUiState?,
    modifier: Modifier = Modifier,
    isUnread: Boolean? = null,
    searchRelevanceIndicatorCount: Int = 0,
    folderType: MailDetailFolderType? = MailDetailFolderType.Inbox
) {
    val names = LocalMailParticipantNames.current
    val textPrimaryColor = paletteTextPrimaryColor()
    val textSecondaryColor = paletteTextSecondaryColor()
    // A supplied state always wins; the header is parsed only as a fallback, so both paths must
    // fill the same fields.
    val headerState = state ?: MailDetailHeaderUiState.from(message.header())
    val senderMailbox = headerState.senderMailbox
    val senderContact = names.contact(senderMailbox)
    val senderDisplayName = names.displayName(senderMailbox, headerState.senderName)
    // A blank or whitespace-only subject is replaced by the localized fallback title, so the title
    // row never renders empty.
    val title = headerState.subject.ifBlank { LanguageManager.text("mail.detail.subject_fallback") }
    // OR-ing the current and original flags means a bit set in either counts below, so a bit
    // cleared locally but present originally is still seen.
    val messageFlags = message.flags() or message.originalFlags()
    // A null folderType is treated as Inbox. The last argument is true only when bit 0x10 is set
    // in the merged flags, and the result exposes the to, cc and bcc lists that are actually
    // shown.
    val visibleRecipients = resolveMailDetailVisibleRecipients(
        headerState.toRecipients,
        headerState.ccRecipients,
        headerState.bccRecipients,
        folderType ?: MailDetailFolderType.Inbox,
        messageFlags and 0x10 != 0
    )
    // Built once in multiline form for the expanded panel and reused to decide hasToRecipients,
    // which controls where the toggle sits while collapsed.
    val allToText = visibleRecipients.to.toRecipientsText(names, textPrimaryColor, multiline = true)
    val hasToRecipients = allToText.isNotEmpty()
    // Keyed on the message uid, so opening a different message starts collapsed again, while the
    // same message keeps its state across recreation.
    var expanded by rememberSaveable(message.uid()) { mutableStateOf(false) }
    val localDate = headerState.dateMillis?.let { Date(it) }
    val receivedDate = headerState.receivedDateMillis?.let { Date(it) }
    // Both dates are passed through effectiveMailDate and the result may be null; every string
    // built from it falls back to empty.
    val effectiveDate = effectiveMailDate(localDate, receivedDate)
    val currentLanguageCode = LanguageManager.currentLanguageCode()
    val currentLocale = Locale.forLanguageTag(currentLanguageCode)
    // The year test compares both ERA and YEAR with the current time in the default calendar. For
    // example, a mail from this year uses the short key with fallback "MM/dd EEE HH:mm", and one
    // from last year adds the year.
    val summaryTime = effectiveDate?.let {
        val messageCalendar = Calendar.getInstance().apply { time = it }
        val currentCalendar = Calendar.getInstance()
        val sameYear = messageCalendar[Calendar.ERA] == currentCalendar[Calendar.ERA] &&
                messageCalendar[Calendar.YEAR] == currentCalendar[Calendar.YEAR]
        if (sameYear) {
            it.formatHeaderDate(
                languageCode = currentLanguageCode,
                locale = currentLocale,
                patternKey = "mail.detail.header_short_date_format",
                fallbackPattern = "MM/dd EEE HH:mm"
            )
        } else {
            it.formatHeaderDate(
                languageCode = currentLanguageCode,
                locale = currentLocale,
                patternKey = "mail.detail.header_short_date_other_year_format",
                fallbackPattern = "yyyy/MM/dd EEE HH:mm"
            )
        }
    }.orEmpty()
    // The full date appears only in the expanded panel's time row; the collapsed row shows
    // summaryTime instead.
    val fullDate = effectiveDate?.formatHeaderDate(
        languageCode = currentLanguageCode,
        locale = currentLocale,
        patternKey = "mail.detail.header_full_date_format",
        fallbackPattern = "yyyy/M/d EEE HH:mm"
    ).orEmpty()
    // Bit 4 of the message flags shows the star icon
    val readState = isUnread ?: ((messageFlags and 4) != 0)
    // Animates between 0 and 180 degrees over 200 ms whenever expanded flips; the value feeds the
    // arrow's graphicsLayer, so the same arrow points the other way when open.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(durationMillis = 200),
        label = "mailDetailArrowRotation"
    )
    // Remembered without keys, so the color filter is built once and shared by every placement of
    // the arrow.
    val arrowColorFilter = remember {
        ColorFilter.colorMatrix(
            ColorMatrix(
                floatArrayOf(
                    0.676f, 0f, 0f, 0f, 82.7f,
                    0f, 0.652f, 0f, 0f, 88.7f,
                    0f, 0f, 0.661f, 0f, 86.4f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
        )
    }
    // Placed in exactly one of three spots, chosen by expanded state. If collapsed with no To
    // recipients, it goes after the summary time. If collapsed with To recipients, it goes at the
    // end of the To row. If expanded, it goes on the last row of the expanded panel. Clicks toggle
    // the state without a ripple or indication.
    // The arrow is placeholder art: its word (Details, or Hide while expanded) stands before it,
    // in the same press.
    val expandArrow: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable(interactionSource = null, indication = null) { expanded = !expanded },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The word comes from Android string resources, unlike most labels here, which go
            // through LanguageManager.
            Text(
                text = stringResource(if (expanded) R.string.title_word_hide else R.string.title_word_details),
                color = textSecondaryColor,
                fontSize = 12.sp,
                maxLines = 1
            )
            // The rotation is applied in the graphics layer, so turning the arrow does not change
            // its measured size or move the word beside it.
            AssetImage(
                imageName = "wmail_mail_detail_expand.png",
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(16.dp)
                    .graphicsLayer { rotationZ = rotation },
                colorFilter = arrowColorFilter
            )
        }
    }
    // The outer column holds the padded content and then the divider, so the divider spans the
    // full width outside the 12 dp padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned { }
            .background(paletteBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all width left over, keeping the star pinned at the
                // end even when the title wraps.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.email_home_1f2937),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                // The star is drawn only when readState is true, whichever source decided it.
                if (readState) {
                    AssetImage(
                        imageName = "new/wmail_mail_start_fill.png",
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(24.dp),
                        colorFilter = ColorFilter.tint(Color(0xFFF59E0B))
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val headerAvatarModifier = Modifier
                        .size(24.dp)
                    // A null provider makes the comparison false, so the ContactAvatar branch is
                    // the default.
                    if (LocalEmailAccountAvatarProvider.current?.isMailAssistant(senderMailbox) == true) {
                        EmailMailAssistantAvatar(
                            modifier = headerAvatarModifier.clip(RoundedCornerShape(50)),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // The contact picture is used only when contactSource equals 1; otherwise
                        // ContactAvatar receives showPicture false along with the name and
                        // mailbox.
                        ContactAvatar(
                            name = senderDisplayName,
                            modifier = headerAvatarModifier,
                            pictureUrl = senderContact?.picture,
                            showPicture = senderContact?.contactSource == 1,
                            email = senderMailbox,
                            textSize = 13.sp
                        )
                    }
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight with fill false lets a long name shrink and ellipsize while a
                            // short one keeps its natural width, so the badge sits right after the
                            // name instead of at the far edge.
                            Text(
                                text = senderDisplayName,
                                modifier = Modifier.weight(1f, fill = false),
                                color = textPrimaryColor,
                                fontSize = 15.sp,
                                lineHeight = 22.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The badge is drawn only for a positive count; zero or negative
                            // values hide it.
                            if (searchRelevanceIndicatorCount > 0) {
                                Row(
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .background(Color(0xFFEEEEEE), RoundedCornerShape(50))
                                        .padding(horizontal = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The icon's content description is the localized attachments
                                    // text, not the count.
                                    AssetImage(
                                        imageName = "new/wmail_mail_link.png",
                                        modifier = Modifier.size(14.dp),
                                        contentDescription = LanguageManager.text("mail.detail.attachments"),
                                        colorFilter = ColorFilter.tint(Color(0xFF545A61))
                                    )
                                    Text(
                                        text = searchRelevanceIndicatorCount.toString(),
                                        modifier = Modifier.padding(start = 6.dp),
                                        color = Color(0xFF545A61),
                                        fontSize = 12.sp,
                                        lineHeight = 18.sp
                                    )
                                }
                            }
                        }
                        // The summary time is hidden while expanded because the panel shows the
                        // full date in its time row.
                        if (!expanded) {
                            Text(
                                text = summaryTime,
                                modifier = Modifier
                                    .padding(start = 12.dp),
                                color = textSecondaryColor,
                                fontSize = 14.sp,
                                maxLines = 1
                            )
                            // The toggle goes here only when there is no To row to host it, so
                            // exactly one collapsed placement is used.
                            if (!hasToRecipients) {
                                expandArrow()
                            }
                        }
                    }
                }
                // A start inset of 36 dp equals the 24 dp avatar plus the 12 dp gap before the
                // name, so these rows line up under the sender name.
                Column(
                    modifier = Modifier
                        .padding(start = 36.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Center
                        ) {
                            // The row exists when there are To recipients or the header is open.
                            // When open it shows the sender mailbox instead of the To summary.
                            if (expanded || hasToRecipients) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .heightIn(min = 28.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // In the summary, the prefix takes the Text color, and the
                                    // separators take the secondary span. Each name keeps the
                                    // primary color, because the inner span from toRecipientsText
                                    // overrides the outer one.
                                    Text(
                                        text = buildAnnotatedString {
                                            if (expanded) {
                                                append(senderMailbox)
                                            } else {
                                                append(LanguageManager.text("mail.detail.to_summary_prefix"))
                                                append(' ')
                                                withStyle(SpanStyle(color = textSecondaryColor)) {
                                                    append(
                                                        visibleRecipients.to.toRecipientsText(
                                                            names = names,
                                                            contentRecipientColor = textPrimaryColor,
                                                            multiline = false
                                                        )
                                                    )
                                                }
                                            }
                                        },
                                        modifier = Modifier.weight(1f),
                                        color = colorResource(R.color.email_home_6b7280),
                                        fontSize = 13.sp,
                                        lineHeight = 18.sp,
                                        maxLines = if (expanded) Int.MAX_VALUE else 1,
                                        overflow = if (expanded) TextOverflow.Clip else TextOverflow.Ellipsis
                                    )
                                    // While collapsed the toggle ends this row; once expanded, it
                                    // moves into the panel's last row.
                                    if (!expanded) {
                                        expandArrow()
                                    }
                                }
                            }
                            // During the 200 ms shrink the panel is still composed, but expanded
                            // is already false, so it receives no toggle and the collapsed
                            // placements show it at once.
                            AnimatedVisibility(
                                visible = expanded,
                                enter = expandVertically(animationSpec = tween(durationMillis = 200)),
                                exit = shrinkVertically(animationSpec = tween(durationMillis = 200))
                            ) {
                                // Recipient groups are added only when non-empty, in To, Cc, Bcc
                                // order. The time row is always added, and the size row only when
                                // contentSizeBytes is non-null.
                                MailDetailHeaderExpandedInfo(
                                    recipientItems = buildList {
                                        if (allToText.isNotEmpty()) {
                                            add(LanguageManager.text("mail.detail.to_prefix") to allToText)
                                        }
                                        if (visibleRecipients.cc.isNotEmpty()) {
                                            add(
                                                LanguageManager.text("mail.detail.cc_prefix") to
                                                        visibleRecipients.cc.toRecipientsText(names, textPrimaryColor, multiline = true)
                                            )
                                        }
                                        if (visibleRecipients.bcc.isNotEmpty()) {
                                            add(
                                                LanguageManager.text("mail.detail.bcc_prefix") to
                                                        visibleRecipients.bcc.toRecipientsText(names, textPrimaryColor, multiline = true)
                                            )
                                        }
                                    },
                                    messageItems = buildList {
                                        add(LanguageManager.text("mail.detail.time_prefix") to AnnotatedString(fullDate))
                                        headerState.contentSizeBytes?.let {
                                            add(
                                                LanguageManager.text("mail.detail.size_prefix") to
                                                        AnnotatedString(formatAttachmentSize(it.toLong()))
                                            )
                                        }
                                    },
                                    detailColor = textSecondaryColor,
                                    headerToggle = if (expanded) expandArrow else null
                                )
                            }
                        }
                    }
                }
            }
        }
        // The 1 dp divider closes the header under all content, whether collapsed or expanded.
        HorizontalDivider(
            thickness = 1.dp,
            color = paletteSeparatorColor()
        )
    }
}

/**
 * Lays out the open panel as label and value rows whose labels share one right-aligned column. It
 * relies on the caller always adding the time row, because maxOf throws NoSuchElementException on
 * an empty list.
 */
@Composable
private fun MailDetailHeaderExpandedInfo(
    recipientItems: List<Pair<String, AnnotatedString>>,
    messageItems: List<Pair<String, AnnotatedString>>,
    detailColor: Color,
    headerToggle: (@Composable () -> Unit)?
) {
    // The same style is used to measure labels and to draw them, so the measured width matches the
    // drawn text.
    val labelStyle = LocalTextStyle.current.copy(fontSize = 13.sp, lineHeight = 18.sp)
    val textMeasurer = rememberTextMeasurer()
    val mergedItems = recipientItems + messageItems
    // Every label is measured in pixels and the widest is kept. If the labels measure, for
    // example, 20, 34 and 28 px, all of them get the 34 px column.
    val maxLabelWidth = mergedItems.maxOf { item ->
        textMeasurer.measure(text = item.first, style = labelStyle).size.width
    }
    // The pixel width is converted with the current density, so width(labelWidth) reserves exactly
    // the measured size.
    val labelWidth = with(LocalDensity.current) { maxLabelWidth.toDp() }
    // The labels use the same gray resource as the collapsed To row, so both states read alike.
    val labelColor = colorResource(R.color.email_home_6b7280)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows whose index is below recipientItems.size get no top padding; the others get 2 dp.
        // For example, with To, Cc, time and size, rows 0 and 1 get 0 dp and rows 2 and 3 get 2
        // dp.
        mergedItems.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = if (index < recipientItems.size) 0.dp else 2.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Right alignment inside the shared width puts every label's end at the same x, so
                // the values start in one column.
                Text(
                    text = item.first,
                    modifier = Modifier
                        .width(labelWidth)
                        .alignByBaseline(),
                    color = labelColor,
                    style = labelStyle,
                    textAlign = TextAlign.Right
                )
                // alignByBaseline ties the value's first baseline to the label's, so a multiline
                // recipient list starts level with its label.
                Text(
                    text = item.second,
                    modifier = Modifier
                        .weight(1f)
                        .alignByBaseline()
                        .padding(start = 8.dp),
                    color = detailColor,
                    style = labelStyle,
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis
                )
                // The toggle is appended only to the final row, which is the size row when one
                // exists and otherwise the time row.
                if (headerToggle != null && index == mergedItems.lastIndex) {
                    headerToggle()
                }
            }
        }
    }
}

/**
 * Looks up a localized pattern for the given language. If SimpleDateFormat rejects it, for example
 * because of an unquoted unknown letter, the constructor throws and the fixed fallback pattern is
 * used instead. Formatting uses the default time zone.
 */
private fun Date.formatHeaderDate(
    languageCode: String,
    locale: Locale,
    patternKey: String,
    fallbackPattern: String
): String {
    // The language code is passed explicitly so the pattern matches the locale chosen above, not a
    // separately resolved language.
    val pattern = LanguageManager.text(patternKey, languageCode)
    // Only construction is guarded; format runs outside runCatching on whichever formatter was
    // built.
    return runCatching {
        SimpleDateFormat(pattern, locale)
    }.getOrElse { SimpleDateFormat(fallbackPattern, locale) }
        .format(this)
}

/**
 * Turns recipients into styled text. Multiline gives each recipient its name line and then a
 * bracketed mailbox line, while single line gives only the names joined by a comma and a space.
 * For example, Ann and Bob become "Ann\n<ann@x>\nBob\n<bob@x>" or "Ann, Bob". An empty list gives
 * empty text.
 */
private fun List<MailDetailHeaderParticipant>.toRecipientsText(
    names: MailParticipantNames,
    contentRecipientColor: Color,
    multiline: Boolean
): AnnotatedString {
    // The same character is used between recipients, between a name and its mailbox, and to
    // replace embedded newlines.
    val effectiveSeparator = if (multiline) '\n' else ' '
    return buildAnnotatedString {
        forEachIndexed { index, recipient ->
            if (index > 0) {
                // The comma is written only in single-line mode, and outside the color span, so it
                // takes the caller's surrounding style.
                if (!multiline) {
                    append(',')
                }
                append(effectiveSeparator)
            }
            // The mailbox is trimmed before the name lookup and before display, so surrounding
            // spaces neither miss a contact nor show inside the brackets.
            val mailbox = recipient.mailbox.trim()
            val displayName = names.displayName(mailbox, recipient.displayName)
            withStyle(SpanStyle(color = contentRecipientColor)) {
                // Newlines inside a name become spaces in single-line mode, keeping the collapsed
                // summary on one line before ellipsis.
                append(displayName.replace('\n', effectiveSeparator))
            }
            // A blank mailbox adds no bracket line, so a recipient known only by name takes a
            // single line.
            if (multiline && mailbox.isNotBlank()) {
                append(effectiveSeparator)
                append('<')
                append(mailbox.replace('\n', effectiveSeparator))
                append('>')
            }
        }
    }
}
