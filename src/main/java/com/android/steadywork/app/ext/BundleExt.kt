package com.android.steadywork.app.ext

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** Reading arguments in the form each Android version supports. */
object BundleExt {
    /** The [Parcelable] of type [clazz] under [key]; null when absent or of another type. */
    fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
        BundleCompat.getParcelable(this, key, clazz)
}
