/*
 * How much a push notification shows (session, message and content; session and message; or
 * message only), coded 0 to 2 in declaration order.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PushContentDisplayType {

    /**
     * 推送的是会话、消息和消息内容
     */
    ShowSessionAndMessageContent(0),

    /**
     * 推送的是会话和消息
     */
    ShowSessionAndMessage(1),

    /**
     * 推送的是消息
     */
    ShowMessage(2);

    private final int type;

    @NotNull
    public static EnumEntries<PushContentDisplayType> getEntries() {
        return entries;
    }

    /**
     * This is declared below getEntries, which does no harm: static initialization sets it right
     * after the constants, before any outside code can call getEntries.
     */
    private static final EnumEntries<PushContentDisplayType> entries = EnumEntriesKt.enumEntries(values());

    PushContentDisplayType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
