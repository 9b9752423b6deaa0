/*
 * Builds a MessageInfo from a V2TIMMessage by copying the group, sender, nickname and avatar
 * fields and extracting one display text. SearchDataBeanUtil runs it for every message in a search
 * result.
 */
package com.tencent.qcloud.tuikit.tuisearch.util;

import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.TextElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo;

/**
 * Turns engine messages into search MessageInfo rows.
 */
public class MessageInfoUtil {

    /** Null for a null message. extra is the text of the first text element, or "" without one. */
    public static MessageInfo convertTIMMessage2MessageInfo(V2TIMMessage timMessage) {
        if (timMessage == null || timMessage.getMessage() == null) {
            return null;
        }
        Message message = timMessage.getMessage();
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setGroupId(message.getGroupID());
        info.setFromUser(message.getSenderUserID());
        info.setNickName(message.getNickName());
        info.setFaceUrl(message.getFaceUrl());
        String text = "";
        // Scans the elements in order and stops at the first TextElement, so a message with two
        // text parts shows only the first.
        for (MessageBaseElement element : message.getMessageBaseElements()) {
            if (element instanceof TextElement) {
                text = ((TextElement) element).getTextContent();
                break;
            }
        }
        // A text element whose content is null also gives "", so extra never holds null.
        info.setExtra(text == null ? "" : text);
        return info;
    }
}
