package com.android.steadywork.app.widget.watermaster

import android.app.Application
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import com.android.steadywork.R

/**
 * Lays the watermark over a view (its foreground) or under its content (its background), and takes
 * it off again.
 */
object WaterMarkHelper {

    /** Loads the enterprises' watermark settings that were saved before. */
    @JvmStatic
    fun init(application: Application) {
        WaterMarkManager.getInstance().init()
    }

    @JvmStatic
    fun addWaterMark(view: View, drawable: Drawable) {
        view.foreground = drawable
    }

    @JvmStatic
    fun removeWaterMarkToForeground(view: View) {
        if (view.foreground is WaterMarkDrawable) view.foreground = null
    }

    /** Adds the watermark on top of the view's background; the old background is kept to restore. */
    @JvmStatic
    fun addWaterMarkToBackground(view: View, drawable: Drawable) {
        val original = view.getTag(R.id.water_mark_background) as? Drawable ?: view.background?.takeIf { it !is WaterMarkDrawable }
        view.setTag(R.id.water_mark_background, original)
        view.background = if (original == null) drawable else LayerDrawable(arrayOf(original, drawable))
    }

    @JvmStatic
    fun removeWaterMark(view: View) {
        if (view.getTag(R.id.water_mark_background) == null && view.background !is WaterMarkDrawable) return
        view.background = view.getTag(R.id.water_mark_background) as? Drawable
        view.setTag(R.id.water_mark_background, null)
    }
}
