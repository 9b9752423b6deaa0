/*
 * Renders the detail page for one mail attachment: a title bar with a shortened file name, the
 * file icon, the name with an optional inline large-attachment tag, a size and expiry line, and
 * action buttons. MailAttachmentInfoPage holds no state beyond its scroll position. The caller
 * supplies the download and loading flags and the callbacks, and the page redraws from them.
 * Before download, one filled button calls onDownload. After download, it becomes an open button
 * that calls onOpen, plus an outlined button for onOpenOther. While loading, both buttons are
 * disabled and the primary one shows a spinner.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.binaryFileSize
import com.android.steadywork.email.original.common.BinaryFileSizeUnit
import com.android.steadywork.email.original.data.mailcore.MailAttachmentExpiry
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.PageTitleBar
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.attachmentIcon
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor

import java.util.Locale

/**
 * Full-width 52dp rounded button. The loading flag only swaps the label for a spinner and does not
 * block clicks, so callers must also pass enabled = false to stop taps while work is running.
 */
@Composable
private fun AttachmentAction(
    text: String,
    enabled: Boolean,
    filled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
) {
    val accent = paletteAccentColor()
    // A filled button uses the accent background with white content, and an outlined one uses a
    // fixed light background with accent content. A disabled button keeps these colours but its
    // background drops to 0.6 alpha.
    val backgroundColor = if (filled) accent else Color(0xFFF0F1FB)
    val contentColor = if (filled) Color.White else accent
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(
                backgroundColor.copy(alpha = if (enabled) 1f else 0.6f),
                RoundedCornerShape(12.dp),
            )
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner takes the content colour so it stays visible on either background.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = contentColor,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = text,
                color = contentColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Shows a non-large name as plain text. A large attachment gets a tinted tag drawn as inline
 * content at the end of the text, so the tag flows with the last line of the name.
 */
@Composable
private fun AttachmentFileName(
    name: String,
    isLarge: Boolean,
) {
    val style = LocalTextStyle.current.copy(
        color = Color(0xFF25292D),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )
    if (!isLarge) {
        Text(name, style = style)
        return
    }

    // The tag label is localised, so its width is only known at runtime and has to be measured
    // below.
    val tagText = LanguageManager.text("mail.detail.attachment.large_tag")
    val tagColor = colorResource(R.color.email_home_3b82f6)
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val labelStyle = LocalTextStyle.current.copy(
        fontSize = 13.sp,
        lineHeight = 16.sp,
    )
    // Keep the large-attachment tag inline after the file name so the name wraps like normal text.
    BoxWithConstraints {
        // A Placeholder needs its size before layout, so the label is measured here on one line
        // with the same style the inline Text uses.
        val tagMeasured = textMeasurer.measure(
            text = tagText,
            style = labelStyle,
            softWrap = false,
            maxLines = 1,
        )
        // The width is the measured label plus 8dp of padding on each side, capped at the box's
        // maximum width, then converted from px to sp. For example, a 60px label at density 2 and
        // font scale 1 gives 60 + 16·2 = 92px, or 46sp.
        val tagWidth = with(density) {
            (tagMeasured.size.width + 8.dp.roundToPx() * 2).coerceAtMost(constraints.maxWidth).toSp()
        }
        // The height adds the 1dp vertical padding on each side to match the padding applied
        // inside the inline Text.
        val tagHeight = with(density) { (tagMeasured.size.height + 1.dp.roundToPx() * 2).toSp() }
        // This id must be the same in appendInlineContent and the inlineContent map key, or the
        // tag is not drawn.
        val inlineTagId = "largeAttachmentTag"
        val inlineText = buildAnnotatedString {
            append(name)
            append(' ')
            // tagText becomes the alternate text, which Compose passes to the inline lambda as
            // label.
            appendInlineContent(inlineTagId, tagText)
        }
        Text(
            text = inlineText,
            style = style,
            inlineContent = mapOf(
                inlineTagId to InlineTextContent(
                    // Size the placeholder to the measured label plus its padding, capped at the available width.
                    Placeholder(
                        width = tagWidth,
                        height = tagHeight,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                    ),
                ) { label ->
                    Text(
                        text = label,
                        modifier = Modifier
                            .background(
                                tagColor.copy(alpha = 0.1f),
                                RoundedCornerShape(4.dp),
                            )
                            .padding(horizontal = 8.dp, vertical = 1.dp),
                        color = tagColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = labelStyle,
                    )
                },
            ),
        )
    }
}

/**
 * Builds the page from the attachment metadata and the caller's download and loading flags. Taps
 * are reported only through the callbacks.
 */
@Composable
fun MailAttachmentInfoPage(
    attachment: MailAttachmentMetadata,
    isDownloaded: Boolean,
    isLoading: Boolean,
    onBack: () -> Unit,
    onDownload: () -> Unit,
    onOpen: () -> Unit,
    onOpenOther: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val title = rememberAttachmentTitle(attachment.fileName, FontWeight.Medium)
    val expired = MailAttachmentExpiry.isExpired(attachment)
    // Expiry text is shown only for large attachments that have an expiry time and no permanent
    // retention. If daysRemaining returns null for a non-expired attachment, nothing is shown. The
    // {days} placeholder receives the count as a whole number.
    val expiryText =
        if (attachment.isLargeAttachment && !attachment.hasPermanentRetention && attachment.expiresAtMillis != null) {
            if (expired) {
                LanguageManager.text("mail.detail.attachment.expired")
            } else {
                MailAttachmentExpiry.daysRemaining(attachment)?.let { days ->
                    LanguageManager.text("mail.detail.attachment.expires_in_days")
                        .replace("{days}", days.toInt().toString())
                }
            }
        } else {
            null
        }

    // The whole page scrolls, so the buttons stay reachable on short screens or with large fonts.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(paletteBackgroundColor())
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageTitleBar(
            title = title,
            onBack = onBack,
            titleBarHeight = EMAIL_TITLE_BAR_HEIGHT,
            fontWeight = FontWeight.Medium,
            backIconLabel = LanguageManager.text("common.back"),
            maxLines = 1,
            overflow = TextOverflow.Clip,
        )
        // Content is capped at 600dp and centred, so it does not stretch on wide screens.
        Column(
            modifier = Modifier
                .widthIn(max = 600.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 16.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                AssetImage(
                    imageName = attachmentIcon(attachment.fileName),
                    contentDescription = null,
                    modifier = Modifier.size(width = 52.dp, height = 64.dp),
                )
                Spacer(modifier = Modifier.width(22.dp))
                // weight(1f) gives the name column the width left after the icon and spacer, so
                // long names wrap instead of pushing the row off screen.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    AttachmentFileName(attachment.fileName, attachment.isLargeAttachment)
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = formatAttachmentSize(attachment.decodedSize),
                            color = Color(0xFF747A84),
                            fontSize = 13.sp,
                        )
                        if (expiryText != null) {
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(expiryText, color = Color(0xFF747A84), fontSize = 13.sp)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(36.dp))
            // The same filled button switches between download and open depending on isDownloaded.
            AttachmentAction(
                text = LanguageManager.text(
                    if (isDownloaded) "mail.detail.attachment.open" else "mail.detail.attachment.download",
                ),
                enabled = !isLoading,
                filled = true,
                loading = isLoading,
                onClick = if (isDownloaded) onOpen else onDownload,
            )
            // The second button appears only once the file is downloaded. It never shows a
            // spinner, but it is still disabled while isLoading is true.
            if (isDownloaded) {
                Spacer(modifier = Modifier.height(12.dp))
                AttachmentAction(
                    text = LanguageManager.text("mail.detail.attachment.open_in"),
                    enabled = !isLoading,
                    filled = false,
                    loading = false,
                    onClick = onOpenOther,
                )
            }
        }
    }
}

