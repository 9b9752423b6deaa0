/*
 * Holds the phone clock-in switch, display mode and feature type, and makes them Parcelable so
 * they can be passed in a Bundle or Intent. The Boolean travels as an Int, and all three fields
 * are written and read back in one fixed order.
 */
package com.android.steadywork.data.model.bean.resp

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class IsCanClockInByPhoneResp(val isCanClockIn: Boolean = false,//手机打卡开关：true-开启，false-关闭
                                   val viewType: Int = 0,//手机打卡前端展示：1-正常展示布局，2-顶部增加申请开通的提示，3-顶部增加申请开通的弹窗
                                   val type: Int = 0 // 功能类型：0-默认 ，1-求职端，2-招聘端 3-手机打卡
                                   ) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (isCanClockIn) 1 else 0)
        writeInt(viewType)
        writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<IsCanClockInByPhoneResp> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Kotlin evaluates these reads left to right, so they match the write order; any
            // nonzero Int becomes true.
            IsCanClockInByPhoneResp(readInt() != 0, readInt(), readInt())
        }

        override fun newArray(size: Int) = arrayOfNulls<IsCanClockInByPhoneResp?>(size)
    }
}
