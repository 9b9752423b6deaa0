/*
 * Shows the attachment area of the mail compose screen: a fixed 200dp panel with a header, a
 * horizontal row of attachment tiles and two picker buttons, plus a separate three-row photo
 * source sheet. Two kinds of tile share one set of helpers. Prefilled attachments are built from
 * stored metadata and only displayed. Local attachments are built from a content Uri: name, size
 * and type come from the content resolver, a downscaled thumbnail is decoded on the IO dispatcher,
 * and an upload overlay follows the state map the caller passes in. Both kinds are classified as
 * image or file by the same extension and MIME rule, which picks the tile layout.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.binaryFileSize
import com.android.steadywork.email.original.common.BinaryFileSizeUnit
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.attachmentIcon
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentUploadUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The caller owns every list, map and set here and handles every callback; this composable only
 * reads them. attachmentUris must not contain duplicates, because each string is used as a LazyRow
 * key and duplicate keys are rejected. A uri with no entry in uploadStates is treated as not yet
 * uploaded and shows a ring at 0%.
 */
@Composable
fun MailSendAttachmentPage(
    attachmentUris: List<String>,
    //附件上传状态。key：uri字符串，value：上传状态
    uploadStates: Map<String, MailAttachmentUploadUiState> = emptyMap(),
    //大附件的 uri。
    largeAttachmentUris: Set<String> = emptySet(),
    //没有本地 Uri 的预填充附件，只做展示，不显示上传进度。
    prefilledAttachments: List<MailSendAttachment> = emptyList(),
    onPhotoSelected: () -> Unit,
    onFileSelected: () -> Unit,
    onRemoveAttachment: (String) -> Unit,
    onRetryAttachment: (String) -> Unit,
    onAttachmentClick: (Int) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Read once here and passed to every local tile, which uses it for content resolver queries
    // and bitmap decoding.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            color = paletteSeparatorColor()
        )
        // With nothing attached, only the short label is shown and has no weight, so the picker
        // row below takes all the height left after the divider.
        if (attachmentUris.isEmpty() && prefilledAttachments.isEmpty()) {
            Text(
                text = LanguageManager.text("mail.detail.attachments"),
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp, bottom = 4.dp),
                color = paletteTextSecondaryColor(),
                fontSize = 12.sp,
            )
        } else {
            // Gets weight 1 like the picker row, so the two split the height left in the 200dp
            // column equally.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // The count is prefilled plus local attachments, whatever their upload state; for
                // example 2 prefilled and 3 uris replace "{count}" with 5.
                Text(
                    text = LanguageManager.text("mail.compose.format.attachments_uploaded")
                        .replace("{count}", (attachmentUris.size + prefilledAttachments.size).toString()),
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                    color = paletteTextSecondaryColor(),
                    fontSize = 12.sp
                )
                // Prefilled tiles always come first, followed by local tiles in the order of
                // attachmentUris.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The "prefilled-" prefix keeps these keys apart from the raw uri keys below.
                    // Including the index keeps two prefilled files with the same name distinct.
                    items(
                        count = prefilledAttachments.size,
                        key = { index -> "prefilled-$index-${prefilledAttachments[index].fileName}" },
                    ) { index ->
                        MailSendAttachmentDataItem(
                            attachment = prefilledAttachments[index],
                            onClick = { onAttachmentClick(index) },
                        )
                    }
                    // Keyed by the uri string, so a tile keeps its remembered info and preview
                    // when other attachments are added or removed.
                    items(
                        attachmentUris,
                        key = { it }
                    ) { uriString ->
                        MailSendAttachmentItem(
                            context = context,
                            uriString = uriString,
                            state = uploadStates[uriString],
                            isLarge = uriString in largeAttachmentUris,
                            onRemove = { onRemoveAttachment(uriString) },
                            onRetry = { onRetryAttachment(uriString) }
                        )
                    }
                }
            }
        }
        // Always shown, whether or not anything is attached.
        AttachmentPickerActions(
            onPickAlbum = onPhotoSelected,
            onPickFile = onFileSelected,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * 拍照、从相册选择、取消三项的选择面板。
 */
@Composable
fun MailSendPhotoSourceSheet(
    onTakePhoto: () -> Unit,
    onSelectFromAlbum: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PhotoSourceAction(
            label = LanguageManager.text("settings.take_photo"),
            onClick = onTakePhoto
        )
        // Dividers sit only between rows, so there are two dividers for three actions.
        HorizontalDivider(color = paletteSeparatorColor())
        PhotoSourceAction(
            label = LanguageManager.text("settings.select_image"),
            onClick = onSelectFromAlbum
        )
        HorizontalDivider(color = paletteSeparatorColor())
        PhotoSourceAction(
            label = LanguageManager.text("common.cancel"),
            onClick = onCancel
        )
    }
}

