/*
 * Tells apart nine uses of the friend fragment, each with a code from 1 to 9. They run from the
 * plain friend list through creating or joining groups and subscriptions, choosing participants
 * and joining a video chat or meeting, to choosing schedule participants.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FriendFragmentType {

    /**
     * Codes start at 1, one ahead of the ordinals: JOIN_MEETING has ordinal 7 but code 8.
     */
    FRIEND_LIST(1),
    CREATE_GROUP(2),
    JOIN_GROUP(3),
    CREATE_SUBSCRIPTION(4),
    JOIN_SUBSCRIPTION(5),
    SELECT_PARTICIPANTS(6),
    JOIN_VIDEO_CHAT(7),
    JOIN_MEETING(8),
    SCHEDULE_SELECT_PARTICIPANTS(9);

    private static final EnumEntries<FriendFragmentType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FriendFragmentType> getEntries() {
        return entries;
    }


    private final int type;

    FriendFragmentType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
