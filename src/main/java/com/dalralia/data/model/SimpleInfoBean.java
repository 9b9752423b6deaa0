package com.dalralia.data.model;

import nullness.NonNull2;

public final class SimpleInfoBean
{
    
    @NonNull2
    private final java.lang.String meetingId;

    @NonNull2
    private final java.lang.String name;

    private final boolean passwordEnabled;

    @NonNull2
    private final java.lang.String avatar;

    @NonNull2
    public final java.lang.String getAvatar() {
        return avatar;
    }

    @NonNull2
    public final java.lang.String getMeetingId() {
        return meetingId;
    }

    @NonNull2
    public final java.lang.String getName() {
        return name;
    }

    public final boolean getPasswordEnabled() {
        return passwordEnabled;
    }

    public SimpleInfoBean() {
        meetingId = "";
        name = "";
        // This defaults to true while the strings default to empty, so an unfilled bean reports a
        // password as enabled.
        passwordEnabled = true;
        avatar = "";
    }
}