/**
 * Returns the power-of-two decode factor that brings the longer side down to at most 256 px, using
 * integer division. For example, 4000x3000 gives 1→4000, 2→2000, 4→1000, 8→500, 16→250, so the
 * result is 16. For 300x100 the result is 2, and for 200x150 it is 1.
 */
internal fun calculateAttachmentPreviewSampleSize(width: Int, height: Int): Int {
    // Unknown or invalid bounds mean no subsampling, and this also keeps the loop below from being
    // entered with a zero size.
    if (width <= 0 || height <= 0) {
        return 1
    }
    var sampleSize = 1
    while (maxOf(width / sampleSize, height / sampleSize) > ATTACHMENT_PREVIEW_MAX_DIMENSION) {
        sampleSize *= 2
    }
    return sampleSize
}
/**
 * clickable comes before padding, so the whole 50dp row, padding included, responds to taps.
 */
@Composable
private fun PhotoSourceAction(
    label: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            text = label,
            color = colorResource(R.color.email_home_1f2937),
            fontSize = 14.sp
        )
    }
}

/**
 * Renders a prefilled attachment from its metadata alone. It has no Uri (Uri.EMPTY), no thumbnail
 * and no upload overlay. An image attachment always shows the placeholder picture, and the corner
 * icon triggers onClick.
 */
