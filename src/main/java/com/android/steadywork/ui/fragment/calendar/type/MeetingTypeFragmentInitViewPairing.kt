package com.android.steadywork.ui.fragment.calendar.type

// Suspending transform used by initView: pairs the int with the string.
internal val initViewPairing: suspend (Int, String) -> Pair<Int, String> = { number, text ->
    number to text
}
