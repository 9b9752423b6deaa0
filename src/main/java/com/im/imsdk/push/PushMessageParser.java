/*
 * Converts a push payload, given as a JSON string or as an Android Bundle, into a PushBean,
 * returning null rather than throwing when the input is missing or unusable. Both overloads read
 * the same keys, and only PushType has no fallback, so a missing or non-integer PushType nulls the
 * result.
 */
package com.im.imsdk.push;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * push消息解析，将json字符串或Bundle形式的push消息转换成imsdk使用的PushBean
 */
public class PushMessageParser {


    public static PushBean parse(@Nullable String message) {
        try {
            if (TextUtils.isEmpty(message)) return null;
            JSONObject json = new JSONObject(message);
            PushBean bean = new PushBean();
            // An absent PushType comes back as "", fails in parseInt and ends in the catch as
            // null.
            bean.setPushType(Integer.parseInt(json.optString("PushType")));
            bean.setGroupId(json.optString("GroupId"));
            bean.setBusinessData(json.optString("BusinessData"));
            bean.setSendNickName(json.optString("SendNickName"));
            bean.setUserId(json.optString("UserId"));
            bean.setTimeStamp(json.optLong("TimeStamp"));
            bean.setEmail(json.optString("Email"));
            bean.setUid(json.optLong("Uid"));
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uid 可能是字符串也可能是数字，这里统一转成 long
     *
     * @param value Uid 原始值
     * @return 转换后的 Uid，无法转换时为 0
     */

    private static long parseOptionalUid(Object value) {
        // Example: 1.9 gives 1, "123" gives 123, "abc" gives 0.
        if (value instanceof Number) return ((Number) value).longValue();
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static PushBean parse(@Nullable Bundle bundle) {
        if (bundle == null) return null;
        try {
            PushBean bean = new PushBean();
            // A missing PushType reaches parseInt as null, which throws, so the whole bean becomes
            // null.
            bean.setPushType(Integer.parseInt(bundle.getString("PushType")));
            bean.setGroupId(bundle.getString("GroupId", ""));
            bean.setBusinessData(bundle.getString("BusinessData", ""));
            bean.setSendNickName(bundle.getString("SendNickName", ""));
            bean.setUserId(bundle.getString("UserId", ""));
            // A present but non-numeric TimeStamp throws and discards the whole bean; only an
            // absent one becomes 0.
            bean.setTimeStamp(Long.valueOf(bundle.getString("TimeStamp", "0")));
            bean.setEmail(bundle.getString("Email", ""));
            bean.setUid(parseOptionalUid(bundle.get("Uid")));
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
