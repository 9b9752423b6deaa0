/*
 * Tags an announcement detail with the page it was opened from, as code 0 for the work tab or 1
 * for the message page.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnnouncementDetailType {

    WorkTab(0),         // 工作页面
    Message(1);         // 消息页面

    /**
     * Built once at class initialization, after both constants exist. getEntries returns this same
     * list each time, while values() creates a new array on every call.
     */
    private static final EnumEntries<AnnouncementDetailType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AnnouncementDetailType> getEntries() {
        return entries;
    }

    private final int type;

    AnnouncementDetailType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
