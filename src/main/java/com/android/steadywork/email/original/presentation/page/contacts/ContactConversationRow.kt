/*
 * Renders one conversation row for a contact's mail list as a Compose layout. An avatar sits on
 * the left and a weighted text column on the right. The column holds a sender and date line, then
 * the subject, then a preview line with an optional star, then an optional attachment chip, and
 * ends with a divider. All visible state comes from the parameters: the selection colours the
 * background, the unread flag adds a dot, and the attachment list drives the chip. The row has no
 * state of its own and reports taps only through onClick.
 */
package com.android.steadywork.email.original.presentation.page.contacts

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.presentation.page.common.attachmentIcon
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteSelectedBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryPlusColor
import com.android.steadywork.email.presentation.mailbox.paletteCardBackgroundColor

/**
 * Only the first attachment name is shown in detail. A non-empty list also adds a count label when
 * it holds more than one entry. The model can be null, and then the avatar gets no picture.
 */
@Composable
internal fun ContactConversationRow(
    sender: String,
    subject: String,
    date: String,
    preview: String,
    isStarred: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    model: ContactUiModel? = null,
    attachments: List<String> = emptyList(),
    isUnread: Boolean = false,
    initials: String = ""
) {
    // When MailBodyRenderer flags the preview as a mail-header artifact, the row shows an empty
    // line instead. The preview Text is still laid out, so the row height and the star position
    // stay the same.
    val cleanPreview = if (MailBodyRenderer.isMailHeaderArtifact(preview)) {
        ""
    } else {
        preview
    }
    // Padding is applied only at the start, end and top. The bottom gap comes from the trailing
    // Spacer and divider inside the text column. The background is applied before clickable, so
    // the selected colour fills the whole tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) paletteSelectedBackgroundColor() else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(start = 16.dp, end = 16.dp, top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The picture is enabled only when contactSource equals 1. A null model gives a null
        // pictureUrl, and because null == 1 is false, showPicture is also false.
        ContactAvatar(
            name = sender,
            modifier = Modifier.size(40.dp),
            pictureUrl = model?.picture,
            showPicture = model?.contactSource == 1
        )
        // weight(1f) lets the column take all the width left after the 40dp avatar and the 16dp
        // gap. This is also why the divider starts under the text and not under the avatar.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The 8dp dot plus its 4dp end padding shifts the sender name right by 12dp only
                // for unread rows.
                if (isUnread) {
                    Box(
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(8.dp)
                            .background(paletteAccentColor(), CircleShape)
                    )
                }
                // Weighting the sender text makes it absorb the spare width and ellipsize. This
                // keeps the date pinned to the end of the line at its natural width.
                Text(
                    text = sender,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    color = paletteTextPrimaryColor(),
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = date,
                    color = paletteTextSecondaryPlusColor(),
                    fontSize = 12.sp,
                    lineHeight = 16.sp
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = subject,
                color = paletteTextPrimaryColor(),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The preview takes the remaining width, so the 16dp star always sits at the right
                // edge when isStarred is true.
                Text(
                    text = cleanPreview,
                    modifier = Modifier.weight(1f),
                    color = paletteTextSecondaryColor(),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                if (isStarred) {
                    AssetImage(
                        imageName = "new/wmail_contact_detail_star.png",
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(16.dp)
                    )
                }
            }
            // No chip or count is drawn for an empty list. This check also guards the first()
            // calls below, which would throw on an empty list.
            if (attachments.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, fill = false) lets the rounded chip shrink to fit its content but
                    // caps it at the free width. A long file name then ellipsizes inside the chip
                    // instead of pushing the count label out of view.
                    Row(
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .background(paletteCardBackgroundColor(), RoundedCornerShape(50))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AssetImage(
                            imageName = attachmentIcon(attachments.first()),
                            contentDescription = LanguageManager.text("mail.detail.attachments"),
                            modifier = Modifier.size(14.dp)
                        )
                        Text(
                            text = attachments.first(),
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .weight(1f, fill = false),
                            color = paletteTextPrimaryColor(),
                            fontSize = 12.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // The {count} placeholder receives the full list size, not the number of extra
                    // files. For example, three attachments show the first name in the chip and
                    // put "3" into the label.
                    if (attachments.size > 1) {
                        Text(
                            text = LanguageManager.text("mail.list.more_attachments")
                                .replace("{count}", attachments.size.toString()),
                            modifier = Modifier.padding(start = 10.dp),
                            color = paletteTextSecondaryColor(),
                            fontSize = 12.sp
                        )
                    }
                }
            }
            // The 16dp spacer balances the 16dp top padding of the row, and the divider closes the
            // row at the bottom.
            Spacer(Modifier.height(16.dp))
            HorizontalDivider(color = paletteSeparatorColor())
        }
    }
}
