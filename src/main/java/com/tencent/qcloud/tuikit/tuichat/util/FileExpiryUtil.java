package com.tencent.qcloud.tuikit.tuichat.util;

import android.content.Context;
import android.text.TextUtils;

import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.utils.DateUtils;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.io.File;
import java.util.List;

/**
 * When the files of chat messages expire on the server: an expiry date is the server's time, an
 * empty one never expires.
 */
public class FileExpiryUtil {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    public static boolean isExpiry(String expiryDate) {
        return com.im.imsdk.utils.FileExpiryUtil.isExpiry(expiryDate);
    }

    /**
     * The time left before the date, in whole days, or in hours (at least 1) in its last day; the
     * short form for a message row.
     */
    public static String getExpiryCountDown(Context context, String expiryDate, boolean isMessageItem) {
        long left = DateUtils.formatServerTimeToLong(expiryDate) - BaseManager.getInstance().getServerTime();
        if (left >= DAY) {
            return context.getString(isMessageItem ? R.string.file_expiry_days_short : R.string.file_expiry_days, (int) (left / DAY));
        }
        int hours = (int) Math.max(1, (left + HOUR - 1) / HOUR);
        return context.getString(isMessageItem ? R.string.file_expiry_hours_short : R.string.file_expiry_hours, hours);
    }

    /** The expiry date of the message, or of its first file that has one. */
    public static String getExpiryDateForPreview(TUIMessageBean message) {
        if (message == null) {
            return null;
        }
        if (!TextUtils.isEmpty(message.getExpiryDate())) {
            return message.getExpiryDate();
        }
        List<MessageBaseElement> elements = message.getV2TIMMessage() == null ? null : message.getV2TIMMessage().getMessage().getMessageBaseElements();
        if (elements != null) {
            for (MessageBaseElement element : elements) {
                if (!TextUtils.isEmpty(element.getExpiryDate())) {
                    return element.getExpiryDate();
                }
            }
        }
        return null;
    }

    /** Whether the message's files expire, so its expiry shows. */
    public static boolean shouldShowExpiryUi(TUIMessageBean message) {
        return !TextUtils.isEmpty(getExpiryDateForPreview(message));
    }

    /** Whether the file is on this device. */
    public static boolean isResourceExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** An expired message whose files are not on this device can't be collected any more. */
    public static boolean shouldHideCollectForExpired(TUIMessageBean message) {
        return message != null && isExpiry(getExpiryDateForPreview(message)) && !message.isResourceExist();
    }
}
