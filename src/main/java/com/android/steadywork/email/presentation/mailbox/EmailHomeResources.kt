/*
 * Supplies the email home screen's localized text and its images to Compose. Text comes from the
 * provided EmailHomeStrings, keyed by a language tag derived from the first configured locale.
 * EmailAsset and EmailMailAssistantAvatar read composition locals on the main thread, then decode
 * bitmaps on Dispatchers.IO through readEmailImage or readMailAssistantAvatar. Each call tries a
 * downloaded file, a bundled asset under image/, or both, depending on the prefer-local flag.
 * Decoded images are kept in a shared LRU cache guarded by a lock.
 */
package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import android.util.LruCache
import androidx.compose.foundation.Image
import com.android.steadywork.email.api.EmailAccountAvatarProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Provides the localized strings for the email home screen; must be supplied by the caller. */
val LocalEmailHomeStrings = staticCompositionLocalOf<EmailHomeStrings> {
    error("Email home strings are required")
}
/** Directory containing downloaded email images, or null when there is none. */
val LocalEmailDownloadedImageDirectory = staticCompositionLocalOf<File?> { null }
/**
 * When true, images are read only from bundled assets and the downloaded directory is ignored;
 * defaults to false.
 */
val LocalEmailPreferLocalImageResources = staticCompositionLocalOf { false }
/** The host's account avatars and mail-assistant addresses, or null when the host gives none. */
val LocalEmailAccountAvatarProvider = staticCompositionLocalOf<EmailAccountAvatarProvider?> { null }

/**
 * Bounded by estimated pixel bytes rather than entry count: sizeOf assumes 4 bytes per pixel, so a
 * 512x512 image counts 1,048,576 and about eight such images fit in the 8 MiB limit before older
 * entries are evicted.
 */
private val emailImageCache = object : LruCache<String, ImageBitmap>(8 * 1024 * 1024) {
    override fun sizeOf(key: String, value: ImageBitmap): Int =
        value.width * value.height * 4
}

/** Resolves a localized text token using the nearest supported application locale. */
@Composable
fun emailText(key: String): String {
    val resources = LocalEmailHomeStrings.current
    val locale = LocalConfiguration.current.locales[0]
    // Only Chinese is split by script or region, so zh with script Hant or region MO gives zh-Hant
    // and zh-CN gives zh-Hans; every other language, such as fr, falls back to en.
    val language = when (locale.language) {
        "zh" -> if (
            locale.script == "Hant" ||
            locale.country in listOf("TW", "HK", "MO")
        ) {
            "zh-Hant"
        } else {
            "zh-Hans"
        }
        else -> "en"
    }
    return resources.text(key, language)
}

/** Displays an email image that is loaded off the main thread and cached in memory. */
@Composable
fun EmailAsset(
    imageName: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    val context = LocalContext.current
    val downloadedDirectory = LocalEmailDownloadedImageDirectory.current
    val preferLocalResources = LocalEmailPreferLocalImageResources.current
    // The keys restart the load whenever the assets, directory, name or flag change; until
    // decoding finishes, or when it returns null, image stays null.
    val image by produceState<ImageBitmap?>(
        initialValue = null,
        context.assets,
        downloadedDirectory,
        imageName,
        preferLocalResources,
    ) {
        value = withContext(Dispatchers.IO) {
            readEmailImage(context, downloadedDirectory, imageName, preferLocalResources)
        }
    }
    // A transparent ColorPainter stands in while loading or on failure, so the Image still takes
    // part in layout.
    val painter = remember(image) { image?.let(::BitmapPainter) ?: ColorPainter(Color.Transparent) }
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

/** Displays the mail assistant avatar, loaded off the main thread. */
@Composable
fun EmailMailAssistantAvatar(
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    val context = LocalContext.current
    val downloadedDirectory = LocalEmailDownloadedImageDirectory.current
    val preferLocalResources = LocalEmailPreferLocalImageResources.current
    val image by produceState<ImageBitmap?>(
        initialValue = null,
        context.assets,
        downloadedDirectory,
        preferLocalResources,
    ) {
        value = withContext(Dispatchers.IO) {
            readMailAssistantAvatar(context, downloadedDirectory, preferLocalResources)
        }
    }
    val painter = remember(image) {
        image?.let(::BitmapPainter) ?: ColorPainter(Color.Transparent)
    }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
    )
}

internal fun readEmailImage(
    context: Context,
    downloadedDirectory: File?,
    imageName: String,
    preferLocalResources: Boolean = false,
): ImageBitmap? {
    // The key holds the directory path and the flag, so one name read from different sources gets
    // separate entries; a null directory contributes an empty prefix, as in ":logo.png:false".
    val cacheKey = (downloadedDirectory?.absolutePath.orEmpty()) + ":" + imageName + ":" + preferLocalResources
    // The lock covers only the lookup and the later put, so decoding runs outside it, and two
    // concurrent misses may both decode the same image.
    synchronized(emailImageCache) {
        emailImageCache.get(cacheKey)
    }?.let { return it }
    // Unless local resources are preferred, a downloaded file takes precedence and the bundled
    // asset is only a fallback.
    val image = if (preferLocalResources) {
        readLocalImage(context, imageName)
    } else {
        readDownloadedImage(downloadedDirectory, imageName)
            ?: readLocalImage(context, imageName)
    }
    // Only successful decodes are cached, so a missing image is looked up again on the next call.
    image?.let { resolved ->
        synchronized(emailImageCache) {
            emailImageCache.put(cacheKey, resolved)
        }
    }
    return image
}

private fun readDownloadedImage(directory: File?, imageName: String): ImageBitmap? =
    runCatching {
        val downloadedDirectory = directory?.canonicalFile ?: return null
        // Only the last path segment is kept, so "a/b/c.png" becomes "c.png" inside the directory;
        // canonicalising resolves links before the containment check.
        val file = File(downloadedDirectory, imageName.substringAfterLast('/')).canonicalFile
        // The separator suffix requires the file to lie strictly inside the directory, not merely
        // share a name prefix with it.
        if (!file.path.startsWith(downloadedDirectory.path + File.separator) || !file.isFile) {
            return null
        }
        file.inputStream().use { input ->
            BitmapFactory.decodeStream(input)?.asImageBitmap()
        }
    }.getOrNull()

private fun readLocalImage(context: Context, imageName: String): ImageBitmap? =
    runCatching {
        // Unlike the downloaded path, failures here are logged before being turned into null.
        context.assets.open("image/$imageName").use { input ->
            BitmapFactory.decodeStream(input)?.asImageBitmap()
        }
    }.onFailure { error ->
        Log.w("EmailAsset", "Unable to load image/$imageName", error)
    }.getOrNull()

internal fun readMailAssistantAvatar(
    context: Context,
    imagesDirectory: File?,
    preferLocalResources: Boolean,
): ImageBitmap? {
    if (preferLocalResources) {
        // This branch goes through readEmailImage, so the avatar is cached under a key with an
        // empty directory path.
        return readEmailImage(context, null, "mailIcon/workim.png", preferLocalResources = true)
    }
    return runCatching {
        // The avatar is looked up beside the images directory, in mailIcon/ under its parent; this
        // branch decodes the file on each call without using the shared cache.
        val canonicalRoot = imagesDirectory?.parentFile?.canonicalFile ?: return null
        val file = File(canonicalRoot, "mailIcon/workim.png").canonicalFile
        if (!file.path.startsWith(canonicalRoot.path + File.separator) || !file.isFile) {
            return null
        }
        file.inputStream().use { input ->
            BitmapFactory.decodeStream(input)?.asImageBitmap()
        }
    }.getOrNull()
}
