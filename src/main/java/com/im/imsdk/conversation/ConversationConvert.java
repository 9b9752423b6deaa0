/*
 * Converts a conversation's last Message to JSON text by way of MessageBean, and back.
 */
package com.im.imsdk.conversation;

import android.text.TextUtils;

import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.message.Message;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a conversation's last message as the JSON of its MessageBean.
 */
public class ConversationConvert implements PropertyConverter<Message, String> {

    @Override
    public Message convertToEntityProperty(String dbValue) {
        // Null or "" means no message, matching the "" written for a null message, so a null last
        // message round-trips as null.
        if (TextUtils.isEmpty(dbValue)) {
            return null;
        }
        MessageBean messageBean = GsonUtil.jsonToBean(dbValue, MessageBean.class);
        // JSON that parses to null yields null rather than being handed to MessageMapping.
        return messageBean == null ? null : MessageMapping.getTMessage(messageBean);
    }

    @Override
    public String convertToDatabaseValue(Message message) {
        if (message == null) {
            return "";
        }
        MessageBean messageBean = MessageMapping.getSMessage(message);
        // If the mapping yields null, "" is stored, which reads back as null.
        return messageBean == null ? "" : GsonUtil.toJsonString(messageBean);
    }
}
