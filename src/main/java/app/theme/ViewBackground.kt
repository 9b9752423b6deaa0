/*
 * Exposes each GradientBackgrounds set* operation as a View extension, so call sites write
 * view.setRoundedBackground(...) instead of passing the view. Every function only forwards its
 * receiver and arguments to the object, which builds the drawable and assigns it as the view's
 * background. The defaults repeat the object's, except that setStrokedBackground here gives
 * strokeWidth a default.
 */
package app.theme

import android.graphics.drawable.GradientDrawable.Orientation
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

fun View.setOvalBackground(
    @ColorInt fillColor: Int?,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) fillAlpha: Float = 1f,
    @FloatRange(from = 0.0, to = 1.0) strokeAlpha: Float = 1f
) {
    GradientBackgrounds.setOvalBackground(
        this, fillColor, strokeColor, strokeWidth, fillAlpha, strokeAlpha
    )
}

fun View.setGradientBackground(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: Orientation = Orientation.LEFT_RIGHT,
    cornerRadius: Float = 0f,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f
) {
    GradientBackgrounds.setGradientBackground(
        this, startColor, endColor, orientation,
        cornerRadius, strokeColor, strokeWidth
    )
}

fun View.setGradientBackgroundCornerRadii(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: Orientation = Orientation.LEFT_RIGHT,
    cornerRadiiDp: GradientBackgrounds.CornerRadiiDp,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    GradientBackgrounds.setGradientBackgroundCornerRadii(
        this, startColor, endColor, orientation,
        cornerRadiiDp, strokeColor, strokeWidth, alpha
    )
}

/**
 * The radii parameter is named cornerRadiusDp here but cornerRadiiDp in
 * setSolidBackgroundWithCornerRadii, which matters for callers using named arguments; both reach
 * the same setSolidBackground.
 */
fun View.setSolidBackground(
    @ColorInt color: Int,
    cornerRadiusDp: GradientBackgrounds.CornerRadiiDp,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    GradientBackgrounds.setSolidBackground(
        this, color, cornerRadiusDp, strokeColor, strokeWidth, alpha
    )
}

/**
 * A null fillColor is passed on unchanged, so with a stroke given this yields a rounded outline
 * with no fill color set.
 */
fun View.setRoundedBackground(
    @ColorInt fillColor: Int?,
    cornerRadius: Float = 0f,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    GradientBackgrounds.setRoundedBackground(
        this, fillColor, cornerRadius, strokeColor, strokeWidth, alpha
    )
}

/**
 * strokeWidth defaults to 1 dp here, so a call that leaves it out still gets a dashed border one
 * dp wide after rounding, for example 3 px at density 2.625.
 */
fun View.setStrokedBackground(
    @ColorInt color: Int,
    cornerRadius: Float,
    @ColorInt strokeColor: Int,
    strokeWidth: Float = 1f,
    dashWidth: Float = 4f,
    dashGap: Float = 4f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    GradientBackgrounds.setStrokedBackground(
        this, color, cornerRadius, strokeColor, strokeWidth, dashWidth, dashGap, alpha
    )
}

/**
 * Does the same as setSolidBackground: it forwards identical arguments to the same object method.
 */
fun View.setSolidBackgroundWithCornerRadii(
    @ColorInt color: Int,
    cornerRadiiDp: GradientBackgrounds.CornerRadiiDp,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    GradientBackgrounds.setSolidBackground(
        this, color, cornerRadiiDp, strokeColor, strokeWidth, alpha
    )
}
