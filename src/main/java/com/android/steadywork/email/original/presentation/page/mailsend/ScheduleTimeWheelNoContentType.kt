/*
 * Content-type function that gives every wheel item the same null type.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

object ScheduleTimeWheelNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
