/*
 * Builds GradientDrawable backgrounds (oval, two-color gradient, solid, rounded and dashed-stroke
 * rectangles) from dp sizes and color ints, and puts them on views. Each set* method only assigns
 * view.background from the matching create* method. That create* method makes a new drawable,
 * picks its shape, fill and corner radii, then calls applyStroke for the border; the dashed
 * variant calls setStroke itself. All sizes arrive in dp and are scaled by the context's display
 * density through dpToPx, and stroke widths are rounded to whole pixels. Alpha fractions are
 * written into the color ints through withAlpha, and no state is kept between calls.
 */
package app.theme

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

object GradientBackgrounds {
    /**
     * Per-corner radii in dp; they stay in dp until toCornerRadiiArray scales them, so one
     * instance gives the same look at any screen density. Corners left out default to 0, which
     * means square.
     */
    data class CornerRadiiDp(
        val topLeft: Float = 0f,
        val topRight: Float = 0f,
        val bottomRight: Float = 0f,
        val bottomLeft: Float = 0f
    ) {
        /**
         * Uses one radius for all four corners, so CornerRadiiDp(8f) equals CornerRadiiDp(8f, 8f,
         * 8f, 8f).
         */
        constructor(radius: Float) : this(radius, radius, radius, radius)
    }

    fun setOvalBackground(
        view: View,
        @ColorInt fillColor: Int?,
        @ColorInt strokeColor: Int? = null,
        strokeWidth: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
        @FloatRange(from = 0.0, to = 1.0) strokeAlpha: Float = 1f
    ) {
        // Replaces whatever background the view had with a newly built drawable on every call;
        // fillAlpha and strokeAlpha are applied separately, so the border can stay opaque over a
        // faded fill.
        view.background = createOvalDrawable(
            view.context, fillColor, strokeColor, strokeWidth, fillAlpha, strokeAlpha
        )
    }

    fun setGradientBackground(
        view: View,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        orientation: Orientation = Orientation.LEFT_RIGHT,
        cornerRadius: Float = 0f,
        @ColorInt strokeColor: Int? = null,
        strokeWidth: Float = 0f
    ) {
        view.background = createGradientDrawable(
            view.context, startColor, endColor, orientation, cornerRadius, strokeColor, strokeWidth
        )
    }

    fun setGradientBackgroundCornerRadii(
        view: View,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        orientation: Orientation = Orientation.LEFT_RIGHT,
        cornerRadiiDp: CornerRadiiDp,
        @ColorInt strokeColor: Int? = null,
        strokeWidth: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
    ) {
        view.background = createGradientDrawableWithRadii(
            view.context, startColor, endColor, orientation,
            cornerRadiiDp, strokeColor, strokeWidth, alpha
        )
    }

    fun setSolidBackground(
        view: View,
        @ColorInt color: Int,
        cornerRadiiDp: CornerRadiiDp,
        @ColorInt strokeColor: Int? = null,
        strokeWidth: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
    ) {
        view.background = createSolidDrawable(
            view.context, color, cornerRadiiDp, strokeColor, strokeWidth, alpha
        )
    }

    @JvmStatic
    fun setRoundedBackground(
        view: View,
        @ColorInt fillColor: Int?,
        cornerRadius: Float = 0f,
        @ColorInt strokeColor: Int? = null,
        strokeWidth: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
    ) {
        view.background = createRoundedDrawable(
            view.context, fillColor, cornerRadius, strokeColor, strokeWidth, alpha
        )
    }

    fun setStrokedBackground(
        view: View,
        @ColorInt color: Int,
        cornerRadius: Float,
        @ColorInt strokeColor: Int,
        strokeWidth: Float,
        dashWidth: Float = 4f,
        dashGap: Float = 4f,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
    ) {
        view.background = createStrokedDrawable(
            view.context, color, cornerRadius, strokeColor, strokeWidth, dashWidth, dashGap, alpha
        )
    }

