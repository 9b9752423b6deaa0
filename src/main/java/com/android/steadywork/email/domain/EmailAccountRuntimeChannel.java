/*
 * Names the six kinds of channel an account runtime may hold: remote commands, message list
 * fetching, body fetching, IDLE listening, remote events and sending.
 */
package com.android.steadywork.email.domain;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailAccountRuntimeChannel {
    /**
     * 远端命令通道。
     */
    COMMAND,

    /**
     * 消息列表拉取通道。
     */
    MESSAGE_LIST,

    /**
     * 消息正文抓取通道。
     */
    MESSAGE_BODY,

    /**
     * IDLE 监听通道。
     */
    IDLE,

    /**
     * 远端事件通道。
     */
    EVENT,

    /**
     * 发送通道。
     */
    SEND;

    @NotNull
    public static EnumEntries<EmailAccountRuntimeChannel> getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values(), so getEntries hands back one shared list instead of a fresh array
     * copy.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
