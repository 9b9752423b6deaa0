/*
 * Gives the four to-do list types int codes 0 to 3, equal to their ordinals; for example, complete
 * is 2. All constants are cached in an entries list when the class loads.
 */
package com.android.steadywork.data.model.bean.calendar;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TodoListType {
    all(0),
    unFinish(1),
    complete(2),
    myCreate(3);

    @NotNull
    static private final EnumEntries<TodoListType> $ENTRIES;
    /**
     * Set explicitly, so the codes survive any reordering of the constants.
     */
    private final int type;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    TodoListType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    @NotNull
    public static EnumEntries<TodoListType> getEntries() {
        return $ENTRIES;
    }
}
