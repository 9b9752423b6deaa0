/*
 * Holder of one meeting id string; the no-argument constructor leaves it empty, and the final
 * field has no setter.
 */
package com.dalralia.data.model;

import androidx.annotation.NonNull;

public final class InMeetBean
{
    
    @NonNull
    private final java.lang.String inProcessMeetingId;

    @NonNull
    public final java.lang.String getInProcessMeetingId() {
        return inProcessMeetingId;
    }

    public InMeetBean() {
        inProcessMeetingId = "";
    }
}
