/*
 * Builds GradientDrawable backgrounds (rounded rectangles, ovals, two-color gradients and dashed
 * outlines) and sets them on views. The apply methods read the view's context and hand their
 * settings to a matching build method. That method creates a fresh drawable, converts each dp
 * value to pixels through the display density, applies fill alpha where it takes one, and adds any
 * stroke. The View extension functions at the end forward their arguments into ShapeViewUtil, some
 * by position, so their parameter order must track the overloads they call. Each apply call
 * replaces the view's whole background, and no drawable is kept between calls.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import app.theme.ThemeManager

/**
 * Holds no state: every method derives its result from its arguments and the context's display
 * density, so calls can come in any order.
 */
object ShapeViewUtil {

    /**
     * Per-corner radii in dp, turned into pixels by cornerRadiiToPx; a corner left at the default
     * 0 stays square, e.g. CornerRadiiDp(topLeft = 8f) rounds only the top-left corner.
     */
    data class CornerRadiiDp(
        val topLeft: Float = 0f,
        val topRight: Float = 0f,
        val bottomRight: Float = 0f,
        val bottomLeft: Float = 0f
    ) {
        /**
         * One radius for all four corners, e.g. CornerRadiiDp(12f) equals CornerRadiiDp(12f, 12f,
         * 12f, 12f).
         */
        constructor(all: Float) : this(all, all, all, all)
    }

