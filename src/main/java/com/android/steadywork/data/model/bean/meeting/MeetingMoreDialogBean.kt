/*
 * Carries the name and image URL of one option and parcels both as two strings. It reads them back
 * in the same order it writes them.
 */
package com.android.steadywork.data.model.bean.meeting

import android.os.Parcel
import android.os.Parcelable

/**
 * 会中更多功能选择dialog Bean
 */
data class MeetingMoreDialogBean(
    var name: String = "",
    var imageUrl: String = ""
): Parcelable {

    companion object CREATOR : Parcelable.Creator<MeetingMoreDialogBean> {

        override fun createFromParcel(parcel: Parcel): MeetingMoreDialogBean = MeetingMoreDialogBean(parcel)

        override fun newArray(size: Int): Array<MeetingMoreDialogBean?> = arrayOfNulls(size)
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The !! throws if a parcelled string
     * comes back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(imageUrl)
    }
}
