/*
 * Rich text element filled from its JSON. Setting the original message fills the plain text, the
 * nested segment list and the style flags. The getters return copies or empty defaults instead of
 * null.
 */
package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 富文本消息元素，text 为其纯文本；message 为各段文字，每段带 attrs（bold/italic/underline/strike）
 */
public class RichTextElement extends MessageBaseElement {
    private String text;
    private List<RichTextElement> message;
    private Map<String, Boolean> attrs;

    public String getText() {
        return text;
    }

    public Map<String, Boolean> getAttrs() {
        // Returns a new empty map when no styles were parsed, so callers need no null check;
        // anything written to that map is not kept.
        return attrs == null ? new HashMap<>() : attrs;
    }

    public List<MessageBaseElement> getMessage() {
        // Builds a fresh list on each call, so callers can modify it without changing the stored
        // segments.
        return message == null ? new ArrayList<>() : new ArrayList<>(message);
    }

    public List<MessageBaseElement> getElementList() {
        // A message with no segments is treated as a single segment, itself, so callers always get
        // at least one element.
        return message == null || message.isEmpty() ? Collections.singletonList(this) : getMessage();
    }

    @Override
    public void setOriginalMessage(String originalMessage) {
        super.setOriginalMessage(originalMessage);
        RichTextElement element = GsonUtil.jsonToBean(originalMessage, RichTextElement.class);
        // When parsing gives null, text becomes empty and the segments and styles are cleared.
        text = element == null ? "" : element.text;
        message = element == null ? null : element.message;
        attrs = element == null ? null : element.attrs;
    }
}
