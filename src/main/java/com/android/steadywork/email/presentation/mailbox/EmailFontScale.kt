/*
 * Supplies the Density that email pages compose with. It reads the host density from
 * LocalEmailHostDensity when one is provided and otherwise uses the ambient density. With
 * applyGlobalFontScale false, it keeps that pixel density but takes the system-wide font scale
 * from Resources.getSystem().
 */
package com.android.steadywork.email.presentation.mailbox

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

val LocalEmailHostDensity: ProvidableCompositionLocal<Density?> = compositionLocalOf { null }

@Composable
fun EmailPageFontScale(
    applyGlobalFontScale: Boolean = true,
    content: @Composable () -> Unit,
) {
    val hostDensity = LocalEmailHostDensity.current ?: LocalDensity.current
    val baseDensity = if (!applyGlobalFontScale) {
        Density(hostDensity.density, Resources.getSystem().configuration.fontScale)
    } else {
        hostDensity
    }
    CompositionLocalProvider(LocalDensity provides baseDensity, content = content)
}