    /**
     * JvmStatic and JvmOverloads let Java call this as a static method with any prefix of the
     * trailing arguments. cornerRadius is taken in dp, since buildSolid passes it through dp2px.
     * Stroke alpha is applied to strokeColor before the build because buildSolid has no
     * strokeAlpha parameter. applySolid then relies on applyStroke calling withAlpha(1f), which
     * returns an already translucent color unchanged, so strokeAlpha 0.5 on an opaque color keeps
     * alpha byte 128.
     */
    @JvmStatic
    @JvmOverloads
    fun applySolid(
        view: View,
        @ColorInt fillColor: Int?,
        cornerRadius: Float = 0f,
        @ColorInt strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
        @FloatRange(from = 0.0, to = 1.0) rippleAlpha: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) strokeAlpha: Float = 1f,
    ) {
        val solid = buildSolid(
            context = view.context,
            fillColor = fillColor,
            cornerRadius = cornerRadius,
            strokeColor = if (strokeAlpha < 1f) strokeColor?.withAlpha(strokeAlpha) else strokeColor,
            strokeWidthDp = strokeWidthDp,
            fillAlpha = fillAlpha,
        )
        // A rippleAlpha above 0 shows a press ripple of black at that strength, kept to the shape.
        view.background = if (rippleAlpha > 0f) {
            // Color.BLACK is opaque, so withAlpha replaces its alpha byte: rippleAlpha 0.2 gives
            // 0.2 × 255 + 0.5 = 51.5, truncated to 51, i.e. 0x33000000.
            RippleDrawable(ColorStateList.valueOf(Color.BLACK.withAlpha(rippleAlpha)), solid, solid)
        } else {
            // With rippleAlpha at its default 0, the plain shape is set and this background shows
            // no press feedback.
            solid
        }
    }

    /**
     * Unlike the rectangle applySolid, strokeAlpha goes straight to buildSolidOval, whose
     * applyStroke applies it, and no ripple is offered; without JvmOverloads, Java callers must
     * pass every argument.
     */
    @JvmStatic
    fun applySolidOval(
        view: View,
        @ColorInt fillColor: Int?,
        @ColorInt strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
        @FloatRange(from = 0.0, to = 1.0) strokeAlpha: Float = 1f,
    ) {
        view.background = buildSolidOval(
            context = view.context,
            fillColor = fillColor,
            strokeColor = strokeColor,
            strokeWidthDp = strokeWidthDp,
            fillAlpha = fillAlpha,
            strokeAlpha = strokeAlpha,
        )
    }

    /**
     * Per-corner variant: fillColor is non-null here, so a fill is always set, and the stroke
     * color reaches applyStroke with alpha 1, which leaves it as given.
     */
    fun applySolid(
        view: View,
        @ColorInt fillColor: Int,
        cornerRadiiDp: CornerRadiiDp,
        @ColorInt strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
    ) {
        view.background = buildSolid(
            context = view.context,
            fillColor = fillColor,
            cornerRadiiDp = cornerRadiiDp,
            strokeColor = strokeColor,
            strokeWidthDp = strokeWidthDp,
            fillAlpha = fillAlpha,
        )
    }

    /**
     * fillAlpha is applied to both gradient colors, so 0.5 makes both ends half transparent while
     * the stroke keeps its own color.
     */
    fun applyGradient(
        view: View,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        cornerRadiiDp: CornerRadiiDp,
        @ColorInt strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
    ) {
        view.background = buildGradient(
            context = view.context,
            startColor = startColor,
            endColor = endColor,
            orientation = orientation,
            cornerRadiiDp = cornerRadiiDp,
            strokeColor = strokeColor,
            strokeWidthDp = strokeWidthDp,
            fillAlpha = fillAlpha,
        )
    }

    /**
     * Single-radius variant with no alpha parameter, so both colors are drawn exactly as passed.
     */
    fun applyGradient(
        view: View,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        cornerRadiusDp: Float = 0f,
        @ColorInt strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
    ) {
        view.background = buildGradient(
            context = view.context,
            startColor = startColor,
            endColor = endColor,
            orientation = orientation,
            cornerRadiusDp = cornerRadiusDp,
            strokeColor = strokeColor,
            strokeWidthDp = strokeWidthDp,
        )
    }

    /**
     * The dashed stroke is built without applyStroke, so strokeColor gets no alpha handling;
     * dashWidthDp and dashGapDp are the drawn and skipped lengths along the outline, 4 dp each by
     * default.
     */
    fun applySolidDashedStroke(
        view: View,
        @ColorInt fillColor: Int,
        cornerRadiusDp: Float,
        @ColorInt strokeColor: Int,
        strokeWidthDp: Float,
        dashWidthDp: Float = 4f,
        dashGapDp: Float = 4f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
    ) {
        view.background = buildSolidDashedStroke(
            context = view.context,
            fillColor = fillColor,
            cornerRadiusDp = cornerRadiusDp,
            strokeColor = strokeColor,
            strokeWidthDp = strokeWidthDp,
            dashWidthDp = dashWidthDp,
            dashGapDp = dashGapDp,
            fillAlpha = fillAlpha,
        )
    }

    /**
     * The corner radius is converted to px and used for all four corners; the two colors are not
     * alpha-adjusted.
     */
    fun buildGradient(
        context: Context,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        cornerRadiusDp: Float = 0f,
        @ColorInt strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
    ): GradientDrawable {
        // The colors run from start to end along orientation; with LEFT_RIGHT, startColor sits at
        // the left edge.
        return GradientDrawable(orientation, intArrayOf(startColor, endColor)).apply {
            shape = GradientDrawable.RECTANGLE
            // e.g. 8 dp at density 3 sets a 24 px radius.
            cornerRadius = context.dp2px(cornerRadiusDp)
            applyStroke(context, this, strokeColor, strokeWidthDp)
        }
    }

    /**
     * cornerRadius is in dp, converted before setCornerRadius. A null fillColor skips setColor, so
     * no fill color is set and only the stroke, if any, is added.
     */
    fun buildSolid(
        context: Context,
        @ColorInt fillColor: Int?,
        cornerRadius: Float = 0f,
        @ColorInt strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            fillColor?.let { color ->
                setColor(color.withAlpha(fillAlpha))
            }
            setCornerRadius(context.dp2px(cornerRadius))
            applyStroke(context, this, strokeColor, strokeWidthDp)
        }
    }

    fun buildSolid(
        context: Context,
        @ColorInt fillColor: Int,
        cornerRadiiDp: CornerRadiiDp,
        @ColorInt strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(fillColor.withAlpha(fillAlpha))
            // cornerRadiiToPx yields the eight-value array setCornerRadii expects.
            setCornerRadii(cornerRadiiToPx(context, cornerRadiiDp))
            applyStroke(context, this, strokeColor, strokeWidthDp)
        }
    }

    /**
     * fillAlpha is applied to each end color before the drawable is created, because here the
     * colors are given to the constructor.
     */
    fun buildGradient(
        context: Context,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        cornerRadiiDp: CornerRadiiDp,
        @ColorInt strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
    ): GradientDrawable {
        return GradientDrawable(
            orientation,
            intArrayOf(startColor.withAlpha(fillAlpha), endColor.withAlpha(fillAlpha)),
        ).apply {
            shape = GradientDrawable.RECTANGLE
            setCornerRadii(cornerRadiiToPx(context, cornerRadiiDp))
            applyStroke(context, this, strokeColor, strokeWidthDp)
        }
    }

    /**
     * The stroke is set even when strokeWidthDp is 0, and strokeColor is used as passed; only the
     * fill gets fillAlpha.
     */
    fun buildSolidDashedStroke(
        context: Context,
        @ColorInt fillColor: Int,
        cornerRadiusDp: Float,
        @ColorInt strokeColor: Int,
        strokeWidthDp: Float,
        dashWidthDp: Float = 4f,
        dashGapDp: Float = 4f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(fillColor.withAlpha(fillAlpha))
            cornerRadius = context.dp2px(cornerRadiusDp)
            // The width is rounded to whole pixels while dash and gap stay fractional, e.g. 1 dp
            // at density 2.75 gives a 3 px line with 11 px dashes and gaps for the 4 dp defaults.
            setStroke(
                context.dp2pxInt(strokeWidthDp),
                strokeColor,
                context.dp2px(dashWidthDp),
                context.dp2px(dashGapDp),
            )
        }
    }

    /**
     * No corner radius is set, since OVAL fills the drawable's bounds; a view with equal width and
     * height gets a circle.
     */
    fun buildSolidOval(
        context: Context,
        @ColorInt fillColor: Int?,
        @ColorInt strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
        @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
        @FloatRange(from = 0.0, to = 1.0) strokeAlpha: Float = 1f,
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            fillColor?.let { color ->
                setColor(color.withAlpha(fillAlpha))
            }
            // strokeAlpha reaches withAlpha inside applyStroke here, while the rectangle builders
            // always leave it at 1.
            applyStroke(context, this, strokeColor, strokeWidthDp, strokeAlpha)
        }
    }

    /**
     * Shared stroke step for every builder except the dashed one. A null color or a width of 0 dp
     * or less leaves the drawable without a stroke.
     */
    private fun applyStroke(
        context: Context,
        drawable: GradientDrawable,
        @ColorInt strokeColor: Int?,
        strokeWidthDp: Float,
        @FloatRange(from = 0.0, to = 1.0) strokeAlpha: Float = 1f,
    ) {
        if (strokeColor == null || strokeWidthDp <= 0f) {
            return
        }
        // The width is rounded to whole pixels, e.g. 0.5 dp at density 3 gives 1.5 + 0.5 = 2 px;
        // withAlpha(1f) returns any color unchanged, so the rectangle builders' stroke colors pass
        // through as given.
        drawable.setStroke(context.dp2pxInt(strokeWidthDp), strokeColor.withAlpha(strokeAlpha))
    }

    // GradientDrawable expects an x/y radius pair per corner, clockwise from top-left.
    private fun cornerRadiiToPx(context: Context, cornerRadiiDp: CornerRadiiDp): FloatArray {
        // e.g. CornerRadiiDp(topLeft = 8f) at density 2 yields [16, 16, 0, 0, 0, 0, 0, 0], the
        // same radius on both axes of each corner.
        val topLeft = context.dp2px(cornerRadiiDp.topLeft)
        val topRight = context.dp2px(cornerRadiiDp.topRight)
        val bottomRight = context.dp2px(cornerRadiiDp.bottomRight)
        val bottomLeft = context.dp2px(cornerRadiiDp.bottomLeft)
        return floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft,
        )
    }

    /**
     * Scales by the display density without rounding, e.g. 4 dp at density 2.625 is 10.5 px.
     */
    private fun Context.dp2px(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * Rounds half up by adding 0.5 before truncating, e.g. 10.5 px becomes 11; used where an
     * integer pixel width is needed.
     */
    private fun Context.dp2pxInt(dp: Float): Int {
        return (dp2px(dp) + 0.5f).toInt()
    }

    // A color that already carries alpha is kept at full opacity; otherwise its alpha byte is replaced.
    private fun Int.withAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
        // Only an alpha of exactly 1 keeps a translucent color. Any lower alpha overrides its
        // alpha byte rather than multiplying it, e.g. 0x80FF0000 with 0.5 stays 0x80FF0000 and
        // with 0.25 becomes 0x40FF0000.
        if (this.hasAlpha() && alpha == 1f) {
            return this
        }
        // Clamping keeps out-of-range arguments within 0..255, e.g. 1.2 gives 255 and −0.1 gives
        // 0; the added 0.5 rounds, so 0.5 maps to 128 rather than 127.
        val a = (alpha.coerceIn(0f, 1f) * 255f + 0.5f).toInt().coerceIn(0, 255)
        // Keeps the RGB bits and puts a in the top byte.
        return (this and 0x00FFFFFF) or (a shl 24)
    }
}

