/*
 * Holds a phone number split into area code and number, and is Parcelable so it can be passed
 * between components.
 */
package com.android.steadywork.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class PhoneBean(
    var area: String,   // 区号
    var phone: String   // 手机号
) : Parcelable