/**
 * binaryFileSize picks the unit, and this function only formats it. Locale.US makes the decimal
 * separator always '.', so a MEGABYTE result of 1.5 gives "1.50MB". Any other unit prints the
 * value truncated to a whole number with "B".
 */
fun formatAttachmentSize(bytes: Long): String {
    val size = binaryFileSize(bytes)
    return when (size.unit) {
        BinaryFileSizeUnit.GIGABYTE -> "%.2fGB".format(Locale.US, size.value)
        BinaryFileSizeUnit.MEGABYTE -> "%.2fMB".format(Locale.US, size.value)
        BinaryFileSizeUnit.KILOBYTE -> "%.2fKB".format(Locale.US, size.value)
        else -> "${size.value.toLong()}B"
    }
}

/**
 * The file name as the title bar can show it on one line: when it is too wide, the middle of the
 * name gives way to "…" and the extension stays.
 */
@Composable
internal fun rememberAttachmentTitle(fileName: String, fontWeight: FontWeight = FontWeight.Bold): String {
    // The available width comes from the screen width minus two title-bar squares, not from the
    // measured width of the title bar itself.
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // The title sits between the two square slots of the title bar.
    val maxWidthPx = with(density) {
        (LocalConfiguration.current.screenWidthDp.dp - EMAIL_TITLE_BAR_HEIGHT * 2).roundToPx()
    }
    // Keyed on name, weight, width and density, so rotation or a density change recomputes the
    // title, while ordinary recomposition reuses it.
    return remember(fileName, fontWeight, maxWidthPx, density) {
        // Each check measures at 16sp with the given weight, so the result only matches the title
        // bar when it draws text at that size.
        fun fits(text: String) =
            measurer.measure(text, TextStyle(fontSize = 16.sp, fontWeight = fontWeight)).size.width <= maxWidthPx
        if (fits(fileName)) return@remember fileName
        // The extension keeps its dot and is taken from the last dot only: "a.tar.gz" gives ".gz".
        // A name with no dot, or one ending in a dot, gets "" and is trimmed as a whole.
        val extension = fileName.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        var base = fileName.removeSuffix(extension)
        // Starting from fileName means that if base already has one character or fewer, the loop
        // never runs and the full name is returned.
        var candidate = fileName
        // Drops one character at a time from the end of the base until the result fits.
        // "report_final.pdf" tries "report_fina….pdf", then "report_fin….pdf", and so on. If
        // nothing fits, it stops at the first character plus "…" and the extension, which may
        // still be too wide.
        while (base.length > 1) {
            base = base.dropLast(1)
            candidate = "$base…$extension"
            if (fits(candidate)) break
        }
        candidate
    }
}
