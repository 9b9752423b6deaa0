package com.android.steadywork.data.model.bean.friend

/** A profile field a QR code shows: which one (UserInfoDisplayEnum) and its value. */
data class Display(
    var displayKey: Int = 0,
    var displayValue: String = ""
)
