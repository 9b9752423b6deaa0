/*
 * Pairs a list of meeting record items with a separate total count.
 */
package com.android.steadywork.data.model.bean.meeting

data class MeetingRecordListBean(
    val items: List<MeetingRecord.MeetingRecordItem>,
    val totalCount: Int
)
