/*
 * Picks which composition layers to draw for a given frame and hands them out as pooled Layer
 * objects. drawFrame only updates the renderer's scale from canvas and composition sizes. Callers
 * take the list from getActiveLayers and pass it back to releaseLayers so the objects can be
 * reused.
 */
package matte

import android.graphics.Canvas
import android.widget.ImageView
import media.Composition
import layer.Transform
import util.Pools
import util.Renderer

/**
 * 图层合成器类，负责按帧取出需要绘制的图层
 */
open class LayerCompositor (val composition: Composition) {
    /**
     * 根据画布尺寸和缩放类型计算缩放
     */
    val renderer = Renderer()

    /**
     * Capacity is at least 1, even for a composition with no layers.
     */
    private val layerPool = Pools.Pool<Layer>(
        maxOf(
            1, composition.getLayers().size))


    /**
     * 按画布尺寸和缩放类型更新缩放信息
     */
    open fun drawFrame(canvas: Canvas, frameIndex: Int, type: ImageView.ScaleType) {
        renderer.applyScale(canvas.width, canvas.height, composition.getSize().getWidth().toFloat(),
            composition.getSize().getHeight().toFloat(), type)
    }

    inner class Layer(var refId: String? = null, var name: String? = null, var transform: Transform? = null) {
        /**
         * Throws if transform is still null.
         */
        val nonNullTransform: Transform
            get() = transform!!

        fun getLayerName(): String? {
            return name
        }

        fun getLayerId(): String? {
            return refId
        }
    }

    fun releaseLayers(layers: List<Layer>) {
        for (layer in layers) {
            layerPool.release(layer)
        }
    }

    fun getActiveLayers(frameIndex: Int): List<Layer> {
        // A layer is kept when frameIndex is within its frames and its name is non-null. It also
        // needs a ".matte" name or alpha above 0. For example, alpha 0 on "bg" drops it, but alpha
        // 0 on "x.matte" keeps it.
        return composition.getLayers().mapNotNull { info ->
            val name = info.getName()
            // .matte 图层即使透明也保留
            val layer = if (frameIndex >= 0 && frameIndex < info.getFrames().size && name != null &&
                (name.endsWith(".matte") || !(info.getFrames()[frameIndex].getAlpha() <= 0.0))) {
                (layerPool.acquire() ?: Layer()).also {
                    it.refId = info.getRefId()
                    it.name = info.getName()
                    it.transform = info.getFrames()[frameIndex]
                }
            } else null
            layer
        }
    }

}
