/*
 * Keeps one JPEG avatar per account key in the app's private files, and turns picked or captured
 * images into that JPEG before storing it. A content Uri is first copied into a staging file.
 * prepareAvatar then decodes the file, fixes its orientation, shrinks it to at most 1024 px on the
 * longest side and writes a new staging JPEG. savePreparedAvatar moves that JPEG over the key's
 * hashed file name and increments avatarRevision, a single in-memory counter shared by every
 * account. Camera capture uses a fresh cache file exposed through a FileProvider Uri.
 */
package com.android.steadywork.email.original.data.local

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.io.File
import java.io.IOException
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.io.copyTo
import kotlin.io.use

object AvatarImageStore {
    /**
     * Limit in pixels for the longest side of a stored avatar; previews use the 256 limit below.
     */
    private const val MAX_AVATAR_IMAGE_SIZE = 1024
    private const val MAX_PREVIEW_IMAGE_SIZE = 256
    private const val AVATAR_JPEG_QUALITY = 90
    private const val AVATAR_DIRECTORY_NAME = "avatar_images"
    private const val CAMERA_DIRECTORY_NAME = "avatar_camera"
    private const val STAGING_FILE_PREFIX = "avatar_staging_"
    private const val IMAGE_FILE_SUFFIX = ".jpg"
    private const val FILE_PROVIDER_AUTHORITY_SUFFIX = ".email.camera.fileprovider"
    private const val CAMERA_FILE_PREFIX = "avatar_capture_"

    /**
     * Starts at 0 in each process and is incremented after every successful save for any key;
     * collectors can reload images on a change, since a key's file path never changes.
     */
    private val mutableAvatarRevision = MutableStateFlow(0L)
    val avatarRevision: StateFlow<Long> = mutableAvatarRevision.asStateFlow()

    /**
     * An id maps to the key "tenant-email-<id>" and is then hashed like an email, so id 7 and the
     * email string "tenant-email-7" resolve to the same file.
     */
    fun findAvatarFile(context: Context, accountId: Long): File? {
        return findAvatarFile(context, accountId.toAvatarStorageKey())
    }

    /**
     * Returns null for a missing file, a directory or a zero-byte file, so callers never get an
     * empty avatar; the call also creates the avatar directory if it is absent.
     */
    fun findAvatarFile(context: Context, email: String): File? {
        val avatarFile = avatarFile(context, email)
        return if (avatarFile.isFile && avatarFile.length() > 0L) avatarFile else null
    }

    /**
     * createTempFile puts a random part between prefix and suffix, so each capture gets a new
     * file; nothing in this object deletes it.
     */
    fun createCameraImageFile(context: Context): File {
        val directory = File(context.applicationContext.cacheDir, CAMERA_DIRECTORY_NAME)
        directory.ensureDirectory()
        return File.createTempFile(CAMERA_FILE_PREFIX, IMAGE_FILE_SUFFIX, directory)
    }

    /**
     * The authority is the package name plus the suffix, and it must match a FileProvider declared
     * in the manifest whose paths cover the camera cache directory.
     */
    fun cameraImageUri(context: Context, cameraImageFile: File): Uri {
        return FileProvider.getUriForFile(
            context,
            "${context.packageName}$FILE_PROVIDER_AUTHORITY_SUFFIX",
            cameraImageFile,
        )
    }

    /**
     * Any failure, including a missing or corrupt file, becomes null instead of an exception.
     */
    fun decodeAvatarPreview(avatarFile: File): Bitmap? {
        return runCatching {
            decodeImage(avatarFile, MAX_PREVIEW_IMAGE_SIZE)
        }.getOrNull()
    }

    /**
     * The finally delete only matters when saving fails, because a successful move leaves nothing
     * at the staging path.
     */
    fun saveAvatar(context: Context, email: String, sourceUri: Uri): File {
        val preparedFile = prepareAvatar(context, sourceUri)
        try {
            return savePreparedAvatar(context, email, preparedFile)
        } finally {
            preparedFile.delete()
        }
    }

    fun savePreparedAvatar(context: Context, accountId: Long, preparedFile: File): File {
        return savePreparedAvatar(context, accountId.toAvatarStorageKey(), preparedFile)
    }

    /**
     * The revision is incremented only after the move succeeds, so an IOException from replaceFile
     * leaves observers untouched.
     */
    fun savePreparedAvatar(context: Context, email: String, preparedFile: File): File {
        if (!preparedFile.isFile || preparedFile.length() == 0L) {
            throw IOException("Prepared avatar image is empty")
        }
        val targetFile = avatarFile(context, email)
        replaceFile(preparedFile, targetFile)
        mutableAvatarRevision.update { currentRevision -> currentRevision + 1L }
        return targetFile
    }

