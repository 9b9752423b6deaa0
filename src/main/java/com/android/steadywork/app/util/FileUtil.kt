/*
 * Renders a file name beside its icon into a PNG in the app cache and returns that file's path. It
 * also reads and checks upload size limits, maps files to MIME types, and turns a Uri into a local
 * path. The size methods share fileSizeLimitBean, which is loaded from CacheUtil on first use and
 * then reused once it is non-null. A null load is retried on the next call.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.ConfigResponse
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.math.max

object FileUtil {

    //获取系统文件大小限制
    private var fileSizeLimitBean: ConfigResponse.FileSizeLimitBean? = null

    /**
     * Writes the bitmap as lossless PNG to cacheDir/fileName, replacing any file of that name; an
     * IOException is only logged, so the caller gets no signal of failure.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, fileName: String) {
        val file = File(context.cacheDir, fileName)
        try {
            FileOutputStream(file).use { out ->
                // 保存为PNG格式，质量为100（无损）
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                Log.d("SaveBitmap", "图片已保存至 ${file.absolutePath}")
            }
        } catch (e: IOException) {
            Log.e("SaveBitmap", "保存图片失败", e)
        }
    }

    /**
     * 创建包含文件图标和文字的位图
     * @param context 上下文
     * @param icon 文件图标
     * @param pFileName 文件名称
     */
    fun createImageWithIconAndText(context: Context?, icon: Drawable, pFileName: String): String {
        if(context == null){
            return ""
        }
        var fileName = pFileName
        // Names of 20 characters or more keep their first and last 10 characters joined by "...",
        // so a 25-character name becomes 23 characters, and a name of exactly 20 also becomes 23.
        if(fileName.length >= 20){
            val startText = fileName.substring(0, 10)
            val endText = fileName.substring(fileName.length - 10)
            fileName = "$startText...$endText"
        }
        val paint = Paint().apply {
            color = context.getColor(R.color.theme_color)
            textSize = DensityUtil.sp2pxF(context,16.0f)
            isAntiAlias = true
        }
        // 计算文字宽度和高度
        val bounds = Rect()
        paint.getTextBounds(fileName, 0, fileName.length, bounds)
        val textWidth = bounds.width()
        val fontMetrics = paint.fontMetrics
        // Uses the font's full top-to-bottom extent rather than the measured glyph bounds, so the
        // height does not depend on which characters the name contains.
        val textHeight = fontMetrics.bottom-fontMetrics.top
        //计算图标宽度和高度
        val drawableHTWRatio = icon.getIntrinsicWidth().toFloat() / icon.getIntrinsicHeight().toFloat() * 1.0f
        // The icon is 1.5 times the 16sp text size: if 16sp is 48px, the icon is 72px tall, and an
        // icon with a 2:1 intrinsic ratio becomes 144px wide.
        val iconHeight = (DensityUtil.sp2pxF(context,16.0f) * 1.5).toInt()
        val iconWidth = Math.round(iconHeight * drawableHTWRatio)
        // 总宽度 = 图标宽度 + 文字宽度 + 间距
        val totalWidth = iconWidth + textWidth + 20
        val totalHeight = max(iconHeight.toDouble(), textHeight.toDouble()).toInt()

        // 创建位图
        val width = totalWidth
        val height = totalHeight
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)

        // 绘制图标
        icon.setBounds(0, 0, iconWidth, iconHeight)
        icon.draw(canvas)
        // 绘制文字
        val textY = (height + textHeight) / 2 - fontMetrics.bottom
        canvas.drawText(fileName, iconWidth + 10f, textY, paint)
        // Named by the current millisecond, so two calls in the same millisecond write the same
        // file; the path is returned even if saving failed.
        val fullFileName: String = "${System.currentTimeMillis()}.png"
        saveBitmapToFile(context,bmp,fullFileName)
        return "${context.cacheDir.path}/$fullFileName"
    }

    /**
     * Returns the general file limit, or 0 when no limits are available or loading throws.
     */
    fun getFileMaxSize() : Long{
        try {
            if(fileSizeLimitBean == null){
                fileSizeLimitBean = CacheUtil.getFileSizeLimit()
            }
            return fileSizeLimitBean?.let {
                it.fileSize
            } ?: 0L
        }catch (e:Exception){
            e.printStackTrace()
        }
        return 0L
    }

    /**
     * Same lookup as getFileMaxSize, returning the image limit instead.
     */
    fun getImageMaxSize() : Long{
        try {
            if(fileSizeLimitBean == null){
                fileSizeLimitBean = CacheUtil.getFileSizeLimit()
            }
            return fileSizeLimitBean?.let {
                it.imageSize
            } ?: 0L
        }catch (e:Exception){
            e.printStackTrace()
        }
        return 0L
    }

    /**
     * 判断文件类型
     * @param file 文件
     */
    fun getMimeType(file: File): String {
        // 获取文件扩展名（例如 .jpg, .txt, .pdf）
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.name)
        // 从扩展名获取标准MIME类型
        return MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extension.lowercase(Locale.ROOT)
            ) ?: "application/octet-stream"
    }

    /**
     * 获取文件地址
     * @param context 上下文
     * @param uri     文件地址uri
     */
    fun getPath(context: Context, uri: Uri,currentPageName:String?): String? {
        // The result depends on the scheme: file Uris return their path, content Uris read the
        // MediaStore DATA column, and any other scheme is copied into cacheDir; exceptions give
        // null.
        try {
            if(uri.scheme == "file"){
                return uri.path
            }else if (uri.scheme == "content") {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
                return cursor?.use {
                    // When there is no row, the result is null; a missing DATA column makes
                    // getColumnIndexOrThrow throw, and the outer catch then returns null.
                    if (it.moveToFirst()) {
                        val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        it.getString(columnIndex)
                    } else null
                }
            }else{
                // 其他情况复制文件到本地缓存目录
                val copyFile = File(context.cacheDir, currentPageName ?: "${System.currentTimeMillis()}.temp")
                // When currentPageName is given, it becomes the cache file name, so an earlier
                // copy with that name is overwritten; otherwise a timestamped .temp name is used.
                try {
                    // If openInputStream returns null, nothing is copied, yet the path is still
                    // returned.
                    context.contentResolver.openInputStream(uri)?.use { inputStream ->
                        FileOutputStream(copyFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    return copyFile.absolutePath
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
        }catch (e:Exception){
            return null
        }
    }

    /**
     * 是否超过上传文件限制
     * @param file 文件
     * @param fileType 文件类型 1 图片 2 文件 3 发布的文件 4 发布的图片
     */
    fun isOverUploadLimit(file:File,fileType:Int) : Boolean{
        // Compares file.length() in bytes with the limit for fileType, and a limit of 0 or below
        // means no limit. Unknown types, missing limits or an exception all return false; for
        // example, with imageSize 5000, a 6000-byte type-1 file is over.
        try {
            if(fileSizeLimitBean == null){
                fileSizeLimitBean = CacheUtil.getFileSizeLimit()
            }
            fileSizeLimitBean ?: return false
            fileSizeLimitBean?.let {
                if(fileType == 1){
                    return it.imageSize > 0 && file.length() > it.imageSize
                }else if(fileType == 2){
                    return it.fileSize > 0 && file.length()> it.fileSize
                }else if(fileType == 3){
                    return it.postFileSize > 0 && file.length() > it.postFileSize
                }else if(fileType == 4){
                    return it.postImageSize > 0 && file.length() > it.postImageSize
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return false
    }

    /**
     * 是否超过上传文件限制
     * @param fileSizeByte 文件大小
     * @param fileType 文件类型 1 图片 2 文件 3 发布的文件 4 发布的图片
     */
    fun isOverUploadLimit(fileSizeByte:Long,fileType:Int) : Boolean{
        // Works like the File overload but on a given byte count and without the positive-limit
        // check, so a limit of 0 makes any positive size count as over.
        try {
            if(fileSizeLimitBean == null){
                fileSizeLimitBean = CacheUtil.getFileSizeLimit()
            }
            fileSizeLimitBean ?: return false
            fileSizeLimitBean?.let {
                if(fileType == 1){
                    return fileSizeByte > it.imageSize
                }else if(fileType == 2){
                    return fileSizeByte > it.fileSize
                }else if(fileType == 3){
                    return fileSizeByte > it.postFileSize
                }else if(fileType == 4){
                    return fileSizeByte > it.postImageSize
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return false
    }
}
