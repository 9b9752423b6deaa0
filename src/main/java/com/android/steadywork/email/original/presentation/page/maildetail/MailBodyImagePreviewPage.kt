/*
 * Shows a full-screen preview of an image file from a mail body, with a long-press sheet to save
 * it to public storage or open it in another app. The host composable decodes a downsampled bitmap
 * off the main thread whenever the file path or loading flag changes, then shows a spinner, an
 * "unavailable" message or the image. Saving hashes the file bytes to build a stable public name,
 * reads the extension from the image header, and hands the file to MailAttachmentPublicStore.
 * Opening wraps the file in a FileProvider URI and starts a chooser with read access granted.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.foundation.ExperimentalFoundationApi
import android.Manifest
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.CommonBottomSheet
import com.android.steadywork.email.original.presentation.page.common.PageTitleBar
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentPublicStore
import com.android.steadywork.email.original.presentation.viewmodel.sanitizeAttachmentName

import java.io.File
import java.security.MessageDigest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MailBodyImagePreviewHost(
    imageFile: File,
    isLoading: Boolean,
    isFailed: Boolean,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both states are keyed on the absolute path, so a different file starts with the sheet closed
    // and no stale bitmap from the previous image.
    var showActionSheet by remember(imageFile.absolutePath) { mutableStateOf(false) }
    var bitmap by remember(imageFile.absolutePath) { mutableStateOf<Bitmap?>(null) }
    BackHandler(onBack = onBack)

    // This is reached only on devices below Q when the write permission is missing; a denial
    // reuses the download-failed message.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            scope.saveImage(context, imageFile)
        } else {
            Toast.makeText(
                context,
                LanguageManager.text("mail.detail.attachment.download_failed"),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    // Keying on isLoading matters: the file is usually written while loading, so the effect must
    // run again once loading ends to decode the finished file. While loading, the bitmap is
    // cleared to null.
    LaunchedEffect(imageFile.absolutePath, isLoading) {
        bitmap = withContext(Dispatchers.IO) {
            if (isLoading || !imageFile.isFile) {
                null
            } else {
                imageFile.decodePreviewBitmap()
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(paletteBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageTitleBar(
            title = "",
            onBack = onBack,
            titleBarHeight = EMAIL_TITLE_BAR_HEIGHT,
            backIconLabel = LanguageManager.text("common.back"),
        )
        // The weight gives the preview all height left under the title bar, so the image is fitted
        // to that area and not the whole screen.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // A local copy is needed because a delegated state property cannot be smart-cast to
            // non-null inside the when.
            val currentBitmap = bitmap
            // Loading is checked first, so a spinner wins over a failure flag; a decode that
            // returned null is treated the same as a failure.
            when {
                isLoading -> CircularProgressIndicator()
                isFailed || currentBitmap == null -> {
                    Text(text = LanguageManager.text("mail.detail.attachment.preview_unavailable"))
                }

                // Long press opens the action sheet, a tap goes back.
                else -> Image(
                    bitmap = currentBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .combinedClickable(
                            onLongClick = { showActionSheet = true },
                            onClick = onBack,
                        ),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }

    if (showActionSheet) {
        CommonBottomSheet(
            onDismiss = { showActionSheet = false },
            containerColor = Color.White,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ImageActionRow(LanguageManager.text("mail.image.long_press.save")) {
                    showActionSheet = false
                    // From Q onward saving needs no storage permission, and below Q the request is
                    // made only when the permission is not already granted.
                    val needsLegacyStoragePermission =
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                            ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            ) != PackageManager.PERMISSION_GRANTED
                    if (needsLegacyStoragePermission) {
                        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    } else {
                        scope.saveImage(context, imageFile)
                    }
                }
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = paletteSeparatorColor(),
                )
                ImageActionRow(LanguageManager.text("mail.detail.attachment.open_in")) {
                    showActionSheet = false
                    scope.launch { openImageWithOtherApp(context, imageFile) }
                }
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = paletteSeparatorColor(),
                )
                ImageActionRow(LanguageManager.text("common.cancel")) {
                    showActionSheet = false
                }
            }
        }
    }
}

/**
 * A full-width tappable row with centred text, used for each entry of the action sheet.
 */
