/*
 * Holds three int status codes, NONE 0, IN_PROCESS 1 and WAITING 2, in a singleton whose private
 * constructor blocks other instances.
 */
package com.dalralia.data.model;

import androidx.annotation.NonNull;

public final class AttendeeStatus
{
    
    @NonNull
    public static final AttendeeStatus INSTANCE = new AttendeeStatus();

    public static final int NONE = 0;

    public static final int IN_PROCESS = 1;

    public static final int WAITING = 2;

    private AttendeeStatus() {
    }
}
