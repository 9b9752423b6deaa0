/*
 * Renders one row of a mail list as a composable: an avatar on the left, then a text column
 * holding sender, date or scheduled time, subject, an optional one-line preview and an optional
 * bottom info line, with a check mark on the right in selection mode. MailMessageItem receives
 * every value already prepared and keeps no state of its own, apart from caching the compacted
 * preview text. The private toHighlightedString extension colours each case-insensitive match of
 * the search keyword in the sender, subject and preview texts.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteAvatarBackgroundColor
import com.android.steadywork.email.original.presentation.page.contacts.ContactAvatar
import com.android.steadywork.email.presentation.mailbox.EmailMailAssistantAvatar
import com.android.steadywork.email.presentation.mailbox.LocalEmailAccountAvatarProvider
import com.android.steadywork.email.presentation.mailbox.paletteAccentColor
import com.android.steadywork.email.presentation.mailbox.paletteDangerColor
import com.android.steadywork.email.presentation.mailbox.paletteSelectedBackgroundColor
import com.android.steadywork.email.presentation.mailbox.paletteSeparatorColor
import com.android.steadywork.email.presentation.mailbox.paletteTextPrimaryColor
import com.android.steadywork.email.presentation.mailbox.paletteTextSecondaryColor
import com.android.steadywork.email.presentation.mailbox.paletteTextSecondaryPlusColor

/**
 * Java's \s does not match the no-break space U+00A0, so it is listed on its own; each run of
 * either kind is folded into a single space.
 */
private val mailPreviewWhitespace = Regex("[\\s\\u00A0]+")

/**
 * 单封邮件列表项。
 */
