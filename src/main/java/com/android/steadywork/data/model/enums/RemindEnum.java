/*
 * Schedule reminder options, each tied to an int code and two string resources: a label for the
 * option itself and a label phrased as a later reminder. Every option except None has a code equal
 * to its ordinal. None has ordinal 0 but code -1, and no option uses code 0.
 */
package com.android.steadywork.data.model.enums;

import com.android.steadywork.R;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 日程提醒
 */
public enum RemindEnum {

    /**
     * 无
     */
    None(-1, R.string.schedule_remind_none, R.string.schedule_remind_none),

    /**
     * 时间开始
     */
    Begins(1, R.string.schedule_remind_begin, R.string.schedule_remind_begin),

    /**
     * 5分钟
     */
    FiveMinutes(2, R.string.schedule_remind_five_minutes, R.string.schedule_remind_five_minutes_later),

    /**
     * 15分钟
     */
    FifteenMinutes(3, R.string.schedule_remind_fifteen_minutes, R.string.schedule_remind_fifteen_minutes_later),

    /**
     * 1小时
     */
    AnHour(4, R.string.schedule_remind_an_hour, R.string.schedule_remind_an_hour_later),

    /**
     * 1天
     */
    OneDay(5, R.string.schedule_remind_one_day, R.string.schedule_remind_one_day_later),

    /**
     * 2天
     */
    TwoDay(6, R.string.schedule_remind_two_day, R.string.schedule_remind_two_day_later),

    /**
     * 3天
     */
    ThreeDay(7, R.string.schedule_remind_three_day, R.string.schedule_remind_three_day_later),

    /**
     * 1周
     */
    OneWeek(8, R.string.schedule_remind_one_week, R.string.schedule_remind_one_week_later),

    /**
     * 1个月
     */
    OneMonth(9, R.string.schedule_remind_one_month, R.string.schedule_remind_one_month_later);

    /**
     * Read-only list of the ten options in declaration order, shared by every getEntries call.
     */
    private static final EnumEntries<RemindEnum> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RemindEnum> getEntries() {
        return entries;
    }

    private final int type;
    private final int stringResId;
    /**
     * For None and Begins this holds the same resource as stringResId, so both getters give the
     * same label; every other option points at a separate later-phrased string.
     */
    private final int laterStringResId;

    RemindEnum(int type, int stringResId, int laterStringResId) {
        this.type = type;
        this.stringResId = stringResId;
        this.laterStringResId = laterStringResId;
    }

    public final int getType() {
        return type;
    }

    public final int getStringResId() {
        return stringResId;
    }

    /**
     * Returns the later-phrased label's resource id; for FiveMinutes that is
     * schedule_remind_five_minutes_later, while getStringResId gives schedule_remind_five_minutes.
     */
    public final int getLaterStringResId() {
        return laterStringResId;
    }

}
