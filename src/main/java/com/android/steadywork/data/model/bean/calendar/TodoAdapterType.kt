package com.android.steadywork.data.model.bean.calendar

/** The row types of the to-do lists: a section header, or a to-do. */
object TodoAdapterType {
    const val header = 0
    const val todo = 1
}
