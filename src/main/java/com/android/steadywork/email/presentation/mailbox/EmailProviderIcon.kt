/*
 * Loads a mail provider's icon bitmap on the IO dispatcher and shows it, drawing the config's
 * fallback asset while loading or when no bitmap results.
 */
package com.android.steadywork.email.presentation.mailbox

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 渲染邮箱供应商图标。原图缺失或加载失败时回退到内置 asset 图标。
 */
@Composable
fun EmailProviderIcon(
    config: EmailProviderConfig,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val providerConfigSource = LocalEmailProviderConfigSource.current
    val downloadedImageDirectory = LocalEmailDownloadedImageDirectory.current
    val preferLocalResources = LocalEmailPreferLocalImageResources.current
    // Any change to these four keys restarts the load, and the initial null value means the
    // fallback shows first.
    val bitmap = produceState<ImageBitmap?>(
        initialValue = null,
        providerConfigSource,
        downloadedImageDirectory,
        config.iconUrl,
        preferLocalResources,
    ) {
        value = withContext(Dispatchers.IO) {
            runCatching {
                // A blank URL makes the whole IO block return null, so neither lookup runs.
                val iconUrl = config.iconUrl.takeIf(String::isNotBlank) ?: return@withContext null
                // Only localimage URLs are read through the config source; a missing source or a
                // throwing read gives null bytes.
                val bytes = iconUrl.takeIf { it.startsWith("localimage://") }
                    ?.let { iconLocator -> runCatching { providerConfigSource?.readIcon(context, iconLocator) }.getOrNull() }
                // When bytes are absent or don't decode, readEmailImage is tried with a leading
                // image/ removed, so image/a.png becomes a.png.
                bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }
                    ?: readEmailImage(
                        context = context,
                        downloadedDirectory = downloadedImageDirectory,
                        imageName = iconUrl.removePrefix("image/"),
                        preferLocalResources = preferLocalResources,
                    )
            }.getOrNull()
        }
    }.value
    val currentBitmap = bitmap
    if (currentBitmap != null) {
        Image(
            bitmap = currentBitmap,
            contentDescription = null,
            modifier = modifier,
        )
    } else {
        AssetImage(
            imageName = config.fallbackIcon,
            contentDescription = null,
            modifier = modifier,
        )
    }
}
