package com.android.steadywork.app.ext

import androidx.annotation.ColorInt

/**
 * Data class to represent a clickable part in a string
 * @param text The text to be replaced with a clickable string
 * @param color The color of the clickable string
 * @param onClick The action to be taken when the clickable string is clicked
 */
data class ClickablePart(
    val text: String,
    @ColorInt val color: Int,
    val onClick: (() -> Unit)? = null,
    val underline: Boolean = false,
    val style: Int? = null
)
