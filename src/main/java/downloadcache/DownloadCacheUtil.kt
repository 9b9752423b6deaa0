package downloadcache

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File

/**
 * Looks up an image that Glide has already downloaded, without going to the network.
 */
object DownloadCacheUtil {
    /**
     * The cached file for url, or null when Glide has none. Glide answers only off the main
     * thread; there (or on any failure) this returns null and the caller downloads the image.
     */
    @JvmStatic
    fun getCachedFile(context: Context, url: String): File? {
        return try {
            Glide.with(context).downloadOnly().load(url)
                .apply(RequestOptions().onlyRetrieveFromCache(true))
                .submit().get()
        } catch (e: Exception) {
            null
        }
    }
}
