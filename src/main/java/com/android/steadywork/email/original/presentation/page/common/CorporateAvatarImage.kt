/*
 * Loads a tenant's avatar as a Compose image. A revision counter from AvatarImageStore restarts
 * the load, the file lookup and decoding run on the IO dispatcher, and the result sits in state
 * that the caller reads on each recomposition.
 */
package com.android.steadywork.email.original.presentation.page.common

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.steadywork.email.original.data.local.AvatarImageStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun rememberCorporateAvatarImage(tenantEmailId: Long): ImageBitmap? {
    val context = LocalContext.current
    val avatarRevision by AvatarImageStore.avatarRevision.collectAsStateWithLifecycle()
    // Keyed by tenant id, so switching tenants starts again from null instead of showing the
    // previous tenant's image.
    val avatarImage = remember(tenantEmailId) { mutableStateOf<ImageBitmap?>(null) }
    // Reruns when the id changes or the store's revision changes, so a replaced avatar file is
    // loaded again.
    LaunchedEffect(tenantEmailId, avatarRevision) {
        // An id of zero or below skips disk access and yields null. A missing avatar file also
        // yields null.
        avatarImage.value = if (tenantEmailId > 0L) {
            withContext(Dispatchers.IO) {
                AvatarImageStore.findAvatarFile(context, tenantEmailId)?.let { avatarFile ->
                    AvatarImageStore.decodeAvatarPreview(avatarFile)
                }
            }?.asImageBitmap()
        } else {
            null
        }
    }
    return avatarImage.value
}
