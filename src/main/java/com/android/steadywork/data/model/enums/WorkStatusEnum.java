/*
 * Employment states, coded 0 to 5 in declaration order: trial period, regular, resigned, left,
 * intern and contract not renewed.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 在职状态
 */
public enum WorkStatusEnum {

    /**
     * 试用期
     */
    TrialPeriod(0),

    /**
     * 正式员工
     */
    RegularEmployee(1),

    /**
     * 辞职
     */
    Resignation(2),

    /**
     * 离职
     */
    LeaveOffice(3),

    /**
     * 实习
     */
    Internship(4),

    /**
     * 不续签合同
     */
    NoContractRenewal(5);

    /**
     * Read-only list of all six states, created once at class initialization and returned by each
     * getEntries call.
     */
    private static final EnumEntries<WorkStatusEnum> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<WorkStatusEnum> getEntries() {
        return entries;
    }

    private final int type;

    WorkStatusEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
