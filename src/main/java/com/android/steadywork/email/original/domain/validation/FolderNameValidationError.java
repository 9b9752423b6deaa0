/*
 * Two reasons a folder name can fail validation, invalid length or a forbidden character;
 * getEntries returns both as a shared list built once from values().
 */
package com.android.steadywork.email.original.domain.validation;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FolderNameValidationError {
    InvalidLength,
    ForbiddenCharacter;

    @NotNull
    public static EnumEntries<FolderNameValidationError> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
