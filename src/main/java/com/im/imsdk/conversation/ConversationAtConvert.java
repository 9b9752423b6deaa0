/*
 * Converts the list of @ reminders to and from one JSON text column.
 */
package com.im.imsdk.conversation;

import android.text.TextUtils;

import com.im.imsdk.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a conversation's @ reminders as a JSON list; empty text reads back as an empty list.
 */
public class ConversationAtConvert implements PropertyConverter<List<ConversationAtInfo>, String> {

    @Override
    public List<ConversationAtInfo> convertToEntityProperty(String dbValue) {
        // TextUtils.isEmpty covers both null and "", so a missing value also reads back as an
        // empty list.
        if (TextUtils.isEmpty(dbValue)) {
            return new ArrayList<>();
        }
        return GsonUtil.jsonToList(dbValue, ConversationAtInfo.class);
    }

    @Override
    public String convertToDatabaseValue(List<ConversationAtInfo> list) {
        // Null and empty lists are both written as "", so after a round trip a null list comes
        // back as an empty list, never null.
        if (list == null || list.isEmpty()) {
            return "";
        }
        return GsonUtil.toJsonString(list);
    }
}
