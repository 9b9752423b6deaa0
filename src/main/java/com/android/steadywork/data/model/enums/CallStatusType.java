/*
 * Tracks the state of a voice call with an int code that getType returns. The states run from
 * calling out or in, through an active call, to busy, timed out, rejected, hung up, unanswered or
 * failed, plus joining a group voice call.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallStatusType {
    /**
     * Codes do not always equal ordinals in this enum, so store and compare the getType value
     * rather than ordinal().
     */
    NOTHING(0),
    CALL_OUT(1),           //    呼出
    CALL_IN(2),             //    呼入
    CALLING(3),              //    通话中
    BUSY(4),                       //    忙线
    TIME_OUT(5),           //    超时
    REJECT_SELF(6),    //    已拒绝
    REJECT_OTHER(6),          //    拒绝
    HANG_OFF(7),           //    房主已挂断
    NO_ANSWER(8),       //    无应答
    ERROR(9),           //    错误
    JOIN_GROUP_VOICE(10);//   加入群语音的状态


    private static final EnumEntries<CallStatusType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CallStatusType> getEntries() {
        return entries;
    }

    /**
     * Fixed when each constant is constructed and exposed only through getType.
     */
    private final int type;

    CallStatusType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