/**
 * Forwards to the per-corner applySolid; alpha becomes fillAlpha and strokeWidth is in dp.
 */
fun View.shapeSolidWithCorner(
    @ColorInt color: Int,
    cornerRadiiDp: ShapeViewUtil.CornerRadiiDp,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    ShapeViewUtil.applySolid(this, color, cornerRadiiDp, strokeColor, strokeWidth, alpha)
}

fun View.shapeGradient(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    cornerRadiiDp: ShapeViewUtil.CornerRadiiDp,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    // Per-corner gradient; alpha is applied to both end colors.
    ShapeViewUtil.applyGradient(this, startColor, endColor, orientation, cornerRadiiDp, strokeColor, strokeWidth, alpha)
}

fun View.shapeSolid(
    @ColorInt color: Int,
    cornerRadiusDp: ShapeViewUtil.CornerRadiiDp,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    // Same forwarding as shapeSolidWithCorner, under the shapeSolid name.
    ShapeViewUtil.applySolid(this, color, cornerRadiusDp, strokeColor, strokeWidth, alpha)
}

/**
 * Unlike the overloads above, this one takes one radius (dp) for all corners and accepts a null
 * color (no fill). Arguments in order: fill, corner radius, stroke color, stroke width (dp), fill
 * alpha; e.g. shapeSolid(color, 16f, 0, 0f, 0.5f) is a half-transparent card without a stroke.
 */
