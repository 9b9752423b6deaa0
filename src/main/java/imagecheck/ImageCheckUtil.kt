package imagecheck

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import java.io.File
import java.io.RandomAccessFile

/**
 * The picture viewer's checks on a local image file: its format (static, animated WebP, GIF, or one
 * the tiled decoder can't read) and the zoom scales that suit its shape on this screen.
 */
object ImageCheckUtil {
    /** Height at least this many times the width makes a long image; the reverse a wide one. */
    private const val LONG_RATIO = 3f
    private const val WIDE_RATIO = 2f

    private fun mimeType(path: String): String? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outMimeType
    }

    /** Width and height of the image, 0 when the file can't be read as an image. */
    private fun size(path: String): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outWidth.coerceAtLeast(0) to options.outHeight.coerceAtLeast(0)
    }

    /** Formats the tiled region decoder can't read are decoded whole. */
    @JvmStatic
    fun needsFullDecode(url: String, path: String): Boolean {
        val mime = mimeType(path) ?: return true
        return mime !in setOf("image/jpeg", "image/png", "image/webp", "image/heif", "image/heic")
    }

    /** A WebP whose extended header (VP8X) sets the animation flag. */
    @JvmStatic
    fun isAnimatedWebp(url: String, path: String): Boolean {
        val file = File(path)
        if (!file.isFile || file.length() < 21) return false
        return try {
            RandomAccessFile(file, "r").use { raf ->
                val header = ByteArray(21)
                raf.readFully(header)
                String(header, 0, 4, Charsets.US_ASCII) == "RIFF" &&
                    String(header, 8, 4, Charsets.US_ASCII) == "WEBP" &&
                    String(header, 12, 4, Charsets.US_ASCII) == "VP8X" &&
                    (header[20].toInt() and 0x02) != 0
            }
        } catch (e: Exception) {
            false
        }
    }

    /** Everything but GIFs and animated WebPs is shown in the zoomable static view. */
    @JvmStatic
    fun isStaticImage(url: String, path: String): Boolean =
        mimeType(path) != "image/gif" && !isAnimatedWebp(url, path)

    /** On a wide window (a pad) the preview's default scales are used for every image. */
    @JvmStatic
    fun useDefaultScale(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isLongImage(context: Context, path: String): Boolean {
        val (w, h) = size(path)
        return w > 0 && h >= w * LONG_RATIO
    }

    @JvmStatic
    fun isLandscapeImage(context: Context, path: String): Boolean {
        val (w, h) = size(path)
        return h > 0 && w >= h * WIDE_RATIO
    }

    @JvmStatic
    fun isLandscapeScreen(activity: Activity?, path: String): Boolean =
        activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** The scale at which the image fills the screen's width. */
    private fun fitWidth(context: Context, path: String): Float {
        val w = size(path).first
        return if (w > 0) context.resources.displayMetrics.widthPixels.toFloat() / w else 1f
    }

    /** The scale at which the image fills the screen's height. */
    private fun fitHeight(context: Context, path: String): Float {
        val h = size(path).second
        return if (h > 0) context.resources.displayMetrics.heightPixels.toFloat() / h else 1f
    }

    /** A long image opens at the screen's width, and zooms to twice that. */
    @JvmStatic
    fun getLongImageMinScale(context: Context, path: String): Float = fitWidth(context, path)

    @JvmStatic
    fun getLongImageMaxScale(context: Context, path: String): Float = fitWidth(context, path) * 2

    /** A wide image opens at the screen's width, and zooms to fill its height. */
    @JvmStatic
    fun getLandscapeImageMinScale(context: Context, path: String): Float = fitWidth(context, path)

    @JvmStatic
    fun getLandscapeImageMaxScale(context: Context, path: String): Float =
        maxOf(fitHeight(context, path), fitWidth(context, path) * 2)

    /** On a landscape screen a double tap fills the width. */
    @JvmStatic
    fun getLandscapeScreenDoubleTapScale(context: Context, path: String): Float = fitWidth(context, path)
}
