/*
 * Which avatar is being updated: the user's own, another person's, a group's, a business card's or
 * an electronic business card's, coded 0 to 4.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UpdateAvatarType {

    /**
     * 我的头像
     */
    MeAvatar(0),

    /**
     * 他人头像
     */
    OtherAvatar(1),

    /**
     * 群头像
     */
    GroupAvatar(2),

    /**
     * 名片头像
     */
    BusinessCardAvatar(3),

    /**
     * 电子名片头像
     */
    ElectronicBusinessCardAvatar(4);

    /**
     * Read-only list of the five targets in declaration order, shared by every getEntries call.
     */
    private static final EnumEntries<UpdateAvatarType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<UpdateAvatarType> getEntries() {
        return entries;
    }

    private final int type;

    UpdateAvatarType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
