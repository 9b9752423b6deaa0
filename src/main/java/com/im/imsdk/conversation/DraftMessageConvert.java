/*
 * Converts a conversation's DraftMessage to JSON text and back.
 */
package com.im.imsdk.conversation;

import android.text.TextUtils;

import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.message.DraftMessage;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a conversation's draft as JSON.
 */
public class DraftMessageConvert implements PropertyConverter<DraftMessage, String> {

    @Override
    public DraftMessage convertToEntityProperty(String dbValue) {
        // Null or "" reads back as no draft, matching the "" written for a null draft.
        if (TextUtils.isEmpty(dbValue)) {
            return null;
        }
        // The parsed result is returned without further checks.
        return GsonUtil.jsonToBean(dbValue, DraftMessage.class);
    }

    @Override
    public String convertToDatabaseValue(DraftMessage draftMessage) {
        return draftMessage == null ? "" : GsonUtil.toJsonString(draftMessage);
    }
}
