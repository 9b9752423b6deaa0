/*
 * Turns a numeric clock-in verification code into a localized label by looking up a string
 * resource id and resolving it through the given Context.
 */
package com.android.steadywork.data.model.enums

import android.content.Context
import com.android.steadywork.R

class ClockInVerifyMap {
    companion object {

        /**
         * Only codes 0, 1, 4, 15, 98 and 99 are mapped, and the values are resource ids rather
         * than text.
         */
        private val intToStringResMap: Map<Int, Int> = mapOf(
            Pair(
                0,
                R.string.empty_string
            ),
            Pair(
                1,
                R.string.attendance_method_fingerprint
            ),
            Pair(
                4,
                R.string.attendance_method_ic
            ),
            Pair(
                15,
                R.string.attendance_method_face
            ),
            Pair(
                98,
                R.string.attendance_method_phone_wifi
            ),
            Pair(
                99,
                R.string.attendance_method_phone
            ),
        )

        fun getEnumString(context: Context, type: Int): String {
            val number = intToStringResMap[type]
            if (number != null) {
                return context.getString(number)
            }
            // An unmapped code, such as 2, returns an empty string without using the Context.
            return ""
        }
    }
}
