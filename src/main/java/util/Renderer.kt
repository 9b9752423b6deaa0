/*
 * applyScale resets translation and scale and then derives them from the canvas size, the content
 * size and an ImageView scale type. The results are read afterwards through the four getters. A
 * non-positive size on either side leaves the identity values.
 */
package util

import android.widget.ImageView

/** 根据画布尺寸、内容尺寸和缩放类型计算内容的缩放与平移 */
class Renderer {
    var translateX = 0f
        private set
    var translateY = 0f
        private set
    var scaleX = 1f
        private set
    var scaleY = 1f
        private set

    fun applyScale(canvasWidth: Int, canvasHeight: Int, contentWidth: Float, contentHeight: Float, type: ImageView.ScaleType) {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        if (canvasWidth <= 0 || canvasHeight <= 0 || contentWidth <= 0f || contentHeight <= 0f) return
        val sx = canvasWidth / contentWidth
        val sy = canvasHeight / contentHeight
        // sx and sy are the ratios that would make each axis fill the canvas. Any scale type not
        // listed here, including FIT_START and FIT_END, takes the smaller ratio so the whole
        // content fits.
        val scale = when (type) {
            ImageView.ScaleType.CENTER -> 1f
            ImageView.ScaleType.CENTER_CROP -> maxOf(sx, sy)
            // This never enlarges the content. For example, content of 100x50 on a 400x400 canvas
            // gives min(1, 4, 8) = 1.
            ImageView.ScaleType.CENTER_INSIDE -> minOf(1f, sx, sy)
            // Each axis stretches separately and the translation stays 0.
            ImageView.ScaleType.FIT_XY -> {
                scaleX = sx
                scaleY = sy
                return
            }
            else -> minOf(sx, sy)
        }
        scaleX = scale
        scaleY = scale
        val freeX = canvasWidth - contentWidth * scale
        val freeY = canvasHeight - contentHeight * scale
        // Free space is split by type. For example, 100x50 content fitted to 400x400 gives scale 4
        // and freeY = 200, so a centred type shifts down by 100, FIT_END by 200 and FIT_START by
        // 0. Under CENTER_CROP the free space is negative, so both sides are cropped equally.
        when (type) {
            ImageView.ScaleType.FIT_START -> Unit
            ImageView.ScaleType.FIT_END -> {
                translateX = freeX
                translateY = freeY
            }
            else -> {
                translateX = freeX / 2f
                translateY = freeY / 2f
            }
        }
    }
}