    fun createOvalDrawable(
        context: Context,
        @ColorInt fillColor: Int?,
        @ColorInt strokeColor: Int? = null,
        strokeWidth: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
        @FloatRange(from = 0.0, to = 1.0) strokeAlpha: Float = 1f
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // A null fillColor skips setColor, so no fill color is set on the drawable.
            fillColor?.let { color -> setColor(color.withAlpha(fillAlpha)) }
            applyStroke(context, this, strokeColor, strokeWidth, strokeAlpha)
        }
    }

    fun createGradientDrawable(
        context: Context,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        orientation: Orientation = Orientation.LEFT_RIGHT,
        cornerRadius: Float = 0f,
        @ColorInt strokeColor: Int? = null,
        strokeWidth: Float = 0f
    ): GradientDrawable {
        // The two-entry color array makes the gradient run from startColor to endColor along
        // orientation, so LEFT_RIGHT puts startColor at the left edge. No alpha is applied here,
        // so each color's own alpha is used as given.
        return GradientDrawable(
            orientation,
            intArrayOf(startColor, endColor)
        ).apply {
            shape = GradientDrawable.RECTANGLE
            // GradientDrawable takes radii in pixels: at density 2.0 a 6dp radius becomes 12f px,
            // and a radius of 0 leaves square corners.
            this.cornerRadius = context.dpToPx(cornerRadius)
            applyStroke(context, this, strokeColor, strokeWidth)
        }
    }

    fun createGradientDrawableWithRadii(
        context: Context,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        orientation: Orientation = Orientation.LEFT_RIGHT,
        cornerRadiiDp: CornerRadiiDp,
        @ColorInt strokeColor: Int? = null,
        strokeWidth: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
    ): GradientDrawable {
        // Alpha is folded into both gradient colors and replaces their own alpha. The stroke added
        // below gets no alpha, because applyStroke is called with its default of 1.
        return GradientDrawable(
            orientation,
            intArrayOf(
                startColor.withAlpha(alpha),
                endColor.withAlpha(alpha)
            )
        ).apply {
            shape = GradientDrawable.RECTANGLE
            // cornerRadii lets each corner differ, unlike the single cornerRadius used by
            // createGradientDrawable.
            this.cornerRadii = toCornerRadiiArray(context, cornerRadiiDp)
            applyStroke(context, this, strokeColor, strokeWidth)
        }
    }

    fun createSolidDrawable(
        context: Context,
        @ColorInt color: Int,
        cornerRadiiDp: CornerRadiiDp,
        @ColorInt strokeColor: Int? = null,
        strokeWidth: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color.withAlpha(alpha))
            this.cornerRadii = toCornerRadiiArray(context, cornerRadiiDp)
            applyStroke(context, this, strokeColor, strokeWidth)
        }
    }

    fun createRoundedDrawable(
        context: Context,
        @ColorInt fillColor: Int?,
        cornerRadius: Float = 0f,
        @ColorInt strokeColor: Int? = null,
        strokeWidth: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            fillColor?.let { color -> setColor(color.withAlpha(alpha)) }
            this.cornerRadius = context.dpToPx(cornerRadius)
            applyStroke(context, this, strokeColor, strokeWidth)
        }
    }

    fun createStrokedDrawable(
        context: Context,
        @ColorInt color: Int,
        cornerRadius: Float,
        @ColorInt strokeColor: Int,
        strokeWidth: Float,
        dashWidth: Float = 4f,
        dashGap: Float = 4f,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Unlike createRoundedDrawable, the fill color here is required and always set.
            setColor(color.withAlpha(alpha))
            this.cornerRadius = context.dpToPx(cornerRadius)
            // The stroke is always drawn here without going through applyStroke, so strokeWidth is
            // passed on unchecked, and strokeColor keeps its own alpha because alpha applies only
            // to the fill. The width is rounded to whole pixels while dash length and gap stay
            // fractional: at density 1.5 the 4dp defaults give 6f px dashes and gaps.
            setStroke(
                context.dpToPxRounded(strokeWidth),
                strokeColor,
                context.dpToPx(dashWidth),
                context.dpToPx(dashGap)
            )
        }
    }

    // Adds a stroke only when a color is given and the width is not positive-excluded (NaN passes).
    fun applyStroke(
        context: Context,
        drawable: GradientDrawable,
        @ColorInt strokeColor: Int?,
        strokeWidth: Float,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
    ) {
        // Example: strokeWidth 1.5 at density 2.0 becomes 3.0 + 0.5 = 3.5, which truncates to a 3
        // px stroke. With the default null color or 0 width, no border is added.
        if (strokeColor != null && !(strokeWidth <= 0f)) {
            drawable.setStroke(
                context.dpToPxRounded(strokeWidth),
                strokeColor.withAlpha(alpha)
            )
        }
    }

    // Expands the per-corner dp radii into the x/y pixel pairs GradientDrawable expects.
    fun toCornerRadiiArray(context: Context, cornerRadiiDp: CornerRadiiDp): FloatArray {
        // Each corner is scaled by the same density. At density 3.0, CornerRadiiDp(4f, 0f, 4f, 0f)
        // gives 12f px at top-left and bottom-right and square top-right and bottom-left corners.
        val topLeft = context.dpToPx(cornerRadiiDp.topLeft)
        val topRight = context.dpToPx(cornerRadiiDp.topRight)
        val bottomRight = context.dpToPx(cornerRadiiDp.bottomRight)
        val bottomLeft = context.dpToPx(cornerRadiiDp.bottomLeft)
        // GradientDrawable reads the eight values as x/y pairs clockwise from top-left; equal x
        // and y values make each corner a circular arc.
        return floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft
        )
    }

    /**
     * Multiplies by the display density, so 12dp at density 3.0 gives 36f px; a negative dp gives
     * negative px.
     */
    fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
    /**
     * Adds 0.5 before truncating, which rounds non-negative input to the nearest pixel: 1dp at
     * density 2.625 gives 3.125, so 3 px.
     */
    fun Context.dpToPxRounded(dp: Float): Int = (dpToPx(dp) + 0.5f).toInt()

    // Replaces the alpha channel of the color with the given fraction.
    fun @receiver:ColorInt Int.withAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
        // Out-of-range fractions are clamped first, so 1.4 acts as 1 and -0.2 as 0.
        val validAlpha = alpha.coerceIn(0f, 1f)
        // Rounds to the nearest value in 0..255: 0.5 gives 127.5 + 0.5 = 128, which is 0x80.
        val alphaByte = (255f * validAlpha + 0.5f).toInt().coerceIn(0, 255)
        // Masking with 0x00FFFFFF drops the color's own alpha before the new one is shifted into
        // the top byte. So 0x40FF0000 with alpha 1 becomes 0xFFFF0000 rather than keeping its
        // quarter opacity.
        return (this and 0x00FFFFFF) or (alphaByte shl 24)
    }
}
