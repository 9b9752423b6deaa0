package com.android.steadywork.data.model.bean.workspace

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The period a member's statistics show (start and end in epoch millis, StatisticsTimeType),
 * whose they are, the filter option picked and the enterprise.
 */
@Parcelize
data class PersonalStatisticsEvenBean(
    val startDate: Long,
    val endDate: Long,
    val statisticsTimeType: Int,
    val userId: Long,
    val optionPosition: Int,
    val myTenantId: Int
) : Parcelable
