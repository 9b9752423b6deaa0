/*
 * Holds a batch of polled events together with a version string.
 */
package com.dalralia.data.model

data class MeetingPollingBean(
    val events: List<Event>,
    val version: String
)