@Composable
fun MailMessageItem(
    sender: String,
    subject: String,
    date: String,
    preview: String,
    onClick: () -> Unit,
    avatarSeed: String? = null,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    isUnread: Boolean = false,
    isStarred: Boolean = false,
    isSelectionMode: Boolean = false,
    isChecked: Boolean = false,
    attachments: List<String> = emptyList(),
    scheduledSendText: String? = null,
    showDivider: Boolean = true,
    showSummary: Boolean = true,
    highlightKeyword: String = "",
    bottomInfoText: String? = null,
    tagText: String? = null,
    isSendFailed: Boolean = false,
    avatarImageUrl: String? = null,
    isFromCurrent: Boolean = false,
    address: String = "",
    hasAttachments: Boolean = attachments.isNotEmpty(),
) {
    // Read once and reused for the unread dot, the keyword highlights and the checked selection
    // mark, so all of them share one colour.
    val accentColor = paletteAccentColor()
    // A non-null bottomInfoText, even an empty one, switches the row to its larger layout: more
    // top padding, a larger sender and preview font, and a wider avatar gap.
    val hasBottomInfo = bottomInfoText != null
    val previewText = remember(preview, attachments) {
        // A preview that MailBodyRenderer reports as a header artifact is treated as empty, so the
        // attachment preview or the fallback text takes its place.
        val sanitizedPreview = if (MailBodyRenderer.isMailHeaderArtifact(preview)) "" else preview
        val compactPreview = sanitizedPreview.replace(mailPreviewWhitespace, " ").trim()
        compactPreview.ifBlank { MailBodyRenderer.formatAttachmentListPreview(attachments.asSequence()) }
    }.ifBlank { LanguageManager.text("mail.detail.summary_fallback") }
    // The fallback fills any blank result, so in practice only showSummary decides this, unless
    // the fallback text itself is blank.
    val showPreview = showSummary && previewText.isNotBlank()

    // The whole row is the click target. The selected background is drawn only outside selection
    // mode; in selection mode the check mark shows the state instead.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .then(
                if (!isSelectionMode && isSelected) Modifier.background(paletteSelectedBackgroundColor())
                else Modifier
            )
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 上方区域：头像 + 文本
        Row(
            modifier = Modifier.padding(top = if (hasBottomInfo) 16.dp else 12.dp, bottom = if (showDivider) 0.dp else 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 头像
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Top)
            ) {
                // The provider is nullable; when it is absent or does not recognise the address,
                // the contact avatar branch is used.
                val provider = LocalEmailAccountAvatarProvider.current
                // The comparison with == true is needed because a null provider makes the call
                // yield null rather than false.
                if (provider?.isMailAssistant(address) == true) {
                    // The mail assistant address gets a dedicated avatar, clipped to the same 40dp
                    // circle as contact avatars.
                    EmailMailAssistantAvatar(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // avatarSeed, when given, replaces the sender as the name passed to
                    // ContactAvatar.
                    val displayName = avatarSeed ?: sender
                    // The picture URL is always passed on, but showPicture comes from
                    // isFromCurrent, so ContactAvatar decides from that flag whether to use the
                    // picture.
                    ContactAvatar(
                        displayName,
                        modifier = Modifier.size(40.dp),
                        pictureUrl = avatarImageUrl,
                        showPicture = isFromCurrent,
                        email = address,
                        backgroundColor = paletteAvatarBackgroundColor(),
                        textSize = 14.sp
                    )
                }
            }

            // 右侧内容区域
            Column(
                modifier = Modifier
                    .padding(start = if (hasBottomInfo) 16.dp else 12.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // First line of the text column. The inner Row takes the remaining width with
                // weight(1f), so the date or scheduled time always keeps its natural width at the
                // far right.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 左侧区域（占据剩余空间）
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The send-failed icon comes first, ahead of the unread dot and the
                        // sender.
                        if (isSendFailed) {
                            AssetImage(
                                imageName = "new/wmail_send_failed.png",
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .size(16.dp)
                            )
                        }
                        // 未读点
                        if (isUnread) {
                            // An 8dp dot in the accent colour that marks an unread mail.
                            Box(
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .size(8.dp)
                                    .background(color = accentColor, shape = CircleShape)
                            )
                        }
                        // weight(1f, fill = false) lets a long sender shrink and end in an
                        // ellipsis while a short one takes only its own width, which keeps the
                        // attachment icon and tag right after the name.
                        Text(
                            text = sender.toHighlightedString(highlightKeyword, accentColor),
                            modifier = Modifier.weight(1f, fill = false),
                            fontSize = if (hasBottomInfo)16.sp else 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = paletteTextPrimaryColor(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )

                        // Defaults to attachments.isNotEmpty() but is a separate parameter, so
                        // callers can show the icon even when no names are passed.
                        if (hasAttachments) {
                            AssetImage(
                                imageName = "new/wmail_mail_link.png",
                                contentDescription = LanguageManager.text("mail.detail.attachments"),
                                modifier = Modifier
                                    .padding(start = 4.dp)
                                    .size(16.dp),
                                colorFilter = ColorFilter.tint(Color(0xFF99A1AF))
                            )
                        }

                        // 标签（仅当 tagText 不为 null 且非空白时显示）
                        if (tagText != null && tagText.isNotBlank()) {
                            // The tag text and its background both use the danger colour, the
                            // background at 10% alpha; the inner padding forms the badge and the
                            // outer padding spaces it from its neighbours.
                            Text(
                                text = tagText,
                                fontSize = 11.sp,
                                color = paletteDangerColor(),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier
                                    .padding(start = 6.dp, end = 6.dp)
                                    .background(
                                        paletteDangerColor().copy(alpha = 0.1f),
                                        RoundedCornerShape(4.dp)
                                    )
                                    .padding(horizontal = 6.dp, vertical = 2.dp)
                            )
                        }
                    }

                    // 日期显示或者定时发送邮件的时间显示
                    if (scheduledSendText != null) {
                        // When a scheduled send text is given it replaces the date entirely.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The scheduled text doubles as the icon's content description.
                            AssetImage(
                                imageName = "wmail_mail_schedule_alarm.png",
                                contentDescription = scheduledSendText,
                                modifier = Modifier.size(14.dp)
                            )

                            // Unlike the date, this text is limited to one line with an ellipsis.
                            Text(
                                text = scheduledSendText,
                                fontSize = 12.sp,
                                color = paletteTextSecondaryPlusColor(),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.padding(start = 4.dp)
                            )
                        }
                    } else {
                        // Shown only when no scheduled text exists; it has no line limit or
                        // overflow setting.
                        Text(
                            text = date,
                            fontSize = 12.sp,
                            color = paletteTextSecondaryPlusColor()
                        )
                    }
                }

                // 邮件主题（第二行）
                Spacer(modifier = Modifier.height(4.dp))  // 行间距
                // The subject is always shown, even when empty, with the search keyword
                // highlighted.
                Text(
                    text = subject.toHighlightedString(highlightKeyword, accentColor),
                    fontSize = 14.sp,
                    color = paletteTextPrimaryColor(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // 预览内容（第三行）
                if (showPreview || (isStarred && bottomInfoText == null)) {
                    // The third line appears for a preview, or for the star when there is no
                    // bottom info line.
                    Spacer(modifier = Modifier.height(4.dp))
                    // Holds the preview and the star, so that each can appear without the other.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When only the star is shown, the weighted Spacer in the else branch
                        // pushes it to the right edge, where it would sit next to a preview.
                        if (showPreview) {
                            // The font follows hasBottomInfo: 14sp in the larger layout, otherwise
                            // 12sp.
                            Text(
                                text = previewText.toHighlightedString(highlightKeyword, accentColor),
                                fontSize = if (hasBottomInfo) 14.sp else 12.sp,
                                color = paletteTextSecondaryColor(),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.weight(1f)
                            )
                        } else {
                            // Takes the width a preview would have used.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                        // With bottom info present, the star moves to the bottom line instead, so
                        // it is never drawn twice.
                        if (isStarred && bottomInfoText ==null) {
                            // A 16dp star with no content description; the bottom-line star is
                            // larger and has one.
                            AssetImage(
                                imageName = "new/wmail_mail_start_fill.png",
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.dp)
                                    .size(16.dp),
                                colorFilter = ColorFilter.tint(Color(0xFFF59E0B))
                            )
                        }
                    }
                }

                // 底部信息文本（当 bottomInfoText 不为 null 时显示）
                if (bottomInfoText != null) {
                    // The 8dp top padding takes the place of the 4dp spacers used between the
                    // upper lines.
                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weighted so that the separator and star stay at the right end while long
                        // text ends in an ellipsis.
                        Text(
                            text = bottomInfoText,
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            color = paletteTextSecondaryColor(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f)
                        )
                        // Only on this line is the star preceded by a thin 1x10dp separator bar.
                        if (isStarred) {
                            // A 1dp by 10dp bar, with 8dp of space on each side.
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .size(width = 1.dp, height = 10.dp)
                                    .background(paletteSeparatorColor())
                            )
                            // 20dp, larger than the preview-line star, and labelled with the
                            // localized star folder text.
                            AssetImage(
                                imageName = "new/wmail_mail_start_fill.png",
                                contentDescription = LanguageManager.text("mail.list.folder.star"),
                                modifier = Modifier.size(20.dp),
                                colorFilter = ColorFilter.tint(Color(0xFFF59E0B))
                            )
                        }
                    }
                }

                // 内容分割线
                if (showDivider) {
                    // The divider lies inside the text column, so it starts after the avatar
                    // rather than at the row's edge. Its own top padding replaces the bottom
                    // padding that the Row drops when showDivider is true.
                    HorizontalDivider(
                        modifier = Modifier.padding(top = if (hasBottomInfo) 16.dp else 12.dp),
                        thickness = 1.dp,
                        color = paletteSeparatorColor()
                    )
                }
            }
            // 选择框/单选按钮（仅在选择模式下显示）
            if (isSelectionMode) {
                // The checked image is tinted with the accent colour; the unchecked one keeps its
                // own colours. Both share one content description.
                AssetImage(
                    imageName = if (isChecked) "new/wmail_radio_sel.png" else "new/wmail_radio_nor.png",
                    contentDescription = LanguageManager.text("mail.home.select_email"),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(24.dp)
                        .align(Alignment.CenterVertically),
                    colorFilter = if (isChecked) ColorFilter.tint(accentColor) else null,
                )
            }
        }
    }
}

