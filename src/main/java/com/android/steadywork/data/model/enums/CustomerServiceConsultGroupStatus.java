/*
 * Gives a customer-service consultation group one of four states, pending, consulting, closed or
 * processed, as codes 1 to 4, with None as code 0.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CustomerServiceConsultGroupStatus {

    None(0),
    Pending(1),   // 待处理
    Consulting(2),    // 咨询中
    Ended(3),         // 已关闭
    Processed(4);        // 已处理

    /**
     * getEntries lists the constants in declaration order, which here also sorts them by code.
     */
    private static final EnumEntries<CustomerServiceConsultGroupStatus> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CustomerServiceConsultGroupStatus> getEntries() {
        return entries;
    }


    private final int type;

    CustomerServiceConsultGroupStatus(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
