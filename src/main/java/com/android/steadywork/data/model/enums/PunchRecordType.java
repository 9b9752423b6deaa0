/*
 * Kinds of clock-in record, each pairing an int code from 1 to 6 with an Android string resource
 * for its display label.
 */
package com.android.steadywork.data.model.enums;

import com.android.steadywork.R;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 打卡记录类型
 */
public enum PunchRecordType {

    /**
     * 正常
     */
    NORMAL(1, R.string.record_type_normal),

    /**
     * 请假
     */
    HOLIDAY(2, R.string.record_type_leave),

    /**
     * 补卡
     */
    SUPPLEMENT(3, R.string.record_type_fix_missed),

    /**
     * 校准
     */
    CORRECT(4, R.string.record_type_calibration),

    /**
     * 范围外打卡
     */
    OutOfRange(5, R.string.record_type_out_of_range),

    /**
     * 外出打卡
     */
    GoOut(6, R.string.record_type_go_out);

    /**
     * Read-only list of the six kinds in declaration order, shared across getEntries calls.
     */
    private static final EnumEntries<PunchRecordType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PunchRecordType> getEntries() {
        return entries;
    }

    private final int type;
    /**
     * An R.string resource id, not text; it must be resolved through Android resources to get the
     * label, e.g. GoOut points at record_type_go_out.
     */
    private final int stringResId;

    PunchRecordType(int type, int stringResId) {
        this.type = type;
        this.stringResId = stringResId;
    }

    /**
     * The code is the ordinal plus one, e.g. NORMAL has ordinal 0 and type 1, so ordinal() cannot
     * stand in for it.
     */
    public final int getType() {
        return type;
    }

    public final int getStringResId() {
        return stringResId;
    }

}