// 扩展函数：将字符串中的关键词（忽略大小写）以指定颜色高亮
private fun String.toHighlightedString(
    keyword: String,
    highlightColor: Color
): AnnotatedString {
    // Surrounding spaces are trimmed, so " alice " still matches, and a keyword that is blank or
    // empty returns the text unstyled.
    val searchKeyword = keyword.trim()
    if (searchKeyword.isEmpty()) return AnnotatedString(this)

    // Copies the string into the builder in slices, plain segments and styled matches alternating.
    val builder = AnnotatedString.Builder()
    // Start of the text not yet copied; it moves past each match, so matches never overlap.
    var lastIndex = 0

    // Example: "Alice and alICE" with keyword "alice" styles 0..5 and 10..15 and keeps the
    // original letter case. An empty receiver skips the loop and yields an empty result.
    while (lastIndex < this.length) {
        // The search ignores case, but the copied text is taken from the receiver, so the
        // highlight shows the text's own casing.
        val startIndex = this.indexOf(searchKeyword, lastIndex, ignoreCase = true)
        // No further match, so the remaining tail is copied unstyled.
        if (startIndex < 0) {
            // 未找到更多关键词，添加剩余部分
            builder.append(this.substring(lastIndex))
            // Ends the loop when no match is left.
            break
        }

        // 添加关键词前的普通文本
        builder.append(this.substring(lastIndex, startIndex))

        // 添加高亮的关键词
        builder.withStyle(SpanStyle(color = highlightColor)) {
            // The matched slice is taken by the keyword's length, which works because a
            // case-insensitive indexOf match has exactly that length.
            append(this@toHighlightedString.substring(startIndex, startIndex + searchKeyword.length))
        }

        // If the last match ends the string, lastIndex equals length and the loop exits without
        // appending the remainder, which would be empty anyway.
        lastIndex = startIndex + searchKeyword.length
    }

    // Gathers the copied slices and their styles into the result.
    return builder.toAnnotatedString()
}
