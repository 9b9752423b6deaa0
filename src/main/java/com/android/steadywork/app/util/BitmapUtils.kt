package com.android.steadywork.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import app.support.AppLog
import com.android.steadywork.app.App
import java.io.File
import java.io.FileOutputStream
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

object BitmapUtils {
    /**
     * Shorthand for the default limits: the longest side becomes 2048 and the quality is 70.
     */
    fun compressImage(filePath: String): String {
        return compressImage(filePath, 2048f, 70)
    }

    /**
     * 压缩图片
     * @param filePath 图片路径
     * @param maxSize  图片最大尺寸
     * @param quality  图片保存质量，范围为 0 - 100，默认70
     * @return path 压缩后图片路径
     */
    fun compressImage(filePath: String, maxSize: Float = 2048f, quality: Int = 70): String {
        // Null when the path can't be resolved, read or decoded; the bitmap is already rotated
        // from EXIF, so the width and height used below are the upright ones.
        val bitmap = pathToBitmap(filePath)
        if (bitmap != null) {
            Log.i("BitmapUtils", "${bitmap.width}" + "    " + bitmap.height)
            // Aspect ratio, always at least 1; e.g. 4000x1000 gives 4.0, which takes the elongated
            // branch below.
            val diff = max(bitmap.width, bitmap.height).toFloat() / min(bitmap.width, bitmap.height).toFloat()
            // When both sides are already below maxSize the original file is kept and nothing is
            // re-encoded; a side exactly equal to maxSize falls through to rescaling.
            if (max(
                    bitmap.width,
                    bitmap.height
                ) < maxSize && min(
                    bitmap.width,
                    bitmap.height
                ) < maxSize
            ) {
                return filePath
            }

            val matrix = Matrix()
            val toWidth: Float
            val toHeight: Float
            // Example for a ratio of at most 2: 3000x4000 with maxSize 2048 gives th = 4000/2048 =
            // 1.953125, so width = ceil(3000/1.953125) = 1536 and height = 2048.
            if (diff <= 2) {
                // Fit the longer side to maxSize
                val th = max(bitmap.width, bitmap.height).toFloat() / maxSize
                if (bitmap.width <= bitmap.height) {
                    toWidth = ceil((bitmap.width / th).toDouble()).toFloat()
                    toHeight = maxSize
                } else {
                    toWidth = maxSize
                    toHeight = ceil((bitmap.height / th).toDouble()).toFloat()
                }
            } else {
                // Very elongated image: fit the shorter side to at most maxSize
                val th = max(min(bitmap.width, bitmap.height).toFloat() / maxSize, 1f)
                // Example: 6000x1000 with maxSize 2048 gives th = max(1000/2048, 1) = 1, so the
                // size stays as it is; 10000x3000 gives th ≈ 1.465, height 2048 and width
                // ceil(10000/1.465) = 6827.
                if (bitmap.width >= bitmap.height) {
                    toWidth = ceil((bitmap.width / th).toDouble()).toFloat()
                    toHeight = min(maxSize, bitmap.height.toFloat())
                } else {
                    toWidth = min(maxSize, bitmap.width.toFloat())
                    toHeight = ceil((bitmap.height / th).toDouble()).toFloat()
                }
            }
            // Each factor is the target size over the upright source size, so x and y are scaled
            // independently.
            matrix.postScale(toWidth / bitmap.width, toHeight / bitmap.height)

            // filter = true asks for bilinear filtering while downscaling.
            val bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            return compressImageToQuality(bm, filePath, quality)
        }
        return filePath
    }

