/*
 * Names two email compose input actions, adding an attachment (0) or inserting text (1), whose
 * codes match the constants' ordinals.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum  EmailInputType{

    Attachment(0),           //  附件
    InsertText(1);           //  插入文字

    private static final EnumEntries<EmailInputType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EmailInputType> getEntries() {
        return entries;
    }

    /**
     * Read only through getType. The constructor sets it once per constant.
     */
    private final int type;

    EmailInputType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
