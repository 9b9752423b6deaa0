/*
 * Converts a list of failed message ids to a text column and back using GsonUtil. A null or empty
 * list is written as an empty string, and a null or empty column value reads back as a new, empty,
 * mutable list rather than null.
 */
package com.im.imsdk.conversation;

import android.text.TextUtils;

import com.im.imsdk.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ConversationFailedMessageIdsConvert implements PropertyConverter<List<Long>, String> {

    @Override
    public String convertToDatabaseValue(List<Long> list) {
        if (list == null || list.size() == 0) {
            return "";
        }

        return GsonUtil.toJsonString(list);
    }

    @Override
    public List<Long> convertToEntityProperty(String dbValue) {
        if (TextUtils.isEmpty(dbValue)) {
            return new ArrayList<>();
        }

        return GsonUtil.jsonToList(dbValue, Long.class);
    }
}
