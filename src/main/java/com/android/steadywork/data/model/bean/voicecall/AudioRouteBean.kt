/*
 * Describes one audio route: a type code, a display name and whether it is selected.
 */
package com.android.steadywork.data.model.bean.voicecall

data class AudioRouteBean(
    val type: Int,          //类型
    val name: String,       //显示名称
    var isSelected: Boolean //是否使用
)
