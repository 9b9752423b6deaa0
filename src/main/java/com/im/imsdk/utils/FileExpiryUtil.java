/*
 * Treats a file as expired once its parsed expiry time is at or before the server clock; an empty
 * or unparseable date never expires.
 */
package com.im.imsdk.utils;

import android.text.TextUtils;

import com.im.imsdk.manger.BaseManager;

/**
 * 文件过期判断：expiryDate 为服务端时间，空表示永久有效
 */
public class FileExpiryUtil {
    public static boolean isExpiry(String expiryDate) {
        if (TextUtils.isEmpty(expiryDate)) {
            return false;
        }
        long expiryTime = DateUtils.formatServerTimeToLong(expiryDate);
        return expiryTime > 0 && expiryTime <= BaseManager.getInstance().getServerTime();
    }
}