    fun saveAvatar(context: Context, email: String, sourceFile: File): File {
        val preparedFile = prepareAvatar(context, sourceFile)
        try {
            return savePreparedAvatar(context, email, preparedFile)
        } finally {
            preparedFile.delete()
        }
    }

    /**
     * The stream is copied to a file first because both decoders here read from a file; the raw
     * copy is deleted whether or not preparation succeeds, and the returned JPEG is a separate
     * staging file.
     */
    fun prepareAvatar(context: Context, sourceUri: Uri): File {
        val temporarySourceFile = File.createTempFile(
            STAGING_FILE_PREFIX,
            IMAGE_FILE_SUFFIX,
            avatarDirectory(context),
        )
        return try {
            context.contentResolver.openInputStream(sourceUri).use { inputStream ->
                if (inputStream == null) {
                    // A null stream from the resolver becomes an IOException rather than an empty
                    // file.
                    throw IOException("Unable to open selected avatar image")
                }
                temporarySourceFile.outputStream().buffered().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            prepareAvatar(context, temporarySourceFile)
        } finally {
            temporarySourceFile.delete()
        }
    }

    /**
     * Decoding runs before the staging file is created, so a decode failure leaves no file behind;
     * the caller owns the returned file and must delete it.
     */
    fun prepareAvatar(context: Context, sourceFile: File): File {
        if (!sourceFile.isFile || sourceFile.length() == 0L) {
            throw IOException("Avatar source image is empty")
        }
        val decodedBitmap = decodeImage(sourceFile, MAX_AVATAR_IMAGE_SIZE)
        val temporaryTargetFile = File.createTempFile(
            STAGING_FILE_PREFIX,
            IMAGE_FILE_SUFFIX,
            avatarDirectory(context),
        )
        return try {
            temporaryTargetFile.outputStream().buffered().use { outputStream ->
                val compressed = decodedBitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    AVATAR_JPEG_QUALITY,
                    outputStream,
                )
                // compress reports an encoding failure by returning false, not by throwing; the
                // catch below then deletes the partial file.
                if (!compressed) {
                    throw IOException("Unable to encode avatar image")
                }
            }
            temporaryTargetFile
        } catch (exception: Exception) {
            temporaryTargetFile.delete()
            throw exception
        } finally {
            // The bitmap is recycled on every path, because only the file leaves this method.
            decodedBitmap.recycle()
        }
    }

    private fun avatarFile(context: Context, email: String): File {
        // Placing staging files in this same directory keeps the later move on one filesystem.
        return File(avatarDirectory(context), "${email.toStableFileName()}$IMAGE_FILE_SUFFIX")
    }

    private fun avatarDirectory(context: Context): File {
        val avatarDirectory = File(context.applicationContext.filesDir, AVATAR_DIRECTORY_NAME)
        avatarDirectory.ensureDirectory()
        return avatarDirectory
    }

    private fun decodeImage(file: File, maximumImageSize: Int): Bitmap {
        // ImageDecoder exists from API 28; older devices use BitmapFactory.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            decodeImageWithImageDecoder(file = file, maximumImageSize = maximumImageSize)
        } else {
            decodeLegacyImage(file = file, maximumImageSize = maximumImageSize)
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun decodeImageWithImageDecoder(file: File, maximumImageSize: Int): Bitmap {
        val decodedBitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(file)) { imageDecoder, imageInfo, _ ->
            imageDecoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
            val originalWidth = imageInfo.size.width
            val originalHeight = imageInfo.size.height
            val originalMaximumSize = maxOf(originalWidth, originalHeight)
            if (originalMaximumSize > maximumImageSize) {
                // For a 4000x3000 image and limit 1024, the scale is 0.256 and the decoder targets
                // 1024x768.
                val scale = maximumImageSize.toFloat() / originalMaximumSize.toFloat()
                val targetWidth = maxOf(1, (originalWidth * scale).roundToInt())
                val targetHeight = maxOf(1, (originalHeight * scale).roundToInt())
                imageDecoder.setTargetSize(targetWidth, targetHeight)
            }
        }
        // This second pass returns the same bitmap when it already fits the limit.
        return scaleDownBitmap(decodedBitmap, maximumImageSize)
    }

