/*
 * Callback through which the image preview reports a tap on a picture, together with the page
 * position it was on.
 */
package com.library

import android.view.View

/**
 * 预览页里点击图片
 */
interface ImageClickListener {
    fun onClick(view: View, position: Int)
}
