/*
 * Turns a punch result notification into a card. The parsed holder keeps title, status, type and
 * time, and the title is set as the extra. The getters fall back to null or 0 before a parse.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.PunchResultElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The punch result card: the fields of the PunchResultElement JSON, its title shown as the display text.
 */
public class PunchResultMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, PunchResultElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    /**
     * Overrides the base getStatus, so this bean returns the card's status (0 before a parse)
     * rather than the send status read in setCommonAttribute; the send status stays reachable
     * through getMessageStatus.
     */
    @Override
    public int getStatus() {
        return content == null ? 0 : content.status;
    }

    public int getType() {
        return content == null ? 0 : content.type;
    }

    /**
     * The punch time as the card's text, null when missing.
     */
    public String getTime() {
        return content == null ? null : content.time;
    }

    private static class Content {
        String title;
        int status;
        int type;
        String time;
    }
}
