/*
 * Integer codes for conversation kinds, from single chat to notification. Values 0 through 8 are
 * consecutive, the file transfer assistant uses 11, and 9 and 10 are left undefined.
 */
package com.im.imsdk.bean.type;

public class GroupType {
    public static final int SINGLE = 0;
    public static final int GROUP = 1;
    public static final int SYSTEM = 2;
    public static final int ANONYM = 3;
    public static final int LIVE = 4;
    public static final int ACTIVITY = 5;
    public static final int CUSTOMER_SERVICE = 6;
    public static final int CHANNEL = 7;
    public static final int NOTIFICATION = 8;
    public static final int FILE_TRANSFER_ASSISTANT = 11;      //文件传输助手
}