@Composable
private fun MailSendAttachmentDataItem(
    attachment: MailSendAttachment,
    onClick: () -> Unit,
) {
    // Keyed on every field the tile shows, so a change in any of them rebuilds the info; other
    // fields of MailSendAttachment are ignored.
    val info = remember(attachment.fileName, attachment.sizeBytes, attachment.mimeType, attachment.isLargeAttachment) {
        AttachmentInfo(
            uri = Uri.EMPTY,
            name = attachment.fileName,
            sizeBytes = attachment.sizeBytes,
            kind = attachmentKind(attachment.fileName, attachment.mimeType),
            isLargeAttachment = attachment.isLargeAttachment,
        )
    }
    // Never loaded for prefilled items, which have no local source to decode.
    val preview = AttachmentPreview(bitmap = null)
    Box(
        modifier = Modifier.padding(top = 8.dp, end = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // A file tile wraps its content up to 160dp wide. An image tile is a fixed 64dp square,
        // and its cover, tag and size label are layered over it.
        Box(
            modifier = Modifier
                .height(64.dp)
                .then(
                    if (info.kind == AttachmentKind.FILE) {
                        Modifier.widthIn(max = 160.dp)
                    } else {
                        Modifier.width(64.dp)
                    }
                )
                .clip(RoundedCornerShape(6.dp))
                .background(
                    if (info.kind == AttachmentKind.FILE) {
                        paletteBackgroundColor()
                    } else {
                        colorResource(R.color.email_home_f8f9fa)
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            AttachmentContent(info = info, preview = preview)
            AttachmentImageCover(scope = this, info = info)
            AttachmentImageLargeTag(scope = this, info = info)
            AttachmentSizeLabel(scope = this, info = info)
        }
        // The 6dp offset pushes the icon up and right onto the tile corner. The outer 8dp top/end
        // padding leaves room for it, so it is not clipped by neighbouring tiles.
        AssetImage(
            imageName = "new/wmail_mail_input_bar_content_attachment_cancel.png",
            contentDescription = LanguageManager.text("common.cancel"),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(16.dp)
                .offset(x = 6.dp, y = (-6).dp)
                .clickable(onClick = onClick),
        )
    }
}

/**
 * Renders a local attachment picked by the user. Its info is resolved synchronously from the
 * content resolver, and its thumbnail loads asynchronously. The overlay shows nothing once
 * uploaded, a retry icon on failure, and otherwise a progress pie. Children of the inner Box draw
 * in order, so later ones sit on top.
 */
@Composable
internal fun MailSendAttachmentItem(
    context: Context,
    uriString: String,
    state: MailAttachmentUploadUiState?,
    isLarge: Boolean,
    onRemove: () -> Unit,
    onRetry: () -> Unit,
) {
    // Runs during composition, once per uri and large flag pair. isLargeAttachment comes from the
    // caller's set, not from the resolver.
    val info = remember(uriString, isLarge) {
        queryAttachmentInfo(context, Uri.parse(uriString)).copy(isLargeAttachment = isLarge)
    }
    // Keyed only on the uri: a change in isLarge rebuilds info but does not reload the thumbnail,
    // which depends only on the uri and kind. Until decoding finishes, the tile shows the
    // placeholder icon.
    val preview by produceState(initialValue = AttachmentPreview(bitmap = null), uriString) {
        value = withContext(Dispatchers.IO) {
            loadAttachmentPreview(context, info)
        }
    }
    Box(
        modifier = Modifier.padding(top = 8.dp, end = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .height(64.dp)
                .then(
                    if (info.kind == AttachmentKind.FILE) {
                        Modifier.widthIn(max = 160.dp)
                    } else {
                        Modifier.width(64.dp)
                    }
                )
                .clip(RoundedCornerShape(6.dp))
                .background(
                    if (info.kind == AttachmentKind.FILE) {
                        paletteBackgroundColor()
                    } else {
                        colorResource(R.color.email_home_f8f9fa)
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // 图片/文件内容本身。
            AttachmentContent(info = info, preview = preview)
            // 仅图片：叠加封面图。
            AttachmentImageCover(scope = this, info = info)
            // A null state counts as not uploaded, so the progress branch below runs with progress
            // 0.
            if (state?.isUploaded == true) {
                /* 已上传的附件不需要额外渲染。 */
            } else {
                // 未上传完成：文件附件加暗色蒙版，再叠加进度或重试按钮。
                if (info.kind == AttachmentKind.FILE) {
                    // Only file tiles get the dark mask; image tiles already have the cover image
                    // drawn over the thumbnail.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(Color.Black.copy(alpha = 0.6f))
                    )
                }
                Box(
                    modifier = Modifier.matchParentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Failure takes precedence over progress; tapping the icon only calls onRetry
                    // and does not change state here.
                    if (state?.isFailed == true) {
                        AssetImage(
                            imageName = "new/wmail_attachment_upload_retry.png",
                            contentDescription = LanguageManager.text("mail.compose.attachment.retry"),
                            modifier = Modifier
                                .size(28.dp)
                                .clickable(onClick = onRetry),
                        )
                    } else {
                        // Progress is read as a 0–100 percentage and clamped inside the ring.
                        AttachmentUploadProgress(progress = state?.progress ?: 0)
                    }
                }
            }
            // Drawn after the overlay, so the large tag and the size text stay visible above the
            // mask and the progress ring.
            AttachmentImageLargeTag(scope = this, info = info)
            AttachmentSizeLabel(scope = this, info = info)
        }
        AssetImage(
            imageName = "new/wmail_mail_input_bar_content_attachment_cancel.png",
            contentDescription = LanguageManager.text("common.cancel"),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(16.dp)
                .offset(x = 6.dp, y = (-6).dp)
                .clickable(onClick = onRemove),
        )
    }
}


/**
 * An image shows the decoded thumbnail, cropped to 64dp, or the picture placeholder when the
 * preview is null. A file shows an icon chosen by attachmentIcon from the file name, with the name
 * on one line, ellipsized, and a size line under it. For files, the large tag sits inline after
 * the size. For images, it is overlaid by AttachmentImageLargeTag.
 */
@Composable
private fun AttachmentContent(
    info: AttachmentInfo,
    preview: AttachmentPreview,
) {
    when (info.kind) {
        AttachmentKind.IMAGE -> {
            Box(modifier = Modifier.size(64.dp), contentAlignment = Alignment.Center) {
                // preview.bitmap is null for non-image kinds, for failed decodes and before
                // loading finishes, and every such case falls through to the placeholder.
                preview.bitmap?.let { bitmap ->
                    Image(
                        bitmap = bitmap,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        contentScale = ContentScale.Crop,
                    )
                } ?: run {
                    AssetImage(
                        imageName = "wmail_file_type_pic.png",
                        contentDescription = LanguageManager.text("mail.detail.attachments"),
                        modifier = Modifier.size(64.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }

        AttachmentKind.FILE -> {
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AssetImage(
                    imageName = attachmentIcon(info.name),
                    contentDescription = LanguageManager.text("mail.detail.attachments"),
                    modifier = Modifier.size(40.dp),
                )
                Column(
                    modifier = Modifier.padding(start = 6.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = info.name,
                        color = colorResource(R.color.email_home_1f2937),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = info.sizeBytes.formatFileSize(),
                            color = colorResource(R.color.email_home_9ca3af),
                            fontSize = 11.sp
                        )
                        if (info.isLargeAttachment) {
                            Spacer(Modifier.size(width = 6.dp, height = 1.dp))
                            LargeAttachmentTag()
                        }
                    }
                }
            }
        }
    }
}

/**
 * 仅图片：在缩略图上叠加封面图。
 */
@Composable
private fun AttachmentImageCover(
    scope: BoxScope,
    info: AttachmentInfo,
) {
    if (info.kind != AttachmentKind.IMAGE) return
    AssetImage(
        imageName = "new/wmail_attachment_cover.png",
        contentDescription = null,
        modifier = with(scope) { Modifier.matchParentSize() },
        contentScale = ContentScale.FillBounds,
    )
}

/**
 * 仅图片：大附件在缩略图左上角叠加大附件标签。
 */
@Composable
private fun AttachmentImageLargeTag(scope: BoxScope, info: AttachmentInfo) {
    // Returns early for file tiles, whose large tag is drawn inline by AttachmentContent, so it is
    // never shown twice.
    if (info.kind != AttachmentKind.IMAGE || !info.isLargeAttachment) return
    LargeAttachmentTag(modifier = with(scope) { Modifier.align(Alignment.TopStart) })
}

/**
 * 仅图片：在缩略图底部居中显示附件大小。
 */
@Composable
private fun AttachmentSizeLabel(scope: BoxScope, info: AttachmentInfo) {
    // File tiles already print their size in the text column, so this overlay only applies to
    // images.
    if (info.kind != AttachmentKind.IMAGE) return
    Text(
        text = info.sizeBytes.formatFileSize(),
        modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
            .fillMaxWidth()
            .padding(vertical = 1.dp),
        color = Color.White,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
}

/**
 * Draws a 30dp pie: a translucent full disc, then an opaque slice from 12 o'clock clockwise. For
 * example, progress 25 sweeps 25*360/100 = 90°, and 150 is clamped to a full 360°.
 */
@Composable
private fun AttachmentUploadProgress(progress: Int) {
    Box(
        modifier = Modifier.size(30.dp),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(modifier = Modifier.matchParentSize()) {
            drawArc(
                color = Color.White.copy(alpha = 0.6f),
                startAngle = -90f,
                sweepAngle = 360f,
                useCenter = true,
            )
            drawArc(
                color = Color.White,
                startAngle = -90f,
                sweepAngle = progress.coerceIn(0, 100) * 360f / 100f,
                useCenter = true,
            )
        }
    }
}

/**
 * The outer 1dp padding comes before the background to keep a gap from the tile edge; the 5dp
 * horizontal padding comes after it to pad the text inside the pill. Turning off font padding,
 * together with the 14sp line height, keeps the pill short.
 */
@Composable
private fun LargeAttachmentTag(modifier: Modifier = Modifier) {
    Text(
        text = LanguageManager.text("mail.detail.attachment.large_tag_short"),
        modifier = modifier
            .padding(1.dp)
            .background(
                colorResource(R.color.email_home_e6eefa),
                RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 5.dp),
        color = colorResource(R.color.email_home_3b82f6),
        fontSize = 10.sp,
        lineHeight = 14.sp,
        maxLines = 1,
        style = TextStyle(
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    )
}

/**
 * A 56dp rounded tile holding a 32dp icon, with the label underneath; the whole column is the tap
 * target.
 */
@Composable
private fun AttachmentPickerAction(
    iconName: String,
    label: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(R.color.email_home_f8f9fa)),
            contentAlignment = Alignment.Center
        ) {
            AssetImage(
                imageName = iconName,
                contentDescription = label,
                modifier = Modifier.size(32.dp)
            )
        }
        Text(
            text = label,
            color = paletteTextPrimaryColor(),
            fontSize = 12.sp
        )
    }
}

/**
 * Spreads the album and file actions evenly across the width; the vertical space comes from the
 * weight the caller passes in.
 */
@Composable
private fun AttachmentPickerActions(
    onPickAlbum: () -> Unit,
    onPickFile: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AttachmentPickerAction(
            iconName = "wmail_input_bar_content_pic.png",
            label = LanguageManager.text("mail.compose.format.media.album"),
            onClick = onPickAlbum
        )
        AttachmentPickerAction(
            iconName = "wmail_input_bar_content_file.png",
            label = LanguageManager.text("mail.compose.format.media.file"),
            onClick = onPickFile
        )
    }
}

/**
 * An attachment is an image if either its extension or its MIME type says so; anything else is a
 * file. For example, "Photo.JPG" gives "jpg" and counts as an image. "scan" has no dot and gives
 * "", so it is an image only when the MIME type starts with "image/". A blank MIME type leaves
 * only the extension check.
 */
private fun attachmentKind(fileName: String, mimeType: String): AttachmentKind {
    val extension = fileName.substringAfterLast('.', "").lowercase()
    if (extension in setOf("jpg", "jpeg", "png", "gif", "webp", "heic", "bmp", "tif", "tiff", "cgm") || mimeType.startsWith("image/")) {
        return AttachmentKind.IMAGE
    }
    return AttachmentKind.FILE
}

/**
 * Decodes a thumbnail no larger than 256 px on its long side. Any exception thrown along the way,
 * and also a file that is not an image or has unreadable bounds, gives an empty preview instead of
 * failing. It is called from produceState on Dispatchers.IO, because it reads the whole stream.
 */
internal fun loadAttachmentPreview(context: Context, info: AttachmentInfo): AttachmentPreview {
    return runCatching {
        // Non-image attachments return before the content resolver is touched.
        if (info.kind != AttachmentKind.IMAGE) {
            return@runCatching AttachmentPreview(null)
        }
        // The first pass only reads the dimensions and allocates no pixels. It consumes the
        // stream, so the second pass opens a new one.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(info.uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, bounds)
        }
        // A null stream or an undecodable header leaves the bounds at their initial non-positive
        // values, which ends here with no preview.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return@runCatching AttachmentPreview(null)
        }
        // The second pass decodes with the sample size worked out from the real bounds, so a
        // 4000x3000 photo is decoded at factor 16 instead of at full size.
        val bitmap = context.contentResolver.openInputStream(info.uri)?.use { stream ->
            BitmapFactory.decodeStream(
                stream,
                null,
                BitmapFactory.Options().apply {
                    inSampleSize = calculateAttachmentPreviewSampleSize(
                        width = bounds.outWidth,
                        height = bounds.outHeight,
                    )
                }
            )
        }
        AttachmentPreview(
            bitmap = bitmap?.let { source ->
                val maxDimension = maxOf(source.width, source.height)
                // If the decoded bitmap still exceeds 256 px, it is scaled exactly to fit. For
                // example, 300x200 gives scale 256/300 ≈ 0.853 and a 256x170 result; each side is
                // kept at least 1 px.
                val displayBitmap = if (maxDimension > ATTACHMENT_PREVIEW_MAX_DIMENSION) {
                    val scale = ATTACHMENT_PREVIEW_MAX_DIMENSION.toFloat() / maxDimension
                    Bitmap.createScaledBitmap(
                        source,
                        (source.width * scale).toInt().coerceAtLeast(1),
                        (source.height * scale).toInt().coerceAtLeast(1),
                        true
                    ).also { scaled ->
                        if (scaled != source) {
                            // Only the intermediate bitmap is recycled. When the scaled call hands
                            // back the same instance, recycling it would destroy the bitmap about
                            // to be shown.
                            source.recycle()
                        }
                    }
                } else {
                    source
                }
                displayBitmap.asImageBitmap()
            }
        )
    }.getOrElse {
        // Catches every failure of the block above, and the tile then falls back to the
        // placeholder icon.
        AttachmentPreview(null)
    }
}

/**
 * Starts from Uri-derived defaults and overwrites them with the first resolver row when that row
 * has the columns. A missing or null SIZE leaves the size at 0, and no row at all keeps the
 * Uri-based name. The MIME type is fetched separately and only helps decide image or file.
 */
private fun queryAttachmentInfo(context: Context, uri: Uri): AttachmentInfo {
    // lastPathSegment is decoded, so an encoded slash can appear in it. For example,
    // "primary%3ADownload%2Freport.pdf" decodes to "primary:Download/report.pdf", and cutting
    // after the last '/' leaves "report.pdf".
    var name = uri.lastPathSegment?.substringAfterLast('/') ?: LanguageManager.text("mail.list.attachment_fallback")
    var size = 0L
    // getColumnIndex returns -1 for absent columns, which is why both indexes are checked before
    // use.
    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
        // Only the first row is read; an empty cursor keeps the fallback name and a size of 0.
        if (cursor.moveToFirst()) {
            if (nameIndex >= 0) {
                cursor.getString(nameIndex)?.let { name = it }
            }
            if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                size = cursor.getLong(sizeIndex)
            }
        }
    }
    // A null type becomes "", so the extension alone decides the kind.
    val mime = context.contentResolver.getType(uri).orEmpty()
    return AttachmentInfo(
        uri = uri,
        name = name,
        sizeBytes = size,
        kind = attachmentKind(name, mime),
    )
}

