package com.android.steadywork.app.ext

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * Data class to represent a clickable part in a string
 * @param textResId The text to be replaced with a clickable string resource id
 * @param colorResId The color of the clickable string resource id
 * @param onClick The action to be taken when the clickable string is clicked
 */
data class ClickablePartRes(
    @StringRes val textResId: Int,
    @ColorRes val colorResId: Int,
    val onClick: (() -> Unit)? = null,
    val underline: Boolean = false,
    val style: Int? = null
)
