/*
 * Extension functions that switch three contact-list row bindings between showing a file-type icon
 * and showing the avatar. Showing makes the icon background and icon visible, hides imgHeader,
 * sets the image name and tints it with the current theme's icon tint. Hiding only sets the
 * background and icon to GONE and leaves imgHeader as it is, so the caller must restore the
 * avatar's visibility itself when a recycled row goes back to a contact.
 */
package com.android.steadywork.app.util

import android.view.View
import com.android.steadywork.databinding.AdapterForwardSelectContactsBinding
import com.android.steadywork.databinding.AdapterSelectContactsBinding
import com.android.steadywork.databinding.AdapterSelectExternalFriendBinding
import app.theme.ThemeManager

/**
 * 转发选择联系人布局隐藏文件类图标。
 */
fun AdapterForwardSelectContactsBinding.hideFileIcon() {
    // imgHeader is not touched here; a row previously passed to showFileIcon keeps its avatar
    // hidden.
    viewFileIconBg.setVisibility(View.GONE)
    imgFile.setVisibility(View.GONE)
}

/**
 * 选择联系人布局显示文件类图标，并隐藏头像。
 */
fun AdapterSelectContactsBinding.showFileIcon(imageName: String) {
    val viewFileIconBg = this.viewFileIconBg
    val imgFile = this.imgFile
    val imgHeader = this.imgHeader
    viewFileIconBg.setVisibility(View.VISIBLE)
    imgFile.setVisibility(View.VISIBLE)
    imgHeader.setVisibility(View.GONE)
    // The tint is read from ThemeManager on every call, so rebinding a row after a theme change
    // applies the new colour.
    imgFile.setImageName(imageName)
    imgFile.setTintColor(
        ThemeManager.getInstance().currentTheme.iconTintColor
    )
}

/**
 * 选择联系人布局隐藏文件类图标。
 */
fun AdapterSelectContactsBinding.hideFileIcon() {
    // Same pattern as the forward binding: the avatar stays in whatever state it was left.
    val viewFileIconBg = this.viewFileIconBg
    val imgFile = this.imgFile
    viewFileIconBg.setVisibility(View.GONE)
    imgFile.setVisibility(View.GONE)
}

/**
 * 外部联系人隐藏文件类图标
 */
fun AdapterSelectExternalFriendBinding.hideFileIcon() {
    val viewFileIconBg = this.viewFileIconBg
    val imgFile = this.imgFile
    viewFileIconBg.setVisibility(View.GONE)
    imgFile.setVisibility(View.GONE)
}

/**
 * 转发选择联系人布局显示文件类图标，并隐藏头像。
 */
fun AdapterForwardSelectContactsBinding.showFileIcon(imageName: String) {
    // Visibility is set before the image and tint, matching the other two showFileIcon variants so
    // all three bindings behave alike.
    val viewFileIconBg = this.viewFileIconBg
    val imgFile = this.imgFile
    val imgHeader = this.imgHeader
    viewFileIconBg.setVisibility(View.VISIBLE)
    imgFile.setVisibility(View.VISIBLE)
    imgHeader.setVisibility(View.GONE)
    imgFile.setImageName(imageName)
    imgFile.setTintColor(
        ThemeManager.getInstance().currentTheme.iconTintColor
    )
}

/**
 * 外部联系人显示文件类图标，并隐藏头像。
 */
fun AdapterSelectExternalFriendBinding.showFileIcon(imageName: String) {
    val viewFileIconBg = this.viewFileIconBg
    val imgFile = this.imgFile
    val imgHeader = this.imgHeader
    viewFileIconBg.setVisibility(View.VISIBLE)
    imgFile.setVisibility(View.VISIBLE)
    imgHeader.setVisibility(View.GONE)
    imgFile.setImageName(imageName)
    imgFile.setTintColor(
        ThemeManager.getInstance().currentTheme.iconTintColor
    )
}
