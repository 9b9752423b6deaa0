/*
 * Drives the attachment detail screen. It resolves the page's attachment, applies large-attachment
 * expiry when the detail view's selected message matches the page, and switches between an info
 * page and an in-mail preview. Download taps go through beginDownload, which may first request
 * legacy storage permission; the permission callback checks expiry again before calling
 * onDownload. Open taps go through openDownloadedAttachment, which hands the file to another app,
 * previews it directly, or, for browsable archives with encrypted entries, shows a password
 * dialog. That dialog's state is remembered per message uid and part id, and the password is
 * verified on the IO dispatcher before the view model previews with it.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.Manifest
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.core.content.FileProvider
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.MailAttachmentExpiry
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentPageState
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentPageViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentPublicStore
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.util.EmailToast
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun MailAttachmentInfoHost(
    pageState: MailAttachmentPageState,
    pageViewModel: MailAttachmentPageViewModel,
    detailState: MailDetailUiState,
    onDownload: (MailAttachmentMetadata) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Without an attachment or a message uid the composable emits nothing, so callers must fill
    // both in the page state before anything shows.
    val pageAttachment = pageState.attachment ?: return
    val pageUid = pageState.messageUid ?: return
    // The mail config only counts when the detail view has this page's message selected; otherwise
    // it is null and the attachment is used unchanged.
    val selectedConfig = detailState.mailConfig.takeIf { detailState.selectedMessageUid == pageUid }
    // The received date is preferred and the header date is the fallback; with no header the
    // reference date is null.
    val referenceDateMillis = detailState.header?.receivedDateMillis ?: detailState.header?.dateMillis
    // Keyed on the attachment, retention days and reference date, so the expiry pass reruns only
    // when one of them changes.
    val attachment = remember(
        pageAttachment,
        selectedConfig?.largeAttachmentRetentionDays,
        referenceDateMillis,
    ) {
        // Negative retention is clamped to 0, and single() throws unless apply returns exactly one
        // element for the one-element list.
        selectedConfig?.let {
            MailAttachmentExpiry.apply(
                listOf(pageAttachment),
                referenceDateMillis,
                it.largeAttachmentRetentionDays.coerceAtLeast(0),
            ).single()
        } ?: pageAttachment
    }
    val context = LocalContext.current
    val downloadedFile = pageViewModel.downloadedFile(pageUid, attachment)
    // Counts as downloaded only if the view model's path exists as a regular file, not merely when
    // a path is known.
    val downloaded = downloadedFile?.isFile == true
    val downloading = attachment.partId in detailState.downloadingAttachmentIds
    val scope = rememberCoroutineScope()
    // Keyed on uid and part id, so switching to another attachment resets dialog visibility, the
    // typed password and the checking flag together.
    val passwordDialogVisible = remember(pageUid, attachment.partId) { mutableStateOf(false) }
    val archivePassword = remember(pageUid, attachment.partId) { mutableStateOf("") }
    val checkingArchivePassword = remember(pageUid, attachment.partId) { mutableStateOf(false) }

    // Each feedback value is used as a LanguageManager key and shown as a toast; collection
    // restarts if the view model or context changes.
    LaunchedEffect(pageViewModel, context) {
        pageViewModel.feedback.collect { message ->
            EmailToast.show(context, LanguageManager.text(message), 0)
        }
    }

    // Even when permission is granted, expiry is checked first, because the attachment may have
    // expired while the system prompt was open.
    val storageLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        when {
            MailAttachmentExpiry.isExpired(attachment) -> showExpiredDownload(context)
            granted -> onDownload(attachment)
            else -> EmailToast.show(context, LanguageManager.text("mail.detail.attachment.download_failed"), 0)
        }
    }

    val requestOpenAttachment = {
        openDownloadedAttachment(
            downloadedFile = downloadedFile,
            model = pageViewModel,
            scope = scope,
            context = context,
            attachment = attachment,
            archivePassword = archivePassword,
            passwordDialogVisible = passwordDialogVisible,
        )
    }
    // Back removes one layer at a time: an open archive entry first, then the preview, and only
    // then the whole attachment page.
    BackHandler {
        when {
            pageState.previewPath != null -> pageViewModel.clearArchiveEntry()
            pageState.isPreviewing -> pageViewModel.closePreview()
            else -> pageViewModel.clear()
        }
    }

    // The preview needs both the previewing flag and a regular file on disk; if the file is gone
    // the info page shows even while previewing.
    if (pageState.isPreviewing && downloadedFile != null && downloadedFile.isFile) {
        MailAttachmentPreviewPage(
            file = downloadedFile,
            pageState = pageState,
            pageViewModel = pageViewModel,
            onBack = {
                if (pageState.previewPath != null) {
                    pageViewModel.clearArchiveEntry()
                } else {
                    pageViewModel.closePreview()
                }
            },
            onOpenOther = { previewFile ->
                openWithOtherApp(context, attachment, downloadedFile, previewFile)
            },
            modifier = modifier,
        )
    } else {
        // Both open actions read downloadedFile captured in this composition, so they act on the
        // file state from the last recomposition.
        MailAttachmentInfoPage(
            attachment = attachment,
            isDownloaded = downloaded,
            isLoading = downloading,
            onBack = pageViewModel::clear,
            onDownload = {
                beginDownload(downloading, attachment, context, storageLauncher, onDownload)
            },
            onOpen = { requestOpenAttachment() },
            onOpenOther = {
                if (downloadedFile != null && downloadedFile.isFile) {
                    // Without a downloaded regular file this button does nothing.
                    openWithOtherApp(context, attachment, downloadedFile, downloadedFile)
                }
            },
            modifier = modifier,
        )
    }

    // The dialog only becomes visible through openDownloadedAttachment, after an archive is found
    // to have encrypted entries.
    if (passwordDialogVisible.value) {
        AlertDialog(
            onDismissRequest = {
                if (!checkingArchivePassword.value) {
                    // Dismissal is ignored while a check is running, so the result cannot arrive
                    // for a dialog that has already closed.
                    passwordDialogVisible.value = false
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        downloadedFile?.takeIf { it.isFile }?.let { encryptedArchive ->
                            val password = archivePassword.value
                            // Set before launching, so the buttons and the field are disabled for
                            // the whole verification.
                            checkingArchivePassword.value = true
                            scope.launch {
                                val valid = withContext(Dispatchers.IO) {
                                    // Any exception from verifyPassword counts as a wrong
                                    // password, so verifyPassword must throw to reject.
                                    runCatching {
                                        MailAttachmentArchive.verifyPassword(encryptedArchive, password)
                                    }.isSuccess
                                }
                                // Cleared before branching, so the dialog becomes editable again
                                // after a rejected password.
                                checkingArchivePassword.value = false
                                if (valid) {
                                    passwordDialogVisible.value = false
                                    // The verified password is passed on so the preview can read
                                    // the encrypted entries.
                                    pageViewModel.preview(password)
                                } else {
                                    EmailToast.show(
                                        context,
                                        LanguageManager.text("mail.archive.password.invalid"),
                                        0,
                                    )
                                }
                            }
                        }
                    },
                    enabled = !checkingArchivePassword.value,
                ) {
                    Text(LanguageManager.text("mail.archive.password.confirm"))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { passwordDialogVisible.value = false },
                    enabled = !checkingArchivePassword.value,
                ) {
                    Text(LanguageManager.text("mail.archive.password.cancel"))
                }
            },
            title = {
                Text(LanguageManager.text("mail.archive.password.title"))
            },
            text = {
                TextField(
                    value = archivePassword.value,
                    onValueChange = { archivePassword.value = it },
                    enabled = !checkingArchivePassword.value,
                    placeholder = {
                        Text(LanguageManager.text("mail.archive.password.placeholder"))
                    },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                )
            },
        )
    }
}

/**
 * Taps during a download are ignored. Below Android 10 (Q) without legacy permission, the request
 * is launched and the launcher callback finishes the download; otherwise onDownload runs at once.
 */
