/*
 * Holds a schedule type code and a selection flag, parcelled by hand so it can be passed in a
 * Bundle or Intent.
 */
package com.android.steadywork.data.model.bean.calendar

import android.os.Parcel
import android.os.Parcelable

data class ScheduleTypeFilterBean(
    val scheduleType: Int = 0,
    val isSelect: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(scheduleType)
        // The flag goes out as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isSelect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ScheduleTypeFilterBean> {
        override fun createFromParcel(parcel: Parcel): ScheduleTypeFilterBean {
            return ScheduleTypeFilterBean(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleTypeFilterBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Must read fields in the order writeToParcel writes them, or values swap.
     */
    private constructor(parcel: Parcel) : this(
        scheduleType =  parcel.readInt(),
        isSelect = parcel.readInt() != 0
    )
}
