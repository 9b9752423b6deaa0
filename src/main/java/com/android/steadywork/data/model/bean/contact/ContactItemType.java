/*
 * Numbers the two contact grouping kinds, company as 1 and tag as 2, and exposes them through a
 * Kotlin entries list built once from values().
 */
package com.android.steadywork.data.model.bean.contact;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContactItemType {
    TYPE_COMPANY(1),
    TYPE_TAG(2);

    private static final EnumEntries<ContactItemType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    ContactItemType(int value) {
        this.value = value;
    }

    @NonNull
    public static EnumEntries<ContactItemType> getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
