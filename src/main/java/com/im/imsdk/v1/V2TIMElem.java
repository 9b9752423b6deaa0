/*
 * Holds one internal message element and gives subclasses typed readers over the element's
 * original-message JSON; each reader parses that text again, so no parsed state is kept between
 * calls.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.MessageBaseElement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 对外的消息元素，包装一个 MessageBaseElement
 */
public class V2TIMElem {
    private MessageBaseElement element;

    public MessageBaseElement getElement() {
        return element;
    }

    public void setElement(MessageBaseElement element) {
        this.element = element;
    }

    /**
     * 元素内容的 JSON（originalMessage），无元素或不是 JSON 时为空对象
     */
    protected JSONObject json() {
        try {
            return new JSONObject(element.getOriginalMessage());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * 第一个存在的键的文本值，数组与对象为其 JSON 文本；都没有时为 ""
     */
    protected String readString(String... keys) {
        // Keys are tried in order, and a key that holds JSON null is skipped, so readString("a",
        // "b") on {"a":null,"b":"x"} gives "x".
        JSONObject object = json();
        for (String key : keys) {
            if (object.has(key) && !object.isNull(key)) {
                return object.optString(key);
            }
        }
        return "";
    }

    protected int readInt(String key) {
        // A missing or unconvertible value gives 0, the optInt default; readLong and readBoolean
        // likewise give 0 and false.
        return json().optInt(key);
    }

    protected long readLong(String key) {
        return json().optLong(key);
    }

    protected boolean readBoolean(String key) {
        return json().optBoolean(key);
    }

    protected List<String> readStringList(String key) {
        List<String> list = new ArrayList<>();
        // A missing key or a value that is not an array yields an empty list, and non-string
        // entries are added as their text.
        JSONArray array = json().optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
