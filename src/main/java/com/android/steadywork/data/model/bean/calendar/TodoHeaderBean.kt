package com.android.steadywork.data.model.bean.calendar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TodoHeaderBean(val title: String) : TodoBaseBean(), Parcelable {
    /**
     * Every header instance reports the header item type.
     */
    override val itemType: Int
        get() = TodoAdapterType.header
}
