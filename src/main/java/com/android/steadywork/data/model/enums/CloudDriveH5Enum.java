/*
 * Tells a cloud drive page where an action came from: a chat message (0), the input box (1), a
 * file transfer page (2), or saving a chat file to the drive (3).
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// 云盘信息引用
public enum CloudDriveH5Enum {

    FromChat(0),                // 聊天信息发起的操作
    FromInput(1),               // 输入框发起的操作
    TransferSource(2),        // 文件转移跳转的页面
    SaveToCloud(3);           // saves a chat file to the cloud drive

    /**
     * Created once, after all four constants, and shared by every getEntries call.
     */
    private static final EnumEntries<CloudDriveH5Enum> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CloudDriveH5Enum> getEntries() {
        return entries;
    }


    private final int type;

    CloudDriveH5Enum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
