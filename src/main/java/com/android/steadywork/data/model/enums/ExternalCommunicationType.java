/*
 * Names an add, delete or view operation for external communication as codes 1 to 3, with None as
 * code 0, each read through getType.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExternalCommunicationType {

    None(0),
    Add(1),
    Delete(2),
    View(3);

    private static final EnumEntries<ExternalCommunicationType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ExternalCommunicationType> getEntries() {
        return entries;
    }


    /**
     * Matches the ordinal for all four constants.
     */
    private final int type;

    ExternalCommunicationType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