fun View.shapeSolid(
    @ColorInt color: Int?,
    cornerRadius: Float = 0f,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    // Goes to the Java-static applySolid, so rippleAlpha and strokeAlpha keep their defaults: no
    // ripple, and the stroke color stays as given.
    ShapeViewUtil.applySolid(this, color, cornerRadius, strokeColor, strokeWidth, alpha)
}

/** The same as shapeSolid(color, cornerRadius, strokeColor, strokeWidth, alpha), for callers naming the fill backgroundColor. */
fun View.shapeSolid(
    @ColorInt backgroundColor: Int,
    cornerRadius: Float = 0f,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    // For a non-null Int, Kotlin picks this overload over the Int? one as the more specific; both
    // reach the same applySolid.
    ShapeViewUtil.applySolid(this, backgroundColor, cornerRadius, strokeColor, strokeWidth, alpha)
}

/**
 * A solid rounded background with a border: [borderWidth] dp of [borderColor] drawn at
 * [borderAlpha], around a fill at [alpha].
 */
fun View.shapeSolid(
    @ColorInt color: Int?,
    cornerRadius: Float,
    @ColorInt borderColor: Int?,
    borderWidth: Float,
    @FloatRange(from = 0.0, to = 1.0) borderAlpha: Float = 1f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    // Named arguments route alpha to the fill and borderAlpha to the stroke; applySolid applies
    // borderAlpha to borderColor only when it is below 1.
    ShapeViewUtil.applySolid(
        this, color, cornerRadius, borderColor, borderWidth, fillAlpha = alpha, strokeAlpha = borderAlpha
    )
}

