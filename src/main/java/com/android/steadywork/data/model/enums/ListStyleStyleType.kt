package com.android.steadywork.data.model.enums

/**
 * How the call screen lays out its users: all in a grid (small) or one of them enlarged (big).
 */
enum class ListStyleStyleType(val type: Int) {
    small(0),
    big(1)
}
