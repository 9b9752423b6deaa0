package com.dalralia.data.model;

import nullness.NonNull2;

public final class InMeetBean
{
    
    @NonNull2
    private final java.lang.String inProcessMeetingId;

    @NonNull2
    public final java.lang.String getInProcessMeetingId() {
        return inProcessMeetingId;
    }

    /**
     * The no-arg constructor leaves the meeting id empty; the field is final.
     */
    public InMeetBean() {
        inProcessMeetingId = "";
    }
}
