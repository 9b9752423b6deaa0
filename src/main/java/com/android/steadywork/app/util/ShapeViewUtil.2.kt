package com.android.steadywork.app.util

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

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
    @ColorInt midColor: Int? = null,
    offset: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    ShapeViewUtil.applyGradient(this, startColor, endColor, orientation, cornerRadiiDp, midColor, offset, alpha)
}

fun View.shapeSolid(
    @ColorInt color: Int,
    cornerRadiusDp: ShapeViewUtil.CornerRadiiDp,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    ShapeViewUtil.applySolid(this, color, cornerRadiusDp, strokeColor, strokeWidth, alpha)
}

/**
 * Unlike the overloads above, this one takes no corner radii and accepts a null color. It forwards
 * to a different applySolid overload.
 */
fun View.shapeSolid(
    @ColorInt color: Int?,
    strokeWidth: Float = 0f,
    @ColorInt strokeColor: Int? = null,
    offset: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f
) {
    ShapeViewUtil.applySolid(this, color, strokeWidth, strokeColor, offset, alpha)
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
    ShapeViewUtil.applySolidDashedStroke(this, solidColor, solidWidth, dashColor, dashWidth, dashLength, gapLength, alpha)
}

/**
 * This overload takes an angle instead of corner radii and has no alpha parameter.
 */
fun View.shapeGradient(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    angle: Float = 0f,
    @ColorInt midColor: Int? = null,
    offset: Float = 0f
) {
    ShapeViewUtil.applyGradient(this, startColor, endColor, orientation, angle, midColor, offset)
}

/**
 * The 0..1 ranges on alpha and progress are lint annotations only; nothing here enforces them at
 * runtime.
 */
fun View.shapeCircle(
    @ColorInt color: Int?,
    @ColorInt strokeColor: Int? = null,
    strokeWidth: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1f,
    @FloatRange(from = 0.0, to = 1.0) progress: Float = 1f
) {
    ShapeViewUtil.applySolidOval(this, color, strokeColor, strokeWidth, alpha, progress)
}


/**
 * The top byte of an ARGB int is alpha; ushr keeps it in 0..255, where shr would sign-extend
 * opaque colors to -1. E.g. 0xFF336699 gives 255, so false; 0x80FFFFFF gives 128, so true.
 */
fun Int.hasAlpha(): Boolean {
    val alpha = this ushr 24 // 获取透明度分量
    return alpha != 255 // 若透明度不是255，说明有透明区域
}
