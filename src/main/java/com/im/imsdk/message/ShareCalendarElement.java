/*
 * Shared calendar element. Setting the original message parses the JSON into a temporary instance
 * and copies its name, id and tenant across to this one.
 */
package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

/**
 * 分享的日历消息元素，内容为 originalMessage 中的 JSON：日历名、日历 id 与所属企业
 */
public class ShareCalendarElement extends MessageBaseElement {
    private String calendarName;
    private String calendarId;
    private int tenantId;

    public String getCalendarName() {
        return calendarName;
    }

    public void setCalendarName(String calendarName) {
        this.calendarName = calendarName;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public void setOriginalMessage(String originalMessage) {
        // The raw string goes to the base class first, so it is stored even when parsing fails.
        super.setOriginalMessage(originalMessage);
        ShareCalendarElement element = GsonUtil.jsonToBean(originalMessage, ShareCalendarElement.class);
        // When parsing gives null, the fields keep their earlier values; RichTextElement clears
        // its fields in that case.
        if (element != null) {
            calendarName = element.calendarName;
            calendarId = element.calendarId;
            tenantId = element.tenantId;
        }
    }
}
