package com.android.steadywork.data.model.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The state of a call kept across a restart of the app (CacheUtil.setCallCacheInfo); nothing
 * reads any field of it yet.
 */
@Parcelize
class CallCacheInfo : Parcelable
