/*
 * Lets a fragment take an enterprise-registration license from the image gallery or from a
 * document picker that the caller launches, checks its type and size, and passes an accepted file
 * to onFileReady. pick offers both sources in a dialog. Gallery results go through
 * handleLocalMedia, while document results only arrive when the host calls onDocumentPicked with
 * the chosen Uri. Both paths share validateLicense, which shows a toast and stops on failure.
 * preview opens a local copy when it still exists, and otherwise resolves a remote URL through an
 * image viewer or a file viewer.
 */
package com.android.steadywork.ui.utils

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.fragment.app.Fragment
import com.android.steadywork.R
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.UriUtils
import com.im.imsdk.utils.MD5Utils
import com.library.ImagePreview
import com.library.bean.ImageInfo
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import java.io.File
import java.util.Locale

/**
 * Picks, validates and previews the license file for enterprise registration.
 */
class EnterpriseRegisterLicenseHelper(
    private val fragment: Fragment,
    private val launchDocumentPicker: () -> Unit,
    private val onFileReady: (LicensePickedFile) -> Unit,
) {
    companion object {
        /**
         * BMP is accepted only by extension, because isAllowedLicense's mime list covers just PDF,
         * PNG and JPEG.
         */
        private val ALLOWED_EXTENSIONS = setOf("pdf", "png", "jpg", "jpeg", "bmp")
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes, and validateLicense rejects only sizes strictly above
         * this, so a file of exactly that size passes.
         */
        private const val MAX_LICENSE_BYTES = 5L * 1024 * 1024 // 5 MB
    }

    fun pick() {
        // The first callback ignores its argument; the other two open the gallery or the caller's
        // document picker.
        fragment.multipleBtnDialogWithTitle(
            "", "",
            fragment.getString(R.string.pic),
            fragment.getString(R.string.file),
            false,
            { _ -> },
            { openImageGallery() },
            { launchDocumentPicker() }
        )
    }

    fun onDocumentPicked(uri: Uri) {
        // takePersistableUriPermission throws when the provider offers no persistable grant, and
        // runCatching swallows that so handling still goes on under the Uri's temporary access.
        runCatching {
            fragment.requireContext().contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        handleDocumentUri(uri)
    }

    private fun handleDocumentUri(uri: Uri) {
        val ctx = fragment.requireContext()
        // An unknown size becomes 0, so the size check cannot reject it.
        val fileSize = getFileSizeFromUri(uri) ?: 0L
        val mime = ctx.contentResolver.getType(uri).orEmpty()
        val fileName = getFileNameFromUri(uri).orEmpty()
        // Validation uses the provider's name, type and size before any local file is resolved, so
        // a rejected pick never reaches UriUtils.
        if (!validateLicense(fileName, mime, fileSize)) return
        val path = UriUtils.getFileFromUri(ctx, uri)?.path
        if (path.isNullOrEmpty() || !File(path).exists()) {
            fragment.showToast(fragment.getString(R.string.enterprise_register_upload_failed))
            return
        }
        // Falls back to the resolved file's own name when the provider reports no display name.
        val displayName = fileName.ifEmpty { File(path).name }
        // mediaType comes from isImageLicense: "photo.JPG" gives 1, while "scan.pdf" with
        // application/pdf, or "x.bmp" with image/bmp, gives 0.
        onFileReady(
            LicensePickedFile(
                path = path,
                fileName = displayName,
                mediaType = if (isImageLicense(displayName, mime)) 1 else 0,
                mimeType = mime
            )
        )
    }

    private fun openImageGallery() {
        SelectPicUtil.selectLicenseImage(fragment.requireActivity()) { localMedia ->
            handleLocalMedia(localMedia)
        }
    }

    private fun handleLocalMedia(localMedia: LocalMedia) {
        // Prefers realPath, then compressPath, and only then asks SelectPicUtil for a path.
        val path = when {
            !localMedia.realPath.isNullOrEmpty() -> localMedia.realPath
            !localMedia.compressPath.isNullOrEmpty() -> localMedia.compressPath
            else -> SelectPicUtil.getLocalMediaPath(localMedia)
        }
        if (path.isNullOrEmpty() || !File(path).exists()) {
            fragment.showToast(fragment.getString(R.string.enterprise_register_upload_failed))
            return
        }
        val fileName = localMedia.fileName.orEmpty()
            .ifEmpty { File(path).name }
        val mimeType = localMedia.mimeType.orEmpty()
        // A reported size of 0 or less falls back to the length of the file on disk.
        val fileSize = if (localMedia.size > 0) localMedia.size else File(path).length()
        if (!validateLicense(fileName, mimeType, fileSize)) return
        // Gallery picks are always reported as mediaType 1, even a BMP that the document path
        // would mark 0.
        onFileReady(
            LicensePickedFile(
                path = path,
                fileName = fileName,
                mediaType = 1,
                mimeType = mimeType
            )
        )
    }

    private fun isAllowedLicense(fileName: String, mimeType: String): Boolean {
        // With no dot the default is "", so "license" is decided by mime type alone, while
        // "LICENSE.PDF" yields "pdf".
        val ext = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        if (ext in ALLOWED_EXTENSIONS) return true
        val mt = mimeType.lowercase(Locale.ROOT)
        return mt == "application/pdf" || mt == "image/png" || mt == "image/jpeg" || mt == "image/jpg"
    }

    private fun isImageLicense(fileName: String, mimeType: String): Boolean {
        val ext = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        if (ext == "png" || ext == "jpg" || ext == "jpeg") return true
        val mt = mimeType.lowercase(Locale.ROOT)
        // "image/bmp" is excluded, so a BMP is treated as a non-image document.
        return mt.startsWith("image/") && !mt.contains("bmp")
    }

    private fun validateLicense(fileName: String, mimeType: String, fileSize: Long): Boolean {
        // The format is checked first, so an oversized file of the wrong type shows only the
        // format toast.
        if (!isAllowedLicense(fileName, mimeType)) {
            fragment.showToast(
                fragment.getString(R.string.enterprise_register_license_format_invalid)
            )
            return false
        }
        if (fileSize > MAX_LICENSE_BYTES) {
            fragment.showToast(
                fragment.getString(R.string.enterprise_doc_upload_file_size_limit)
            )
            return false
        }
        return true
    }

    fun preview(localPath: String, fileName: String, mimeType: String, remoteUrl: String) {
        val mt = mimeType.lowercase(Locale.ROOT)
        // Any mime type containing "image" counts, including BMP, but a ".bmp" name with an empty
        // mime type falls through to the file-viewer branch.
        val isImage = mt.contains("image") ||
            fileName.endsWith(".png", true) ||
            fileName.endsWith(".jpg", true) ||
            fileName.endsWith(".jpeg", true)
        if (isImage) {
            // A local copy is used first, and a remote URL only when that copy is gone; with
            // neither, nothing opens.
            if (localPath.isNotEmpty() && File(localPath).exists()) {
                val localMedia = arrayOf(
                    LocalMedia.generateLocalMedia(fragment.requireContext(), localPath)
                )
                SelectPicUtil.preview(fragment.activity, 0, mutableListOf(*localMedia))
                return
            }
            if (remoteUrl.isNotEmpty()) {
                previewRemoteImage(remoteUrl)
            }
            return
        }
        // Non-image files follow the same order: the local file, then the remote URL.
        if (localPath.isNotEmpty() && File(localPath).exists()) {
            FileUtil.openFile(localPath, fileName)
            return
        }
        if (remoteUrl.isNotEmpty()) {
            openRemoteFile(remoteUrl, fileName)
        }
    }

    private fun previewRemoteImage(path: String) {
        // startsWith("http") also matches "https", so only relative paths get the
        // UrlConfig.imageUrl prefix.
        val fullUrl = if (!path.startsWith("http", ignoreCase = true)) {
            UrlConfig.imageUrl + path
        } else {
            path
        }
        val imageInfo = ImageInfo()
        imageInfo.setPreviewType(0)
        imageInfo.setLocalPath("")
        // The group id is the hash of the full URL, so the same image always gets the same id.
        imageInfo.setGroupId(fullUrl.hashCode().toString())
        imageInfo.setOriginUrl(fullUrl)
        imageInfo.setOriginSize(0L)
        imageInfo.setThumbUrl("")
        ImagePreview.getInstance()
            .with(fragment.requireContext())
            .setIndex(0)
            .setImageInfoList(mutableListOf(imageInfo))
            .setLoadStrategy(ImagePreview.LoadStrategy.Default)
            .setZoomTransitionDuration(300)
            .setErrorPlaceHolder(R.drawable.load_image_fail)
            .start()
    }

    private fun openRemoteFile(path: String, fileName: String) {
        // Relative paths get the UrlConfig.fileUrl prefix, mirroring previewRemoteImage but with
        // the file base.
        val fileUrl = if (path.startsWith("http", ignoreCase = true)) {
            path
        } else {
            UrlConfig.fileUrl + path
        }
        val fileInfo = FileViewActivity.FileViewInfo()
        fileInfo.fileName = fileName
        fileInfo.fileUrl = fileUrl
        fileInfo.msgId = fileUrl.hashCode().toString()
        // The digest is taken from the raw path, not from the full URL, so it stays the same
        // however the base URL is set.
        fileInfo.fileUUID = MD5Utils.getMD5String(path)
        fileInfo.fromSource = 1
        // The cache path combines the path digest with fileName, so an existing file for the
        // same path and name opens without fetching the URL.
        fileInfo.filePath =
            "${fragment.context?.filesDir?.absolutePath}/files/enterprise_register/${fileInfo.fileUUID}_$fileName"
        val localFile = File(fileInfo.filePath)
        if (localFile.exists()) {
            FileUtil.openFile(fileInfo.filePath, fileInfo.fileName)
        } else {
            // The activity starts from the application context rather than an activity, which is
            // why FLAG_ACTIVITY_NEW_TASK is set.
            val intent = Intent(fragment.context, FileViewActivity::class.java).apply {
                putExtra("BUNDLE_KEY", fileInfo)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            TUIChatService.getAppContext().startActivity(intent)
        }
    }

    private fun getFileNameFromUri(uri: Uri): String? {
        // Returns null when the query yields no cursor or no rows; getColumnIndexOrThrow throws if
        // the provider lacks DISPLAY_NAME.
        fragment.requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                return cursor.getString(nameIndex)
            }
        }
        return null
    }

    private fun getFileSizeFromUri(uri: Uri): Long? {
        // Runs its own query separate from getFileNameFromUri, returning null on a missing cursor
        // or empty result and throwing if SIZE is absent.
        fragment.requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
                return cursor.getLong(sizeIndex)
            }
        }
        return null
    }
}
