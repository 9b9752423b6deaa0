/*
 * Describes a schedule attachment whose display getters prefer fileUrl and name, falling back to
 * url and fileName when those are null.
 */
package com.android.steadywork.data.model.bean.calendar

data class ScheduleUnitDetailFileBean(
    val fileUrl: String?,
    val url: String?,
    val thumbnailUrl: String?,
    val fileSize: Long,
    val name: String?,
    val fileName: String?
) {

    val displayFileUrl: String?
        get() = fileUrl ?: url

    val displayName: String?
        get() = name ?: fileName
}