@Composable
private fun ImageActionRow(
    text: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 16.dp),
        )
    }
}

/**
 * The file work runs on the IO dispatcher and the toast runs afterwards in the launching scope;
 * here that is the composition's scope, which runs on the main thread.
 */
private fun CoroutineScope.saveImage(
    context: android.content.Context,
    imageFile: File,
) {
    launch {
        val saved = withContext(Dispatchers.IO) {
            val extension = imageFile.imageExtension()
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(imageFile.readBytes())
            // File name from the first 8 bytes of the content hash
            val hashPrefix = digest.take(8).joinToString(separator = "") { byte -> "%02x".format(byte) }
            val publicFileName = "mail_image_$hashPrefix.$extension".sanitizeAttachmentName()
            val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension)
                ?: "image/*"

            MailAttachmentPublicStore.publish(
                context = context,
                source = imageFile,
                fileName = publicFileName,
                mimeType = mimeType,
            )
        }
        // Only the Boolean returned by publish decides which message is shown.
        val messageKey = if (saved) {
            "mail.detail.attachment.save_success"
        } else {
            "mail.detail.attachment.download_failed"
        }
        Toast.makeText(context, LanguageManager.text(messageKey), Toast.LENGTH_SHORT).show()
    }
}

/**
 * The first pass reads only the header. If it reports no width or height, the file is treated as
 * not an image and null is returned before any pixels are decoded.
 */
private fun File.decodePreviewBitmap(): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(absolutePath, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
        return null
    }
    // The sample size doubles until both sides fit within 2048. For 5000×3000: at 1 the width is
    // too large, at 2 it is still 2500, and at 4 it becomes 1250×750, so the image is decoded at a
    // quarter of its size.
    var sampleSize = 1
    while (bounds.outWidth / sampleSize > 2048 || bounds.outHeight / sampleSize > 2048) {
        sampleSize *= 2
    }
    return BitmapFactory.decodeFile(
        absolutePath,
        BitmapFactory.Options().apply { inSampleSize = sampleSize },
    )
}

/**
 * Only the header is decoded, and its MIME type is mapped to an extension, for example "image/png"
 * to "png". An unknown type, a null mapping or any exception falls back to "jpg".
 */
private fun File.imageExtension(): String {
    return runCatching {
        BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { options ->
                BitmapFactory.decodeFile(absolutePath, options)
            }
            .let { options ->
                MimeTypeMap.getSingleton().getExtensionFromMimeType(options.outMimeType)
            } ?: "jpg"
    }.getOrDefault("jpg")
}

/**
 * The MIME lookup runs on the IO dispatcher because imageExtension reads the file header.
 */
private suspend fun openImageWithOtherApp(context: android.content.Context, file: File) {
    val mimeType = withContext(Dispatchers.IO) {
        MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.imageExtension())
            ?: "image/*"
    }
    runCatching {
        // The authority is the package name plus a fixed suffix. getUriForFile throws if the file
        // lies outside the provider's configured paths, and runCatching turns that into the
        // failure toast.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.email.camera.fileprovider",
            file,
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            // Setting clipData lets the read-URI grant carry through the chooser to the app the
            // user picks, not only to the chooser itself.
            clipData = ClipData.newUri(context.contentResolver, file.name, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // If no activity can handle the intent, the exception is caught by runCatching and the
        // open-in-failed toast is shown.
        context.startActivity(
            Intent.createChooser(
                intent,
                LanguageManager.text("mail.detail.attachment.open_in"),
            ),
        )
    }.onFailure {
        Toast.makeText(
            context,
            LanguageManager.text("mail.detail.attachment.open_in_failed"),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
