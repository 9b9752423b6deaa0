/*
 * Holds one push message's fields as mutable properties with empty-string or zero defaults,
 * parcelable so it can be written to a Parcel.
 */
package com.im.imsdk.push

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PushBean(
    var BusinessData: String = "",
    var GroupId: String = "",
    var PushType: Int = 0,
    var UserId: String = "",
    var SendNickName: String = "",
    var TimeStamp: Long = 0L,
    var Email: String = "",
    var Uid: Long = 0L,
) : Parcelable
