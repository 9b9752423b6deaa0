/*
 * Carries a chosen file's name, path and type as a Parcelable that @Parcelize builds from the
 * three constructor properties.
 */
package com.android.steadywork.data.model.bean.calendar

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectScheduleFileBean(
    /**
     * 文件名称
     */
    var fileName: String,

    /**
     * 文件路径
     */
    var filePath: String,

    /**
     * 文件类型
     */
    var type: String,
) : Parcelable
