package cache

import android.content.Context
import downloadcache.DownloadCacheUtil
import java.io.File

/**
 * The picture viewer's lookup of a cloud image that was already downloaded, by its id.
 */
object ImageCacheUtil {
    /** The cached file of the cloud image, or null when it has not been downloaded. */
    @JvmStatic
    fun getCacheFile(context: Context, cloudImgId: String): File? =
        DownloadCacheUtil.getCachedFile(context, cloudImgId)
}
