/*
 * Gives the image, video and file kinds the int codes 1, 2 and 3, one above their ordinals. All
 * constants are cached in an entries list when the class loads.
 */
package com.android.steadywork.data.model.bean.calendar;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileType {
    IMAGE(1),
    VIDEO(2),
    FILE(3);

    @NotNull
    static private final EnumEntries<FileType> $ENTRIES;
    /**
     * An explicit constructor argument keeps each code fixed even if the constants are reordered.
     */
    private final int type;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    FileType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    @NotNull
    public static EnumEntries<FileType> getEntries() {
        return $ENTRIES;
    }
}
