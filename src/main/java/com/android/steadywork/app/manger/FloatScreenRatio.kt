/*
 * Value holder for two float ratios, x and y, compared by value.
 */
package com.android.steadywork.app.manger

data class FloatScreenRatio(val x: Float, val y: Float)
