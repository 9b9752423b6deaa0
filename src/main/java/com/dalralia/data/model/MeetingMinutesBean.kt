/*
 * Converts meeting-minutes candidate beans into member models, copying fields one by one, for a
 * single bean or a whole list.
 */
package com.dalralia.data.model

import com.android.steadywork.data.model.bean.meeting.MeetingMinutesCandidateBean

/**
 * Maps steadyWorkUserId to userId.
 */
fun MeetingMinutesCandidateBean.toMember(): MeetingMinutesMember =
    MeetingMinutesMember(
        userId = steadyWorkUserId,
        name = name,
        avatar = avatar,
        isOrganizer = isOrganizer
    )

/**
 * Keeps the input order and size; an empty list yields an empty list.
 */
fun List<MeetingMinutesCandidateBean>.toMembers(): List<MeetingMinutesMember> =
    map { it.toMember() }