    private fun decodeLegacyImage(file: File, maximumImageSize: Int): Bitmap {
        val boundsOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // With inJustDecodeBounds only the size is read and no pixels are allocated; a failed read
        // leaves the sizes non-positive.
        BitmapFactory.decodeFile(file.absolutePath, boundsOptions)
        if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) {
            throw IOException("Unable to read avatar image bounds")
        }
        val decodeOptions = BitmapFactory.Options().apply {
            inSampleSize = calculateSampleSize(
                width = boundsOptions.outWidth,
                height = boundsOptions.outHeight,
                maximumImageSize = maximumImageSize,
            )
        }
        var decodedBitmap = BitmapFactory.decodeFile(file.absolutePath, decodeOptions)
            ?: throw IOException("Unable to decode avatar image")
        // BitmapFactory ignores EXIF orientation, so this path applies it itself and recycles the
        // unrotated bitmap when a new one is made.
        val orientedBitmap = applyExifOrientation(decodedBitmap, file)
        if (orientedBitmap !== decodedBitmap) {
            decodedBitmap.recycle()
            decodedBitmap = orientedBitmap
        }
        return scaleDownBitmap(decodedBitmap, maximumImageSize)
    }

    /**
     * The loop doubles the sample size while halving it again would keep either side at or above
     * the limit. For 4000x3000 and limit 1024 it stops at 2 (4000/4 = 1000), giving about
     * 2000x1500, which scaleDownBitmap then shrinks. A 1500x100 image keeps a sample size of 1.
     */
    private fun calculateSampleSize(width: Int, height: Int, maximumImageSize: Int): Int {
        var sampleSize = 1
        while (width / (sampleSize * 2) >= maximumImageSize ||
            height / (sampleSize * 2) >= maximumImageSize
        ) {
            sampleSize *= 2
        }
        return sampleSize
    }

    private fun scaleDownBitmap(bitmap: Bitmap, maximumImageSize: Int): Bitmap {
        val originalMaximumSize = maxOf(bitmap.width, bitmap.height)
        // Smaller images are never scaled up.
        if (originalMaximumSize <= maximumImageSize) {
            return bitmap
        }
        val scale = maximumImageSize.toFloat() / originalMaximumSize.toFloat()
        val targetWidth = maxOf(1, (bitmap.width * scale).roundToInt())
        val targetHeight = maxOf(1, (bitmap.height * scale).roundToInt())
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true).also { scaledBitmap ->
            if (scaledBitmap !== bitmap) {
                bitmap.recycle()
            }
        }
    }

    private fun applyExifOrientation(bitmap: Bitmap, file: File): Bitmap {
        // An unreadable EXIF block is treated as normal orientation rather than as an error.
        val orientation = runCatching {
            ExifInterface(file.absolutePath)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
        val transformation = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> transformation.setRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> transformation.setRotate(180f)
            // Rotating by -90 degrees equals a 270 degree clockwise turn.
            ExifInterface.ORIENTATION_ROTATE_270 -> transformation.setRotate(-90f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> transformation.setScale(-1f, 1f)
            // A vertical flip is built as a 180 degree rotation followed by a horizontal mirror.
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                transformation.setRotate(180f)
                transformation.postScale(-1f, 1f)
            }
            // Transpose is a 90 degree rotation followed by a horizontal mirror; transverse below
            // uses -90 degrees.
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                transformation.setRotate(90f)
                transformation.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                transformation.setRotate(-90f)
                transformation.postScale(-1f, 1f)
            }
            else -> return bitmap
        }
        // For 90 degree cases the result has width and height swapped; filtering smooths the
        // transformed pixels.
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            transformation,
            true,
        )
    }

    private fun replaceFile(source: File, target: File) {
        // An atomic move keeps readers from seeing a half-written target. Filesystems without
        // atomic moves fall back to a plain replacing move.
        try {
            Files.move(
                source.toPath(),
                target.toPath(),
                StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE,
            )
        } catch (_: AtomicMoveNotSupportedException) {
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }

    private fun File.ensureDirectory() {
        // isDirectory is checked again after mkdirs fails, so a directory created meanwhile by
        // another caller is not an error.
        if (!isDirectory && !mkdirs() && !isDirectory) {
            throw IOException("Unable to create avatar directory")
        }
    }

    private fun Long.toAvatarStorageKey(): String {
        return "tenant-email-$this"
    }

    private fun String.toStableFileName(): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(trim().lowercase(Locale.ROOT).toByteArray(Charsets.UTF_8))
        return digest.joinToString(separator = "") { byte ->
            byte.toInt().and(0xFF).toString(16).padStart(2, '0')
        }
    }
}
