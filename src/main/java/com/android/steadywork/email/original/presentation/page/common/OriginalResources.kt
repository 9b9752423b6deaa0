/*
 * Gives the original mailbox pages image drawing by business name and theme colours looked up by
 * key from the current LocalEmailHomePalette, plus a colour filter that recolours an icon's
 * foreground colour to the palette accent.
 */
package com.android.steadywork.email.original.presentation.page.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import com.android.steadywork.email.presentation.mailbox.EmailAsset
import com.android.steadywork.email.presentation.mailbox.LocalEmailHomePalette

/**
 * 原始邮箱页面通过业务名引用图片资源和主题颜色。
 */
@Composable
fun AssetImage(
  imageName: String,
  contentDescription: String?,
  modifier: Modifier = Modifier,
  colorFilter: ColorFilter? = null,
  alpha: Float = 1f,
  contentScale: ContentScale = ContentScale.Fit,
) {
  // Alpha is folded into the modifier because EmailAsset is called without a separate alpha
  // argument.
  EmailAsset(imageName, contentDescription, modifier.alpha(alpha), colorFilter, contentScale)
}

/**
 * Each palette getter reads LocalEmailHomePalette.current, so it only works inside composition,
 * and its key string must match a name the palette knows.
 */
@Composable
fun paletteAccentColor() = LocalEmailHomePalette.current.color("accent")

@Composable
fun paletteAvatarBackgroundColor() = LocalEmailHomePalette.current.color("accentContainer")

@Composable
fun paletteBackgroundColor() = LocalEmailHomePalette.current.color("background")

@Composable
fun paletteErrorColor() = LocalEmailHomePalette.current.color("error")

/**
 * Requires foregroundColor's blue to differ from its red.
 */
@Composable
fun paletteIconColorFilter(foregroundColor: Color): ColorFilter {
  val targetColor = paletteAccentColor()
  // Each output channel becomes its input plus scale times (blue minus red). This maps
  // foregroundColor exactly onto the accent colour and leaves pixels whose blue equals their red
  // unchanged.
  val range = foregroundColor.blue - foregroundColor.red
  // Example: foreground red 0.2 and blue 0.8 give range 0.6. An accent red of 0.5 gives redScale
  // 0.5, so the output red is 0.5·0.2 + 0.5·0.8 = 0.5.
  val redScale = (targetColor.red - foregroundColor.red) / range
  val greenScale = (targetColor.green - foregroundColor.green) / range
  val blueScale = (targetColor.blue - foregroundColor.blue) / range
  // Row-major 4×5 matrix, and alpha passes through unchanged.
  return ColorFilter.colorMatrix(
    ColorMatrix(
      floatArrayOf(
        1f - redScale,
        0f,
        redScale,
        0f,
        0f,
        -greenScale,
        1f,
        greenScale,
        0f,
        0f,
        -blueScale,
        0f,
        1f + blueScale,
        0f,
        0f,
        0f,
        0f,
        0f,
        1f,
        0f,
      )
    )
  )
}

@Composable
fun paletteSelectedBackgroundColor() = LocalEmailHomePalette.current.color("selectedBackground")

@Composable
fun paletteSeparatorColor() = LocalEmailHomePalette.current.color("separator")

@Composable
fun paletteSurfaceColor() = LocalEmailHomePalette.current.color("surface")

@Composable
fun paletteTextPrimaryColor() = LocalEmailHomePalette.current.color("textPrimary")

@Composable
fun paletteTextSecondaryColor() = LocalEmailHomePalette.current.color("textSecondary")

@Composable
fun paletteTextSecondaryPlusColor() = LocalEmailHomePalette.current.color("textSecondaryPlus")

@Composable
fun paletteTitleBarColor() = LocalEmailHomePalette.current.color("titleBar")
