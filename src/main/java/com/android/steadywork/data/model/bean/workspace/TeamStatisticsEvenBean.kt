package com.android.steadywork.data.model.bean.workspace

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The period the team statistics show (start and end in epoch millis, StatisticsTimeType), the
 * filter option picked and the enterprise.
 */
@Parcelize
data class TeamStatisticsEvenBean(
    val startDate: Long,
    val endDate: Long,
    val statisticsTimeType: Int,
    val optionPosition: Int,
    val myTenantId: Int
) : Parcelable
