/*
 * Read-only holder for a meeting id, a name, an avatar string and a password flag, exposed through
 * getters only.
 */
package com.dalralia.data.model;

import androidx.annotation.NonNull;

public final class SimpleInfoBean
{
    
    @NonNull
    private final java.lang.String meetingId;

    @NonNull
    private final java.lang.String name;

    /**
     * The only non-String field, and it defaults to true rather than false.
     */
    private final boolean passwordEnabled;

    @NonNull
    private final java.lang.String avatar;

    @NonNull
    public final java.lang.String getAvatar() {
        return avatar;
    }

    @NonNull
    public final java.lang.String getMeetingId() {
        return meetingId;
    }

    @NonNull
    public final java.lang.String getName() {
        return name;
    }

    public final boolean getPasswordEnabled() {
        return passwordEnabled;
    }

    /**
     * Defaults leave every string empty but passwordEnabled true, so a default-built bean reports
     * a password as enabled even with no meeting id.
     */
    public SimpleInfoBean() {
        meetingId = "";
        name = "";
        passwordEnabled = true;
        avatar = "";
    }
}
