/*
 * Pairs a name with an image URL, and @Parcelize generates its Parcelable code.
 */
package com.android.steadywork.data.model.bean.meeting

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PeopleMeetingBean(
    var name: String = "",
    var imageUrl: String = ""
) : Parcelable
