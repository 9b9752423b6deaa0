/*
 * Carries the meeting number, password, author name, time and total time for a share dialog, and
 * makes them Parcelable so they can be passed between Android components. writeToParcel writes the
 * five strings in field order, and createFromParcel reads them back in that same order, so the two
 * must change together.
 */
package com.android.steadywork.data.model.bean.meeting

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Info：会议分享
 */
@Keep
data class MeetingShareDialogBean(
    var meetingNumber: String = "",
    var meetingPassWord: String = "",
    var meetingAuthorName: String = "",
    var meetingTime: String = "",
    var meetingAllTime: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(meetingNumber)
        dest.writeString(meetingPassWord)
        dest.writeString(meetingAuthorName)
        dest.writeString(meetingTime)
        dest.writeString(meetingAllTime)
    }

    companion object CREATOR : Parcelable.Creator<MeetingShareDialogBean> {
        override fun createFromParcel(parcel: Parcel): MeetingShareDialogBean {
            // Reads are positional and must match the write order; each !! throws if a null string
            // is read.
            return MeetingShareDialogBean(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MeetingShareDialogBean?> {
            return arrayOfNulls(size)
        }
    }
}
