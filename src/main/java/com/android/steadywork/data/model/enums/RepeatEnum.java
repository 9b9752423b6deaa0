/*
 * Schedule repeat options from none through yearly, each holding an int code from 0 to 6 that
 * matches its ordinal, plus a string resource for its label.
 */
package com.android.steadywork.data.model.enums;

import com.android.steadywork.R;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 日程重复
 */
public enum RepeatEnum {

    /**
     * 无
     */
    None(0, R.string.schedule_repeat_none),
    /**
     * 每天
     */
    EveryDay(1, R.string.schedule_repeat_every_day),
    /**
     * 工作日
     */
    WorkDay(2, R.string.schedule_repeat_work_day),
    /**
     * 每周
     */
    Weekly(3, R.string.schedule_repeat_every_week),
    /**
     * 每两周
     */
    EveryTwoWeeks(4, R.string.schedule_repeat_every_two_weeks),
    /**
     * 每月
     */
    Monthly(5, R.string.schedule_repeat_monthly),
    /**
     * 每年
     */
    EveryYear(6, R.string.schedule_repeat_every_year);

    /**
     * Read-only list of the seven options in declaration order, built once from values().
     */
    private static final EnumEntries<RepeatEnum> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RepeatEnum> getEntries() {
        return entries;
    }

    private final int type;
    /**
     * An R.string resource id and not text; e.g. Weekly points at schedule_repeat_every_week,
     * which must be resolved through Android resources to get the label.
     */
    private final int stringResId;

    RepeatEnum(int type, int stringResId) {
        this.type = type;
        this.stringResId = stringResId;
    }

    public final int getType() {
        return type;
    }

    public final int getStringResId() {
        return stringResId;
    }

}
