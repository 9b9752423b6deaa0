package save

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import com.android.steadywork.R
import com.android.steadywork.app.db.MessageImageSaveDbController
import com.android.steadywork.app.util.ToastUtil
import com.bumptech.glide.Glide
import com.library.bean.ImageInfo
import java.io.File

/**
 * Saves the previewed image or video to the device's gallery, off the main thread, and records the
 * message's media as saved so the viewer can ask before saving it again.
 */
object MediaSaveUtil {
    /** Saves the image: its local file when there is one, otherwise it is downloaded first. */
    @JvmStatic
    fun saveImage(context: Context, info: ImageInfo, localFile: File?) {
        val url = info.fileUrl.ifEmpty { info.originUrl }
        save(context, localFile, url, Environment.DIRECTORY_PICTURES, "jpg", info.fileUrl, info)
    }

    /** Saves the video: its local file when there is one, otherwise it is downloaded first. */
    @JvmStatic
    fun saveVideo(context: Context, info: ImageInfo) {
        val local = info.videoPath?.takeIf { it.isNotEmpty() }?.let { File(it) }
        val url = info.videoUrl.orEmpty()
        save(context, local, url, Environment.DIRECTORY_MOVIES, "mp4", url, info)
    }

    private fun save(
        context: Context,
        localFile: File?,
        url: String,
        directory: String,
        extension: String,
        savedKey: String,
        info: ImageInfo
    ) {
        val appContext = context.applicationContext
        Thread {
            try {
                val source = localFile?.takeIf { it.isFile && it.length() > 0 }
                    ?: Glide.with(appContext).downloadOnly().load(url).submit().get()
                val folder = Environment.getExternalStoragePublicDirectory(directory)
                folder.mkdirs()
                val target = File(folder, "SteadyWork${System.currentTimeMillis()}.$extension")
                source.copyTo(target, overwrite = true)
                MediaScannerConnection.scanFile(appContext, arrayOf(target.path), null, null)
                MessageImageSaveDbController.get()
                    .insertOrReplace(info.groupId, info.msgId, info.myTenantId, savedKey)
                ToastUtil.showToast(appContext.getString(R.string.save_pic_success))
            } catch (e: Exception) {
                ToastUtil.showToast(appContext.getString(R.string.toast_save_failed))
            }
        }.start()
    }
}
