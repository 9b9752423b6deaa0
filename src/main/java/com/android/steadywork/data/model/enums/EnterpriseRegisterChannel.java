/*
 * Records the channel through which an enterprise registered: system, official website, app or
 * web, as codes 1 to 4, with None as 0.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum  EnterpriseRegisterChannel{

    None(0),
    System(1),
    OfficialWeb(2),
    App(3),
    Web(4);

    private static final EnumEntries<EnterpriseRegisterChannel> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EnterpriseRegisterChannel> getEntries() {
        return entries;
    }

    /**
     * Equals the ordinal for every constant here, but getType reads this field, not the ordinal.
     */
    private final int type;

    EnterpriseRegisterChannel(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