/**
 * Byte counts print as whole numbers, such as "512 B". Larger units print with no decimals at 10
 * or above, such as 12.34 MB giving "12 MB", and with one decimal below 10, such as "1.5 KB". A
 * trailing ".0" is then removed, so 2.0 KB becomes "2 KB". Locale.ROOT keeps the decimal point a
 * dot on every device.
 */
private fun Long.formatFileSize(): String {
    val size = binaryFileSize(this)
    if (size.unit == BinaryFileSizeUnit.BYTE) {
        return "${size.value.toLong()} B"
    }
    val unitLabel = when (size.unit) {
        BinaryFileSizeUnit.KILOBYTE -> "KB"
        BinaryFileSizeUnit.MEGABYTE -> "MB"
        BinaryFileSizeUnit.GIGABYTE -> "GB"
        BinaryFileSizeUnit.BYTE -> "B"
    }
    // The threshold tests the unrounded value, so 9.96 KB goes through "%.1f" as "10.0 KB" and the
    // replace step turns it into "10 KB".
    val formatted = if (size.value >= 10.0) {
        String.format(Locale.ROOT, "%.0f %s", size.value, unitLabel)
    } else {
        String.format(Locale.ROOT, "%.1f %s", size.value, unitLabel)
    }
    // The match needs the following space, so only a ".0" directly before the unit is removed.
    return formatted.replace(".0 ", " ")
}

/**
 * The thumbnail long-side limit in pixels, used both to choose the decode sample size and for the
 * final exact downscale.
 */
private const val ATTACHMENT_PREVIEW_MAX_DIMENSION = 256
