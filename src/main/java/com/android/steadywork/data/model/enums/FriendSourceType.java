/*
 * Records how a friend was found, with codes 1 to 6 and None as 0. The sources are account search,
 * QR scan, group chat, the square, an external contact and an electronic business card.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FriendSourceType {

    None(0),
    AccountToSearch(1),        // 通过号码搜索来的好友
    ScanQRCode(2),             // 来自扫一扫
    GroupChat(3),              // 来自群聊
    Square(4),                 // 来自广场
    ExternalContact(5),        // 来自外部联系人
    ElectronicBusinessCard(6); // 电子名片

    /**
     * Built once in declaration order, which also sorts the constants by code, from None up to
     * ElectronicBusinessCard.
     */
    private static final EnumEntries<FriendSourceType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FriendSourceType> getEntries() {
        return entries;
    }


    private final int type;

    FriendSourceType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