private fun beginDownload(
    downloading: Boolean,
    attachment: MailAttachmentMetadata,
    context: Context,
    storageLauncher: ManagedActivityResultLauncher<String, Boolean>,
    onDownload: (MailAttachmentMetadata) -> Unit,
) {
    when {
        downloading -> Unit
        MailAttachmentExpiry.isExpired(attachment) -> showExpiredDownload(context)
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            !MailAttachmentPublicStore.hasLegacyPermission(context) ->
            storageLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        else -> onDownload(attachment)
    }
}

// Browsable archives with encrypted entries ask for a password before the preview opens.
private fun openDownloadedAttachment(
    downloadedFile: File?,
    model: MailAttachmentPageViewModel,
    scope: CoroutineScope,
    context: Context,
    attachment: MailAttachmentMetadata,
    archivePassword: MutableState<String>,
    passwordDialogVisible: MutableState<Boolean>,
) {
    // Opening does nothing until a downloaded regular file exists.
    if (downloadedFile == null || !downloadedFile.isFile) return
    // Files the mail preview cannot show go straight to another app, with the downloaded file used
    // as its own target.
    if (!canPreviewInMail(downloadedFile)) {
        openWithOtherApp(context, attachment, downloadedFile, downloadedFile)
    } else if (!MailAttachmentArchive.canBrowse(downloadedFile)) {
        model.preview()
    } else {
        scope.launch {
            val encrypted = withContext(Dispatchers.IO) {
                // If the encryption check fails, the archive is treated as unencrypted and the
                // preview opens with no password.
                runCatching {
                    MailAttachmentArchive.hasEncryptedEntries(downloadedFile)
                }.getOrDefault(false)
            }
            if (encrypted) {
                // The previous password is cleared before the dialog reappears.
                archivePassword.value = ""
                passwordDialogVisible.value = true
            } else {
                model.preview()
            }
        }
    }
}

