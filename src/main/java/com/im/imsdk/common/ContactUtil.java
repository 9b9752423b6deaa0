/*
 * Holds one process-wide timestamp in a static field that has only a setter.
 */
package com.im.imsdk.common;

/**
 * 联系人数据的服务端更新时间
 */
public class ContactUtil {
    private static long updateTimeStamp;

    public static void setUpdateTimeStamp(long timeStamp) {
        updateTimeStamp = timeStamp;
    }
}
