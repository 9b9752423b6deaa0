package com.dalralia.state

import com.dalralia.data.model.MeetingMinutesDraft
import com.dalralia.data.model.MeetingMinutesMember
import com.dalralia.data.model.MeetingMinutesStatus
import com.dalralia.data.model.MeetingMinutesViewPermission
import com.dalralia.data.model.MeetingMinutesWritePermission
import com.dalralia.data.model.MeetingTranscriptRecord

/**
 * Shared in-memory state container for Minutes feature.
 */
object MeetingMinutesState {
    /**
     * Current meeting id bound to Minutes page.
     * Switching to another meeting drops the permission and transcript caches.
     */
    var meetingId: String = ""
        set(value) {
            // Only a real change of meeting clears these caches, so assigning the same id again
            // keeps the loaded permissions and transcripts.
            if (field != value) {
                clearPermissionCache()
                transcriptRecords = emptyList()
                hasTranscript = null
            }
            field = value
        }

    /**
     * Meeting start time.
     */
    var meetingTime: String = ""
    var organizer: MeetingMinutesMember? = null
    var attendees: MutableList<MeetingMinutesMember> = mutableListOf()

    /**
     * Meeting end flag.
     */
    var meetingEnded: Boolean = false
    var writeMembers: MutableList<MeetingMinutesMember> = mutableListOf()
    var viewMembers: MutableList<MeetingMinutesMember> = mutableListOf()

    /**
     * Current minutes draft.
     */
    var draft: MeetingMinutesDraft = MeetingMinutesDraft()

    var status: MeetingMinutesStatus = MeetingMinutesStatus.NONE
    var version: Int = 0

    var writePermission: MeetingMinutesWritePermission =
        MeetingMinutesWritePermission.ORGANIZER_ONLY
    var viewPermission: MeetingMinutesViewPermission =
        MeetingMinutesViewPermission.FULL_ATTENDEE

    /**
     * Transcript list for current meeting.
     */
    var transcriptRecords: List<MeetingTranscriptRecord> = emptyList()
    /**
     * Cached result for transcript existence check.
     * It is null when not known.
     */
    var hasTranscript: Boolean? = null

    /**
     * Time of the last update.
     */
    var updateTime: String = ""

    /**
     * Name of the last updater.
     */
    var updaterName: String = ""

    /**
     * Cached organizer name.
     */
    var organizerName: String = ""

    /**
     * Cached attendee names.
     */
    var attendeeNames: List<String> = mutableListOf()

    /**
     * Cached attendee count.
     */
    var attendeeCount: Int = 0

    /**
     * Bind or update meeting context.
     */
    fun bind(
        meetingId: String,
        organizer: MeetingMinutesMember? = null,
        attendees: List<MeetingMinutesMember> = emptyList(),
        meetingSubject: String = "",
        meetingTime: String = "",
        meetingEnded: Boolean = false
    ) {
        // This must be read before meetingId is assigned below, because assigning it updates the
        // stored id.
        val shouldResetVersionFlow = this.meetingId != meetingId
        if (shouldResetVersionFlow) {
            transcriptRecords = emptyList()
            hasTranscript = null
            // The version counter is reset only here, not in the setter, so assigning meetingId
            // directly keeps the old version.
            version = 0
        }
        this.meetingId = meetingId
        // The organizer must be set after meetingId, because a new id runs clearPermissionCache,
        // which sets organizer to null.
        this.organizer = organizer
        this.attendees = attendees.toMutableList()
        this.meetingTime = meetingTime
        this.meetingEnded = meetingEnded
        // An existing subject is kept, so the meeting subject fills only an empty draft.
        if (draft.subject.isEmpty()) {
            draft.subject = meetingSubject
        }
    }

    /**
     * Clear only permission-related cache.
     */
    fun clearPermissionCache() {
        // New lists are assigned rather than clearing the old ones, so lists already read from
        // here keep their contents.
        organizer = null
        writeMembers = mutableListOf()
        viewMembers = mutableListOf()
        writePermission = MeetingMinutesWritePermission.ORGANIZER_ONLY
        viewPermission = MeetingMinutesViewPermission.FULL_ATTENDEE
    }

    /**
     * Reset state to its initial values.
     */
    fun reset() {
        // A non-empty id runs the setter's clearing first, and the fields below are then set
        // explicitly anyway.
        meetingId = ""
        status = MeetingMinutesStatus.NONE
        updateTime = ""
        updaterName = ""
        meetingTime = ""
        organizer = null
        organizerName = ""
        attendees = mutableListOf()
        attendeeNames = mutableListOf()
        attendeeCount = 0
        writePermission = MeetingMinutesWritePermission.ORGANIZER_ONLY
        writeMembers = mutableListOf()
        viewPermission = MeetingMinutesViewPermission.FULL_ATTENDEE
        viewMembers = mutableListOf()
        draft = MeetingMinutesDraft()
        version = 0
        meetingEnded = false
        transcriptRecords = emptyList()
        hasTranscript = null
    }

    /**
     * Save local draft together with its status.
     */
    fun saveDraft(newDraft: MeetingMinutesDraft, newStatus: MeetingMinutesStatus) {
        draft = newDraft
        status = newStatus
    }

    /**
     * Update write permission settings.
     */
    fun setWrite(
        permission: MeetingMinutesWritePermission,
        members: List<MeetingMinutesMember>
    ) {
        writePermission = permission
        // This stores a copy, so later changes to the caller's list do not reach this state.
        writeMembers = members.toMutableList()
    }

    /**
     * Update view permission settings.
     */
    fun setView(
        permission: MeetingMinutesViewPermission,
        members: List<MeetingMinutesMember>
    ) {
        viewPermission = permission
        viewMembers = members.toMutableList()
    }
}
