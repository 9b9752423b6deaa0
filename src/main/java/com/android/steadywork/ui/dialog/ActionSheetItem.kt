package com.android.steadywork.ui.dialog

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

/**
 * 菜单项模型（可跨进程/跨页面携带）
 */
@Parcelize
data class ActionSheetItem(
    val text: String,
    @ColorInt val textColor: Int? = null,     // 可选：自定义文字色
    val showDivider: Boolean = true           // 是否显示分割线
) : Parcelable
