/*
 * Holds an avatar string and a name, both defaulting to empty.
 */
package com.android.steadywork.ui.fragment.announcement.bean

data class NoteReadPeopleBean(
    val avatar:String = "",
    val name:String = ""
)
