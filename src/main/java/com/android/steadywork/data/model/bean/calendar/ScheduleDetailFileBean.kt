/*
 * Holds one attached file's URLs, optional thumbnail URLs, size, name and type; @Parcelize
 * generates the Parcelable code, so instances can be put in Bundles or Intents.
 */
package com.android.steadywork.data.model.bean.calendar

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleDetailFileBean(
    var fileUrl: String,
    var fileThumbnailUrl: String?,
    var fileUrlWithDomain: String,
    var fileThumbnailUrlWithDomain: String?,
    val fileSize: Long,
    val fileName: String,
    var type: FileType,
    ) : Parcelable