/**
 * A solid rounded background with a hairline of [strokeDp] dp; the line takes [strokeColor], by
 * default the current theme's card border color.
 */
fun View.shapeSolid(
    @ColorInt color: Int?,
    cornerRadius: Float,
    strokeDp: Float,
    @ColorInt strokeColor: Int? = ThemeManager.getInstance().getCurrentTheme().cardBorderColor,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    // The default strokeColor is read from the theme at each call that omits it, so the drawable
    // keeps that color even if the theme changes later.
    ShapeViewUtil.applySolid(this, color, cornerRadius, strokeColor, strokeDp, alpha)
}

fun View.shapeSolidDashed(
    @ColorInt solidColor: Int,
    solidWidth: Float, // 实线宽度(dp)
    @ColorInt dashColor: Int,
    dashWidth: Float = 1f,
    dashLength: Float = 4f,
    gapLength: Float = 4f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    // The fill gets alpha, and dashColor is used as passed; dashWidth, dashLength and gapLength
    // become the stroke width, dash length and gap length, in that order.
    ShapeViewUtil.applySolidDashedStroke(this, solidColor, solidWidth, dashColor, dashWidth, dashLength, gapLength, alpha)
}

/**
 * This overload takes one radius (dp) for all corners instead of corner radii and has no alpha
 * parameter.
 */
fun View.shapeGradient(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    cornerRadius: Float = 0f,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f
) {
    ShapeViewUtil.applyGradient(this, startColor, endColor, orientation, cornerRadius, strokeColor, strokeWidth)
}

fun View.shapeCircle(
    @ColorInt color: Int?,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f,
    @FloatRange(from = 0.0, to = 1.0) progress: Float = 1f
) {
    // alpha sets the fill's alpha and progress the stroke's, e.g. progress 0.5 draws an opaque
    // outline color at alpha byte 128.
    ShapeViewUtil.applySolidOval(this, color, strokeColor, strokeWidth, alpha, progress)
}


/**
 * True for any color whose top byte is below 255, fully transparent included; ushr rather than shr
 * keeps the result in 0..255, so 0xFF000000 yields 255 instead of −1.
 */
fun Int.hasAlpha(): Boolean {
    val alpha = this ushr 24 // 获取透明度分量
    return alpha != 255 // 若透明度不是255，说明有透明区域
}

/**
 * Extension form of the Java-static applySolid without ripple or stroke alpha; cornerRadius is in
 * dp.
 */
fun View.applySolid(
    @ColorInt fillColor: Int?,
    cornerRadius: Float = 0f,
    @ColorInt strokeColor: Int? = null,
    strokeWidthDp: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
) = ShapeViewUtil.applySolid(this, fillColor, cornerRadius, strokeColor, strokeWidthDp, fillAlpha)

/**
 * Extension form of applySolidOval that forwards both alphas.
 */
fun View.applySolidOval(
    @ColorInt fillColor: Int?,
    @ColorInt strokeColor: Int? = null,
    strokeWidthDp: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
    @FloatRange(from = 0.0, to = 1.0) strokeAlpha: Float = 1f,
) = ShapeViewUtil.applySolidOval(this, fillColor, strokeColor, strokeWidthDp, fillAlpha, strokeAlpha)

/**
 * Extension form of the per-corner applySolid; fillColor is non-null, so a fill is always set.
 */
fun View.applySolid(
    @ColorInt fillColor: Int,
    cornerRadiiDp: ShapeViewUtil.CornerRadiiDp,
    @ColorInt strokeColor: Int? = null,
    strokeWidthDp: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
) = ShapeViewUtil.applySolid(this, fillColor, cornerRadiiDp, strokeColor, strokeWidthDp, fillAlpha)
