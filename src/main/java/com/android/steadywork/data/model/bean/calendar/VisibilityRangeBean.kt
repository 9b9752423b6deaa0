package com.android.steadywork.data.model.bean.calendar

import java.io.Serializable

/**
 * Who may see a public calendar: a department ([orgId]) or one user ([userId]).
 */
data class VisibilityRangeBean(
    val orgId: Long? = null,
    val userId: Long? = null
) : Serializable
