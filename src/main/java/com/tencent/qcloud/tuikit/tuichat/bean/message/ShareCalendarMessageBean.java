/*
 * Turns a calendar share into a card. onProcessMessage copies the name, id and tenant from the
 * first ShareCalendarElement. It sets the extra to a fixed calendar label followed by the name,
 * and that extra is also the display string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.ShareCalendarElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareCalendarReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

/**
 * A card sharing a calendar: its name, its id (the record id) and the tenant it belongs to.
 */
public class ShareCalendarMessageBean extends TUIMessageBean {
    /**
     * These stay null or 0 when the message has no ShareCalendarElement.
     */
    private String title;
    private String recordId;
    private int calendarTenantId;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof ShareCalendarElement) {
                ShareCalendarElement calendar = (ShareCalendarElement) element;
                title = calendar.getCalendarName();
                recordId = calendar.getCalendarId();
                calendarTenantId = calendar.getTenantId();
                break;
            }
        }
        // A null title becomes "", so with no calendar element the extra is the label alone and
        // never ends in "null".
        setExtra(TUIChatService.getAppContext().getString(R.string.calendar_extra) + (title == null ? "" : title));
    }

    @Override
    public String onGetDisplayString() {
        // Shows the label and name built above, so lists and replies read the same text.
        return getExtra();
    }

    public String getTitle() {
        return title;
    }

    /**
     * The element's calendar id, kept under this name.
     */
    public String getRecordId() {
        return recordId;
    }

    public int getCalendarTenantId() {
        return calendarTenantId;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        // A reply to this message quotes it with the calendar quote type.
        return ShareCalendarReplyQuoteBean.class;
    }
}
