/*
 * Maps the two default-signature kinds, new mail and reply/forward, to the integer codes 1 and 2.
 */
package com.android.steadywork.email.original.data.business.accountsettings;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserDefaultSignatureType {
    NewMail(1),
    ReplyForward(2);

    private static final EnumEntries<UserDefaultSignatureType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    UserDefaultSignatureType(int value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<UserDefaultSignatureType> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the assigned code rather than the ordinal, so NewMail gives 1 here although its
     * ordinal is 0.
     */
    public int getValue() {
        return value;
    }
}