/**
 * Shared by beginDownload and the permission callback, so both report expiry with the same
 * message.
 */
private fun showExpiredDownload(context: Context) {
    EmailToast.show(context, LanguageManager.text("mail.detail.attachment.expired_download"), 0)
}

/**
 * targetFile may be an entry extracted for the preview rather than the download itself;
 * downloadedFile is only used to tell these apart for the MIME choice.
 */
private fun openWithOtherApp(
    context: Context,
    attachment: MailAttachmentMetadata,
    downloadedFile: File?,
    targetFile: File,
) {
    runCatching {
        // The authority is built from the package name; getUriForFile throws for a file outside
        // the provider's configured paths, which runCatching turns into the failure toast.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.email.camera.fileprovider",
            targetFile,
        )
        val extension = targetFile.extension.lowercase(Locale.ROOT)
        // The attachment's declared MIME type applies only when the target is the downloaded file
        // itself and the type is not blank, since an archive entry has a different type.
        val metadataMime = attachment
            .mimeType
            .takeIf { targetFile.absolutePath == downloadedFile?.absolutePath && it.isNotBlank() }
        // Lookup order: extension, then metadata, then octet-stream. For example, "Report.PDF"
        // gives extension "pdf" and "application/pdf", while an archive entry with an unknown
        // extension skips the metadata and falls to "application/octet-stream".
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extension)
            ?: metadataMime
            ?: "application/octet-stream"
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            // The URI is placed both in the data and the clip data, together with the read-grant
            // flag, so the chosen app can read it.
            clipData = ClipData.newUri(context.contentResolver, targetFile.name, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // If startActivity throws, for example because no app can handle the intent, the exception
        // is caught below and the open-failed toast is shown.
        context.startActivity(Intent.createChooser(intent, LanguageManager.text("mail.detail.attachment.open_in")))
    }.getOrElse {
        EmailToast.show(context, LanguageManager.text("mail.detail.attachment.open_in_failed"), 0)
    }
}