    /**
     * Writes the bitmap to a timestamp-named file in an image subfolder of getPath and returns
     * that new path; returns the given path when the bitmap is null or writing throws.
     */
    private fun compressImageToQuality(bitmap: Bitmap?, path: String, quality: Int = 80): String {
        if (bitmap != null) {
            val savePath = getPath(App.instance) + "/image/" + System.currentTimeMillis() + ".png"
            val file = File(savePath).parentFile
            // Creates the image folder on first use; mkdirs does nothing when it already exists.
            file?.mkdirs()
            try {
                // Bitmaps with alpha use lossy WebP on API 30 and newer, which keeps transparency;
                // all others use JPEG, which has no alpha channel.
                val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && bitmap.hasAlpha()) {
                    Bitmap.CompressFormat.WEBP_LOSSY
                } else {
                    Bitmap.CompressFormat.JPEG
                }
                // use closes the stream even if compress throws; the exception then lands in the
                // catch below, and the original path is returned.
                FileOutputStream(savePath).use { fos ->
                    bitmap.compress(format, quality, fos)
                    AppLog.i("BitmapUtils newPath:", savePath)
                }
                return savePath
            } catch (ex: Exception) {
                ex.printStackTrace()
                ex.message?.let { AppLog.e("BitmapUtils", it) }
            }
        }
        return path
    }

    /**
     * From Q onward this is the app-specific external directory, which needs no storage
     * permission. Without mounted media it falls back to the app's internal files directory.
     */
    fun getPath(context: Context): String? {
        val dir: File? = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // getExternalFilesDir(null) is the root of the app-specific external directory,
                // not a typed subfolder.
                context.getExternalFilesDir(null)
            } else {
                @Suppress("DEPRECATION")
                Environment.getExternalStorageDirectory()
            }
        } else {
            context.filesDir
        }
        return dir.toString()
    }

    private fun imagePathToFile(path: String): File {
        if (path.startsWith("content://")) {
            val uri = Uri.parse(path)
            val inputStream = App.instance.contentResolver.openInputStream(uri)
            val outputFile = File(App.instance.cacheDir, System.currentTimeMillis().toString() + ".jpeg")
            // Nested use blocks close both streams; the copy runs in 1024-byte chunks until read
            // returns -1.
            inputStream.use {
                FileOutputStream(outputFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var byteCount: Int
                    while (inputStream!!.read(buffer).also { byteCount = it } != -1) {
                        outputStream.write(buffer, 0, byteCount)
                    }
                }
            }
            return outputFile
        }
        return File(path)
    }

    private fun pathToBitmap(path: String): Bitmap? {
        // Errors while resolving, such as an unreadable content URI, are logged and give null; a
        // plain path that doesn't exist also gives null below.
        var imageFile = try {
            imagePathToFile(path)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ex.message?.let { AppLog.e("BitmapUtils", "pathToBitmap    $it") }
            return null
        }
        if (!imageFile.exists()) return null

        return try {
            // BitmapFactory does not apply EXIF orientation, so the tag is read separately from
            // the file.
            val exif = ExifInterface(imageFile.absolutePath)
            val bitMap = BitmapFactory.decodeFile(imageFile.absolutePath)
            val matrix = Matrix()

            // A missing tag reads as -1, and other values such as mirrored orientations match no
            // branch; both leave the identity matrix, so the bitmap is copied unrotated.
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f, bitMap.width / 2f, bitMap.height / 2f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f, bitMap.width / 2f, bitMap.height / 2f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(270f, bitMap.width / 2f, bitMap.height / 2f)
            }

            // With 90 or 270 degrees the result has width and height swapped, so callers see
            // upright dimensions.
            Bitmap.createBitmap(bitMap, 0, 0, bitMap.width, bitMap.height, matrix, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ex.message?.let { AppLog.e("BitmapUtils", "pathToBitmap    $it") }
            null
        } finally {
            // Runs after both success and failure, and deletes only the temporary cache copy made
            // for content URIs.
            if (path.startsWith("content://")) imageFile.delete()
        }
    }

    /**
     * 根据参数缩放图片
     * @param src    源图片
     * @param width  需要的宽度
     * @param height 需要的高度
     * @param filter 是否使用双线性
     */
    fun createScaledBitmap(src: Bitmap, width: Int, height: Int, filter: Boolean): Bitmap {
        // The identity matrix is used when the size already matches; otherwise a 200x100 source
        // asked for 100x100 gets factors 0.5 and 1.0, so the aspect ratio is not kept.
        val m = Matrix()
        val srcWidth = src.width
        val srcHeight = src.height
        if (srcWidth != width || srcHeight != height) {
            m.setScale(width.toFloat() / srcWidth, height.toFloat() / srcHeight)
        }
        return Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, m, filter)
    }
}
